// Stand-in for the support library's ContextCompat (v4), whose support-v4 r7 jar lacks it
// and which no registry serves in a newer form: the app only asks whether it holds a
// permission, so this hands the question on to the platform.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
