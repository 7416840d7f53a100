/*
 * Robolectric tests of MainActivity as seen through its WebView. They cover offline start and the
 * error page, load progress and error titles, page dialogs, link handling, the back key,
 * foreground notices, request parsing and the first-open guide. Most tests call launch, which
 * marks the guide as seen so the web page shows. The offline and guide tests call open to start
 * from whatever is stored. WebView events are driven by calling the clients the activity
 * installed, taken from the shadow.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * JsResult needs a receiver. This one ignores completion, so tests read getResult directly.
     */
    private static final JsResult.ResultReceiver NO_RECEIVER = new JsResult.ResultReceiver() {
        @Override
        public void onJsResultComplete(JsResult result) {
        }
    };

    @Test
    public void offlineLaunchShowsErrorPageAndRefreshLoadsHome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the activity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();

        assertTrue(shown(R.id.error_page));
        assertFalse(shown(R.id.webview));
        // Offline, no URL starting with http may be loaded, and a check-network toast must show.
        assertTrue(loaded().stream().noneMatch(url -> url.startsWith("http")));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.check_network)));

        // Refresh must load HOME. A history entry is pushed before progress 100, and only then
        // must the error page give way to the web page.
        activity.findViewById(R.id.click_to_refresh).performClick();
        assertEquals(HOME, lastLoaded());
        shadowOf(webView).pushEntryToHistory("商城首页");
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(shown(R.id.error_page));
        assertTrue(shown(R.id.webview));
    }

    @Test
    public void pageFeedbackShowsLoadingAndErrorPage() {
        launch();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        View loading = activity.findViewById(R.id.loading_progress_bar);

        // Progress 30 shows the loading bar and 60 hides it, so the cut-off lies between the two.
        chrome.onProgressChanged(webView, 30);
        assertEquals(View.VISIBLE, loading.getVisibility());
        chrome.onProgressChanged(webView, 60);
        assertEquals(View.GONE, loading.getVisibility());

        // An error-like title shows the error page. A later full load, with a history entry, hides
        // it again and shows the WebView.
        chrome.onReceivedTitle(webView, "404 Not Found");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_page).getVisibility());
        shadowOf(webView).pushEntryToHistory("商城首页");
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.error_page).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // An error from the WebViewClient also shows the error page, apart from any title.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", HOME);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_page).getVisibility());
    }

    @Test
    public void errorTitles() {
        launch();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Every title in the first list, including the empty one, must hide the WebView. The
        // second list stays visible, so a title containing digits passes while one made of a
        // status code does not.
        String[] errors = {"Server Error", "404", "502 Bad Gateway", "Webpage not available", "网页无法打开", ""};
        String[] good = {"商城首页", "Orders 2024"};
        for (String title : errors) {
            // Visibility is reset before each title so that each case is judged on its own.
            webView.setVisibility(View.VISIBLE);
            chrome.onReceivedTitle(webView, title);
            assertEquals(title, View.GONE, webView.getVisibility());
        }
        for (String title : good) {
            webView.setVisibility(View.VISIBLE);
            chrome.onReceivedTitle(webView, title);
            assertEquals(title, View.VISIBLE, webView.getVisibility());
        }
    }

    @Test
    public void pageDialogsAnswerThePage() {
        launch();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

        JsResult alert = new JsResult(NO_RECEIVER);
        // onJsAlert must return true and show a dialog carrying the page's message.
        assertTrue(chrome.onJsAlert(webView, HOME, "已加入购物车", alert));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("已加入购物车", shadowOf(dialog).getMessage());

        JsResult confirm = new JsResult(NO_RECEIVER);
        chrome.onJsConfirm(webView, HOME, "删除?", confirm);
        // OK confirms and Cancel cancels, each on a fresh JsResult.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirm.getResult());
        JsResult refuse = new JsResult(NO_RECEIVER);
        chrome.onJsConfirm(webView, HOME, "删除?", refuse);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(refuse.getResult());

        JsPromptResult prompt = new JsPromptResult(NO_RECEIVER);
        chrome.onJsPrompt(webView, HOME, "数量", "1", prompt);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("3");
        // The typed 3 replaces the default 1 and is the text the prompt returns.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prompt.getResult());
        assertEquals("3", prompt.getStringResult());
    }

    /**
     * Clicks a button on the newest dialog, then runs the main looper so the click's posted
     * handling has happened before the assertions.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void apkLinkOpensOutsideAndPaymentPageIsMarked() {
        launch();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // This apk link is taken away from the WebView, which the true return signals, and opened
        // outside with ACTION_VIEW on the same URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.example.com/app/shop.apk"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example.com/app/shop.apk", view.getDataString());

        String payment = "https://shop.example.com/wap/payment.html?payment_id=42";
        client.onPageStarted(webView, payment, null);
        // Starting a payment page reloads it with from=android appended. Starting the
        // already-marked URL must load nothing more, so the mark is added only once.
        assertEquals(payment + "&from=android", lastLoaded());
        int count = loaded().size();
        client.onPageStarted(webView, payment + "&from=android", null);
        assertEquals(count, loaded().size());
    }

    @Test
    public void backKeyGoesBackThenAsksThenFinishes() {
        launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Two history entries give the WebView one step back.
        shadowOf(webView).pushEntryToHistory("https://shop.example.com/wap/");
        shadowOf(webView).pushEntryToHistory("https://shop.example.com/wap/cart.html");

        // The first back goes back within the page instead of closing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // The next back shows a press-again toast without finishing. The third press finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeAndPauseTellThePage() {
        launch();
        // Each resume, including the first one during launch, tells the page true, and a pause
        // tells it false.
        assertEquals("javascript:isAppOnForeground('true');", lastLoaded());
        controller.pause();
        assertEquals("javascript:isAppOnForeground('false');", lastLoaded());
        controller.resume();
        assertEquals("javascript:isAppOnForeground('true');", lastLoaded());
    }

    @Test
    public void getRequestSplitsFromTheSubType() {
        // The URL is split after the sub-type, decoded, and split on the bar. For example, %7C
        // decodes to a bar, giving biguiyuan and qrScan. The encoded third part becomes {"a":1}. A
        // URL without the sub-type gives an empty array.
        launch();
        assertArrayEquals(new String[]{"biguiyuan", "qrScan"},
                activity.getRequest("https://shop.example.com/wap/biguiyuan%7CqrScan", "biguiyuan"));
        assertArrayEquals(new String[]{"biguiyuan", "pay", "{\"a\":1}"},
                activity.getRequest("https://shop.example.com/biguiyuan|pay|%7B%22a%22%3A1%7D", "biguiyuan"));
        assertEquals(0, activity.getRequest("https://shop.example.com/wap/cart.html", "biguiyuan").length);
    }

    @Test
    public void firstOpenShowsTheGuideOnce() {
        // With nothing stored, open counts as a first open and shows the guide instead of the web
        // page.
        open();
        assertTrue(shown(R.id.guideLayout));
        assertFalse(shown(R.id.webviewRelativeLayout));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // While the guide shows, the first content child must take the content view's full height.
        assertEquals(content.getHeight(), content.getChildAt(0).getHeight());

        ViewPager pager = activity.guideViewPager;
        ViewGroup dots = activity.findViewById(R.id.circleIndicator);
        View button = activity.findViewById(R.id.guideButton);
        assertTrue(pager.getChildAt(0) instanceof ImageView);
        // Four dots for four pages. Turning to pages 1 and 2 moves the selection along with the
        // page.
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
            assertTrue(dots.getChildAt(page).isSelected());
            assertFalse(dots.getChildAt(page - 1).isSelected());
        }
        // The last page hides the dots and shows the start button, and going back one page
        // reverses this.
        pager.setCurrentItem(3);
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(View.GONE, button.getVisibility());

        pager.setCurrentItem(3);
        // The button leaves the guide for the web page. A fresh activity afterwards skips the
        // guide, so the click stored the first-open flag.
        button.performClick();
        assertFalse(shown(R.id.guideLayout));
        assertTrue(shown(R.id.webview));

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(shown(R.id.guideLayout));
        assertTrue(shown(R.id.webview));
    }
}
