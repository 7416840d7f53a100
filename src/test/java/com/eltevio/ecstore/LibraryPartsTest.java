/*
 * Robolectric tests for parts outside MainActivity's own flow: the key-value database, the
 * location and reverse-geocode helpers, the main menu adapter's colouring, the round home button's
 * drawing, and JavaScript calls into a page. Each test builds its part directly with the
 * application context. The JavaScript test uses AppTest's recording WebView shadow to see every
 * URL a page was told to load.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.eltevio.adapter.MainMenuAdapter;
import com.eltevio.db.DatabaseHelper;
import com.eltevio.db.LianShengDatabase;
import com.eltevio.model.MenuModel;
import com.eltevio.utils.JSHelp;
import com.eltevio.utils.LocationUtils;
import com.eltevio.utils.MyTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends AppTest only for its runner, WebView shadow and loaded helper, and never launches
 * MainActivity.
 */
public class LibraryPartsTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void databaseSavesQueriesAndDeletes() {
        LianShengDatabase database = new LianShengDatabase(context);
        // A missing key is expected to read as an empty string, not null.
        assertEquals("", database.query("token"));
        database.save("token", "a1");
        assertEquals("a1", database.query("token"));
        // Saving an existing key must replace its value. The count query below checks this: one
        // row after two saves of the same key.
        database.save("token", "b2");
        assertEquals("b2", database.query("token"));
        // Counts rows through a separate DatabaseHelper. The try-with-resources block closes the
        // cursor.
        try (Cursor rows = new DatabaseHelper(context).getReadableDatabase()
                .rawQuery("select count(*) from " + DatabaseHelper.LIANSHENG_DATA_TABLE_NAME, null)) {
            rows.moveToFirst();
            assertEquals(1, rows.getInt(0));
        }
        database.delete("token");
        assertEquals("", database.query("token"));
        database.destroy();
    }

    @Test
    public void locationSetsUpTheClientAndAddressAnswersItsListener() throws Exception {
        final List<Object> calls = new ArrayList<>();
        // An anonymous subclass records each setup call in order while still passing it to the
        // real client.
        AMapLocationClient client = new AMapLocationClient(context) {
            @Override
            public void setLocationOption(AMapLocationClientOption option) {
                calls.add(option);
                super.setLocationOption(option);
            }

            @Override
            public void setLocationListener(AMapLocationListener listener) {
                calls.add(listener);
                super.setLocationListener(listener);
            }

            @Override
            public void startLocation() {
                calls.add("start");
                super.startLocation();
            }
        };
        AMapLocationListener listener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
            }
        };
        LocationUtils.getLocation(client, listener);
        // Expected order: listener first, then the option, then start.
        assertSame(listener, calls.get(0));
        AMapLocationClientOption option = (AMapLocationClientOption) calls.get(1);
        // The option must ask for a single fix, with an address, in battery-saving mode.
        assertTrue(option.isOnceLocation());
        assertTrue(option.isNeedAddress());
        assertEquals(AMapLocationClientOption.AMapLocationMode.Battery_Saving, option.getLocationMode());
        assertEquals("start", calls.get(2));

        // No AMap server is reachable: the SDK answers with its own error, unknown host
        final List<Integer> answers = new ArrayList<>();
        // The answer arrives asynchronously through the listener, so it is collected into a list.
        LocationUtils.getAddress(new LatLonPoint(31.2304, 121.4737), context, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                answers.add(code);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
            }
        });
        // Polls up to 100 times at 100 ms, about 10 seconds, and runs pending main-looper tasks
        // each time so that a result posted to the main thread gets delivered.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one answer, with code 1804, must arrive.
        assertEquals(List.of(1804), answers);
    }

    @Test
    public void menuAdapterColoursTheSelectedRow() {
        List<MenuModel> menu = List.of(new MenuModel("\ue600", "首页"), new MenuModel("\ue601", "购物车"));
        MainMenuAdapter adapter = new MainMenuAdapter(menu, context);
        FrameLayout parent = new FrameLayout(context);
        // Row 1 is selected before any row view is built.
        adapter.setSelectItem(1);

        // Built with a null convertView, so fresh rows are inflated. They are kept for the reuse
        // checks below.
        View home = adapter.getView(0, null, parent);
        View cart = adapter.getView(1, null, parent);
        TextView cartIcon = cart.findViewById(R.id.main_menu_icon);
        assertEquals("购物车", ((TextView) cart.findViewById(R.id.main_menu_text)).getText().toString());
        assertEquals("\ue601", cartIcon.getText().toString());
        assertTrue(cartIcon.getTypeface() != null);
        int selected = context.getResources().getColor(R.color.select_bg);
        int other = context.getResources().getColor(R.color.menu_selector);
        // The selected row's icon takes select_bg, and the unselected row's text takes
        // menu_selector.
        assertEquals(selected, cartIcon.getCurrentTextColor());
        assertEquals(other, ((TextView) home.findViewById(R.id.main_menu_text)).getCurrentTextColor());

        // Moving the selection and then rebinding the old views as convertView must recolour them,
        // so no colour may be left over from an earlier bind.
        adapter.setSelectItem(0);
        assertEquals(selected, ((TextView) adapter.getView(0, home, parent).findViewById(R.id.main_menu_text)).getCurrentTextColor());
        assertEquals(other, ((TextView) adapter.getView(1, cart, parent).findViewById(R.id.main_menu_icon)).getCurrentTextColor());
    }

    /**
     * The colour inside the round button, above its text.
     */
    private static int centre(View view) {
        // The 200 by 200 bitmap matches the bounds set by layout. Pixel (100, 85) lies 15 px above
        // the centre.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(100, 85);
    }

    /**
     * NATIVE graphics mode lets view.draw produce real pixels to read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeButtonDrawsWhiteWhileTouched() {
        MyTextView button = new MyTextView(context);
        // Laid out by hand because the button has no parent to lay it out.
        button.layout(0, 0, 200, 200);
        int idle = centre(button);
        long now = SystemClock.uptimeMillis();
        // Down and up use the same time and point. After the up, the drawing must be back to the
        // idle colour.
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        int touched = centre(button);
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));

        // Gray when idle, white while pressed.
        assertEquals(Color.GRAY, idle);
        assertEquals(Color.WHITE, touched);
        assertEquals(idle, centre(button));
    }

    @Test
    public void jsHelpCallsThePageWithTheValueEscaped() {
        WebView page = new WebView(context);
        // The value mixes a single quote, double quotes, a backslash, a newline and a carriage
        // return, and each must be escaped inside the generated JavaScript string.
        JSHelp.qrScanResult(page, "it's a \"code\"\\\nnext\rline");
        JSHelp.getVersionName(page, "1.0\"");
        JSHelp.showSelectAddressDialog(page);
        // Expected calls: qrScanResult gets a single-quoted argument with each special character
        // escaped. systemVersionInfo gets a double-quoted argument prefixed with Android and a
        // comma, with its quote escaped. showSelectAddressDialog gets no argument.
        assertEquals(List.of("javascript:qrScanResult('it\\'s a \\\"code\\\"\\\\\\nnext\\rline');",
                "javascript:systemVersionInfo(\"Android,1.0\\\"\");",
                "javascript:showSelectAddressDialog();"), loaded(page));
    }
}
