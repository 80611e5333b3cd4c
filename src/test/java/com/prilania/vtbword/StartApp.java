package com.prilania.vtbword;

import android.app.Activity;
import android.app.Dialog;

import com.prilania.vtbword.ui.activity.splash.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of starting the app (README: "Start the app"): starts the local stand-in
 * server, points the app at it, launches LauncherActivity under Robolectric and prints what the
 * first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("stand-in server at " + AppTestSupport.startServer().baseUrl());
        Activity launcher = Robolectric.setupActivity(LauncherActivity.class);
        System.out.println("first screen: " + launcher.getClass().getSimpleName());
        AppTestSupport.waitFor("the splash delay", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("shows: " + AppTestSupport.texts(dialog.getWindow().getDecorView()));
    }
}
