/*
 * Asks the package manager for the launcher intent, so the activity started is whichever the
 * manifest marks as the launcher, not a named class. It builds that class with the intent and
 * prints the texts of the newest dialog. It asserts nothing and fails only by exception.
 */
package com.pelritia.mainApp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android's launcher does, under Robolectric, and prints what the screen shows:
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> activity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, launch).setup();
        // A launch that shows no dialog leaves this null, and the loop below then throws
        // NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Launched " + activity.getSimpleName() + "; the dialog shows:");
        for (int id : new int[]{R.id.title, R.id.message, R.id.yes, R.id.no}) {
            System.out.println("  " + ((TextView) dialog.findViewById(id)).getText());
        }
    }
}
