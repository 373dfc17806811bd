// Stand-in for the support library's ActivityCompat (v4), replacing support-v4 r7's own
// older one, which has no requestPermissions: the app only asks for permissions, so this
// hands the request on to the platform Activity.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
