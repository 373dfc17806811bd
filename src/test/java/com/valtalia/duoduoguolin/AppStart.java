package com.valtalia.duoduoguolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * Starts the app as a user would, with Robolectric as its host (not a test: `mvn -q test -Dtest=AppStart`).
 * The stand-in server runs on loopback, the manifest's launcher activity is started, then each activity
 * the app asks for, and each screen's name and visible texts are printed.
 */
public class AppStart extends TestApp {

    @Test
    public void start() {
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Counts rounds in a row with no new activity. Each round settles 1000 ms, so ten quiet
        // rounds end the run after about ten seconds of idle.
        int quiet = 0;
        while (quiet < 10) {
            if (next == null) {
                quiet++;
            } else if (next.getComponent() != null) {
                // Any launched screen restarts the count, so a chain of screens is followed to its
                // end.
                quiet = 0;
                Activity activity = launch(next);
                settle(1000);
                System.out.println("== " + activity.getClass().getSimpleName());
                for (String text : texts(activity.getWindow().getDecorView())) {
                    System.out.println("   " + text);
                }
            } else {
                // Intents with no component are printed, not launched, since no activity is named
                // to start.
                System.out.println("-> " + next.getAction() + " " + next.getData());
            }
            settle(1000);
            next = shadowOf(app).getNextStartedActivity();
        }
    }
}
