/*
 * Covers the picture-upload paths that end with javascript:pickPictureResult calls carrying each
 * picture Base64-encoded. A "|pickPicture" link opens an UploadImageDialog with three rows. The
 * camera row starts ACTION_IMAGE_CAPTURE for 1002, the album row starts ImgSelActivity for 1003,
 * and cancel just closes the dialog. Before each test a fresh folder under /storage becomes
 * external storage, and afterwards it is deleted. pageGot polls the loaded URLs, because the
 * pictures are expected to be read off the main thread. BottomFunctionPopupwindow and
 * UploadImageFragmentDialog are checked for handing their rows to a listener or starting
 * activities themselves.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.eltevio.utils.BottomFunctionPopupwindow;
import com.eltevio.utils.UploadImageDialog;
import com.eltevio.utils.UploadImageFragmentDialog;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Pictures live under a /storage folder, as on a device.
 */
public class UploadTest extends AppTest {

    private File storage;

    @Before
    public void useStorage() throws Exception {
        // The nanoTime suffix gives each test its own folder. The host must let the test create
        // folders under /storage, or the mkdirs assertion fails.
        storage = new File("/storage/ecstore-test-" + System.nanoTime());
        assertTrue(new File(storage, "DCIM").mkdirs());
        // Makes Environment report this folder, so the album selector, which walks external
        // storage, sees only the pictures a test writes.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void removeStorage() throws Exception {
        try (var files = Files.walk(storage.toPath())) {
            // Reverse path order puts every child ahead of its parent: .../DCIM/a.jpg sorts after
            // .../DCIM, so it comes first. Each folder is therefore empty by the time it is
            // deleted.
            files.sorted((a, b) -> b.compareTo(a)).forEach(path -> path.toFile().delete());
        }
    }

    private File picture(String name, String content) throws Exception {
        File file = new File(storage, "DCIM/" + name);
        // Writes into DCIM, which useStorage created, so the file exists before the selector lists
        // storage.
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    private Dialog openPickPicture() {
        launch();
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://shop.example.com/wap/biguiyuan|pickPicture"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UploadImageDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void clickRow(View root, int position) {
        ListView rows = root.findViewById(R.id.view_image_listview);
        // Builds the row's view from the adapter and clicks it with the position as id. The root
        // must contain a ListView with id view_image_listview.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    /**
     * The next activity the shop started for a result, past the runtime permission request.
     */
    private ShadowActivity.IntentForResult started() {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()));
        return next;
    }

    /**
     * The pictures the page got, decoded, once count of them have arrived.
     */
    private List<String> pageGot(int count) throws Exception {
        List<String> pictures = new ArrayList<>();
        // Polls up to 50 rounds of 100 ms, about 5 seconds. Each round runs the main looper and
        // rebuilds the list from every loaded URL, so nothing is counted twice. If fewer than
        // count arrive, it returns what it has and the caller's assertEquals fails.
        for (int i = 0; i < 50 && pictures.size() < count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            pictures.clear();
            for (String url : loaded()) {
                if (url.startsWith("javascript:pickPictureResult('")) {
                    // 30 is the length of "javascript:pickPictureResult('" (11 + 17 + 2), and the
                    // last 3 characters drop "');". Escaped "\n" pairs are turned back into
                    // newlines before decoding.
                    String base64 = url.substring(30, url.length() - 3).replace("\\n", "\n");
                    pictures.add(new String(Base64.decode(base64, Base64.DEFAULT), "UTF-8"));
                }
            }
        }
        return pictures;
    }

