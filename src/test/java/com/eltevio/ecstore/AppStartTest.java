/*
 * Robolectric test that finds the launcher activity through the package manager instead of naming
 * it, and builds it with the launcher intent. It checks that the application is MyApplication,
 * that the first URL loaded is HOME and that the splash image is hidden. It fills AppTest's
 * activity and webView fields itself so the inherited loaded and shown helpers work.
 */
package com.eltevio.ecstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the manifest's Application, then its launcher activity,
 * and prints what it shows. README's start command runs this test.
 */
public class AppStartTest extends AppTest {

    @Test
    public void launcherActivityLoadsTheHomePage() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match. An IndexOutOfBoundsException results if the manifest declares no
        // launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity launched = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // Throws ClassCastException unless the launcher is MainActivity.
        activity = (MainActivity) launched;
        webView = activity.findViewById(R.id.webview);

        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher activity: " + activity.getClass().getName());
        System.out.println("WebView loaded: " + loaded());
        System.out.println("Visible: web page " + shown(R.id.webview) + ", error page " + shown(R.id.error_page)
                + ", guide " + shown(R.id.guideLayout) + ", splash " + shown(R.id.launcherImageview));

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // loaded keeps every URL the WebView was asked to load, so index 0 is the first one, HOME.
        assertEquals(HOME, loaded().get(0));
        // The splash image must already be hidden once setup has taken the activity through
        // create, start and resume.
        assertFalse(shown(R.id.launcherImageview));
    }
}
