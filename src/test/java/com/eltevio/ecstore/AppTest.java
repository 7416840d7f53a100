package com.eltevio.ecstore;

import android.view.View;
import android.webkit.WebView;

import com.eltevio.utils.SpUtil;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's tests: launches MainActivity as Robolectric starts it, and keeps every URL
 * that a WebView was told to load (Robolectric keeps only the last).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.RecordingWebView.class)
public abstract class AppTest {

    /**
     * The app's first load must equal this exactly, including the query.
     */
    static final String HOME = "https://shop.example.com/wap/?version_code=1&os=android";

    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Loads are recorded before delegating, so javascript: calls are kept too, in call
            // order.
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView webView;

    /**
     * Launches MainActivity as on any open after the first (guide already seen).
     */
    MainActivity launch() {
        // The flag is stored before the activity is built, so it is already present when the
        // activity is set up.
        SpUtil.writeBoolean(RuntimeEnvironment.getApplication(), MainActivity.KEY_FIRST_OPEN, false);
        return open();
    }

    /**
     * Launches MainActivity with what is stored: with nothing stored, as a first open.
     */
    MainActivity open() {
        // setup() takes the activity through resume, so the first loads have already happened on
        // return.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
        return activity;
    }

    static List<String> loaded(WebView webView) {
        return ((RecordingWebView) Shadow.extract(webView)).loaded;
    }

    List<String> loaded() {
        return loaded(webView);
    }

    String lastLoaded() {
        List<String> urls = loaded();
        // This throws if nothing was loaded.
        return urls.get(urls.size() - 1);
    }

    /**
     * Whether the view and all its parents are visible.
     */
    boolean shown(int id) {
        View view = activity.findViewById(id);
        while (view != null) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            // The walk stops at the root, whose parent is not a View.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return true;
    }
}