    @Test
    public void takePhotoSendsItToThePage() throws Exception {
        Dialog dialog = openPickPicture();
        ListView rows = dialog.findViewById(R.id.view_image_listview);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("拍照", rows.getAdapter().getItem(0));
        assertEquals("从手机相册选择", rows.getAdapter().getItem(1));
        assertEquals("取消", rows.getAdapter().getItem(2));
        // The dialog window must be exactly as wide as the screen.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getAttributes().width);

        clickRow(dialog.getWindow().getDecorView(), 0);
        ShadowActivity.IntentForResult camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1002, camera.requestCode);
        // The test writes the file the camera would have written and returns RESULT_OK with no
        // data. The page content therefore has to come from this output path, not from the result
        // intent.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), "photo from the camera".getBytes("UTF-8"));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertEquals(List.of("photo from the camera"), pageGot(1));
    }

    @Test
    public void albumSendsEachPickedPicture() throws Exception {
        picture("a.jpg", "first picture");
        picture("b.png", "second picture");
        clickRow(openPickPicture().getWindow().getDecorView(), 1);

        ShadowActivity.IntentForResult album = started();
        assertEquals(1003, album.requestCode);
        ImgSelActivity selector = Robolectric.buildActivity(ImgSelActivity.class, album.intent).setup().get();
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        // Exactly the two pictures are listed, in sorted path order, so a.jpg is position 0 and
        // b.png is position 1.
        assertEquals(2, grid.getAdapter().getCount());
        // A null view is enough, since the selector's click listener uses only the position. Both
        // clicks stay selected only if the app asked for multi-select. Otherwise the first click
        // would finish the selector.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        // The only Button in the selector is its confirm button, which returns the picked paths as
        // the result.
        find(selector.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(activity).receiveResult(album.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(List.of("first picture", "second picture"), pageGot(2));

        // Clearing the record makes pageGot count only the second round. A new selector starts
        // with nothing selected, so picking position 1 alone must send only the second picture.
        loaded().clear();
        selector = Robolectric.buildActivity(ImgSelActivity.class, album.intent).setup().get();
        grid = find(selector.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, 1, 1);
        find(selector.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(activity).receiveResult(album.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(List.of("second picture"), pageGot(1));
    }

    @Test
    public void albumPicturesAreReadOffTheMainThread() throws Exception {
        File slow = new File(storage, "DCIM/slow.jpg");
        // mkfifo makes a named pipe, which needs a Unix host. Reading it blocks until the writer
        // below has written.
        assertEquals(0, new ProcessBuilder("mkfifo", slow.getPath()).start().waitFor());
        launch();
        CountDownLatch returned = new CountDownLatch(1);
        // The writer holds back until onActivityResult has returned, for up to 5 seconds. If the
        // shop reads the pipe on the main thread, onActivityResult cannot return, the latch times
        // out, and the page gets "main thread waited" instead of the test hanging.
        Executors.newSingleThreadExecutor().submit(() -> Files.write(slow.toPath(),
                (returned.await(5, TimeUnit.SECONDS) ? "slow" : "main thread waited").getBytes("UTF-8")));
        // Sent straight to onActivityResult with the album request code 1003 and the selector's
        // "result" list. The pipe comes first, so the expected ["slow", "first"] also proves that
        // list order is kept despite the slow read.
        activity.onActivityResult(1003, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result",
                new ArrayList<>(List.of(slow.getPath(), picture("a.jpg", "first").getPath()))));
        returned.countDown();
        assertEquals(List.of("slow", "first"), pageGot(2));
    }

    @Test
    public void cancelClosesTheDialog() throws Exception {
        Dialog dialog = openPickPicture();
        int before = loaded().size();
        // Row 2 is cancel: the dialog closes, no activity starts and the page gets nothing.
        clickRow(dialog.getWindow().getDecorView(), 2);
        assertFalse(dialog.isShowing());
        assertNull(started());
        assertEquals(before, loaded().size());
    }

    @Test
    public void popupAndFragmentDialogHandOnTheirRows() throws Exception {
        launch();
        final List<String> clicks = new ArrayList<>();
        BottomFunctionPopupwindow.ClickListener listener = new BottomFunctionPopupwindow.ClickListener() {
            @Override
            public void cameraClick() {
                clicks.add("camera");
            }

            @Override
            public void picClick() {
                clicks.add("album");
            }
        };
        BottomFunctionPopupwindow popup = new BottomFunctionPopupwindow(activity, listener);
        popup.setOwnerActivity(activity);
        // With the flag set, both rows must call the listener instead of starting anything, which
        // the empty started() check below confirms.
        popup.setFlag(true);
        popup.show();
        clickRow(popup.getWindow().getDecorView(), 0);
        popup.show();
        clickRow(popup.getWindow().getDecorView(), 1);
        assertEquals(List.of("camera", "album"), clicks);
        assertNull(started());

        // With the flag cleared, the album row starts ImgSelActivity itself and the listener is
        // not called, so clicks stays at two.
        popup.setFlag(false);
        popup.show();
        clickRow(popup.getWindow().getDecorView(), 1);
        assertEquals(2, clicks.size());
        assertEquals(ImgSelActivity.class.getName(), started().intent.getComponent().getClassName());

        UploadImageFragmentDialog fragment = new UploadImageFragmentDialog();
        fragment.show(activity.getFragmentManager(), "upload");
        // Running the main looper lets the fragment transaction complete, so getDialog() and
        // getView() exist before the row click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getDialog().isShowing());
        clickRow(fragment.getView(), 0);
        assertEquals(1002, started().requestCode);
    }

    /**
     * Depth-first search that returns the first view of the given type, including the root itself,
     * or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
