package com.valtalia.duoduoguolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the app as a user would, with Robolectric as its host (not a test: `mvn -q test -Dtest=AppStart`).
 * The stand-in server runs on loopback, the manifest's launcher activity is started, then each activity
 * the app asks for, and each screen's name and visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = TestApp.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            int quiet = 0;
            while (quiet < 10) {
                if (next == null) {
                    quiet++;
                } else if (next.getComponent() != null) {
                    quiet = 0;
                    Activity activity = TestApp.launch(next);
                    TestApp.settle(1000);
                    show(activity);
                } else {
                    System.out.println("-> " + next.getAction() + " " + next.getData());
                }
                TestApp.settle(1000);
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : TestApp.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
