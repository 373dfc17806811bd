package com.valtalia.duoduoguolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.Build;
import com.valtalia.duoduoguolin.base.ApiClient;
import com.valtalia.duoduoguolin.ui.activity.LoginFor90Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * For AppStart and the tests: the stand-in server on loopback with the app pointed at it,
 * the main thread, started activities, and the texts a user sees.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestApp {

    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = new StubServer(0);
        server.start();
        // This must be set before any ApiClient request, and after start() so url() is final.
        System.setProperty(ApiClient.SERVER_PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopAll() {
        // Activities that already finished can throw on teardown; the exception is ignored so the
        // rest are still destroyed.
        for (ActivityController<?> controller : LAUNCHED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        LAUNCHED.clear();
        server.stop();
    }

    /** Runs the main thread for the given time of its clock while network answers come in. */
    public static void settle(long millis) {
        // The main clock moves in 50 ms steps, with a 5 ms real sleep each so network threads can
        // post answers. For example, 300 gives 6 steps; a value that is not a multiple of 50
        // rounds up.
        for (long t = 0; t < millis; t += 50) {
            pause(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main thread until the condition holds (at most about 10 s). */
    public static boolean waitFor(BooleanSupplier condition) {
        // There are 400 rounds of 10 ms clock plus 25 ms real sleep, about 10 s real and 4 s of
        // main clock. The condition is first checked after one idle.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            pause(25);
        }
        return false;
    }

    /** Waits until the view with the id is shown with exactly the text. */
    public static boolean shows(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        return waitFor(() -> view.isShown() && view.getText().toString().equals(text));
    }

    /** Starts the activity an intent names, as Android would, up to resumed and visible. */
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // Only explicit intents work; an implicit one has no component and throws here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and makes the window visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // The controller is recorded so @After can tear it down.
            LAUNCHED.add(controller);
            @SuppressWarnings("unchecked")
            T activity = (T) controller.get();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Leaves the screen for another app and comes back to it. */
    public static void leaveAndReturn(Activity activity) {
        // Only activities started through launch are found. Pause then resume, without stop,
        // stands in for the round trip.
        for (ActivityController<?> controller : LAUNCHED) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    /** The next activity the app asked for (waits for it), or null. */
    public static Intent nextStarted() {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda. Reading consumes it, and null is
        // returned if waitFor gives up.
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    /** Installs WeChat in the package manager as the WeChat SDK looks for it. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // The version meta-data is the SDK's own Build.SDK_INT.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** What the app sent to WeChat next (waits for it). */
    public static Bundle sentToWeChat() {
        Intent sent = nextStarted();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent.getExtras();
    }

    /** Logs in as a visitor through the login screen and returns the main screen it opens. */
    public static Activity loginAsVisitor(String inviteCode) {
        Activity login = launch(LoginFor90Activity.class);
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        ((EditText) login.findViewById(R.id.edt_login_code)).setText(inviteCode);
        // There is no settle here; nextStarted below runs the main thread until main is started.
        login.findViewById(R.id.rl_login_visitor).performClick();
        Intent main = nextStarted();
        // nextStarted gives null on timeout, so fail here with a clear message.
        assertNotNull("main screen started", main);
        return launch(main);
    }

    /** Clicks a view and lets the app answer. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle(300);
    }

    /** The shown views with an id below a view, in order (e.g. one a list item). */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // isShown also needs every ancestor visible. Children are still walked, depth-first in
        // layout order.
        if (root.isShown() && root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Taps the list item holding the n-th shown view with the id, and returns that view's text. */
    public static String tapItem(View root, int id, int n) {
        // This throws if fewer than n+1 matching views are shown.
        View view = all(root, id).get(n);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // The walk climbs to the nearest ancestor with a listener, usually the list item. If there
        // is none, it fails at the top of the tree.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(300);
        return text;
    }

    /** Texts of the popup shown last, or "" when none is showing. */
    public static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Without this check, a popup that was dismissed would still report its texts.
        return popup != null && popup.isShowing() ? text(popup.getContentView()) : "";
    }

    /** Clicks the view with the id in the popup shown last. */
    public static void clickInPopup(int id) {
        // This throws when no popup was ever shown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Waits until the popup shown last says the text. */
    public static boolean popupSays(String text) {
        return waitFor(() -> popupText().contains(text));
    }

    /** The texts a user sees below a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static String text(View view) {
        // Tests split on " | ", so a text that contains it would miscount.
        return String.join(" | ", texts(view));
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // This skips INVISIBLE and GONE subtrees. Unlike all(), it checks each view's own flag,
        // not isShown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field reports its hint instead, so an empty EditText still shows up.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keep the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
