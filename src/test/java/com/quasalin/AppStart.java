/*
 * Launches the activity the manifest names as launcher, the way a device would, and prints the
 * texts it shows. ElasticEmailStub's address is set as the mail address first, so any send during
 * start reaches it. The only check is that some text is visible.
 */
package com.quasalin;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elasticemail.ElasticEmailStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app under Robolectric: the manifest's launcher activity, and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ElasticEmailStub mailService = new ElasticEmailStub();
        // Set before the activity starts; ElasticEmailClient reads the property each time it
        // sends.
        System.setProperty("elasticemail.url", mailService.url());
        Application application = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher, which fails on the next line.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        List<String> texts = new ArrayList<>();
        collectTexts(launcher.getWindow().getDecorView(), texts);
        System.out.println(launch.getComponent().getClassName() + " shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertFalse(texts.isEmpty());
        mailService.stop();
    }

    /**
     * Walks the view tree depth-first with children in order, so texts print in layout-tree order.
     * Only shown, non-empty TextViews are collected.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
