/*
 * Static helpers that play the device around the app for every test. start runs once per test,
 * before any activity is built. start(Intent), launch and next build resumed activities from
 * intents. waitFor pumps the main looper against a wall clock while replies arrive. click with
 * find, and texts with collect, walk the window's view tree depth first.
 */
package com.alleno.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import stubs.backend.StubBackend;

/**
 * The part of a device that Robolectric doesn't play, for the start and the tests: the stub backend up, the
 * manifest's content providers created (androidx.startup, Firebase), Retrofit's callbacks on the main thread
 * as on Android, and starting activities the way the launcher and the system do.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void start() {
        // retrofitAsOnAndroid must run before any code loads retrofit2.Platform; once that class
        // is loaded, setting the property again has no effect.
        StubBackend.start();
        retrofitAsOnAndroid();
        // Each manifest provider is set up by hand under its authority, so the libraries' start-up
        // code runs as it would on a device.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.alleno.security.androidx-startup");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.alleno.security.firebaseinitprovider");
    }

    /** Retrofit picks its Android platform (callbacks through the main looper) by the VM's name, read once. */
    private static void retrofitAsOnAndroid() {
        String vm = System.getProperty("java.vm.name");
        // The property is changed only while the class loads, and the finally block restores it
        // even if loading fails.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Class.forName also initializes the class, and that is when the property is read.
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The activity the launcher opens for the app's MAIN/LAUNCHER intent. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If no activity answers MAIN/LAUNCHER, info is null and the next line throws
        // NullPointerException.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(app, info.activityInfo.name));
    }

    /** Creates and resumes the activity an intent names, as the system does for startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must name one explicitly;
            // an implicit intent has a null component and throws here. A T that does not match
            // fails with ClassCastException at the caller.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so the
            // returned activity is resumed.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shows and focuses the activity's window, as the window manager does on a device; Robolectric leaves it hidden
     * and unfocused. Only what needs it (a drop-down) asks for it, as a shown window draws every frame.
     */
    public static void showWindow(Activity activity) {
        ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        window.dispatchAppVisibility(true);
        Shadow.<ShadowViewRootImpl>extract(window).callWindowFocusChanged(true);
        // Idling afterwards runs the callbacks that visibility and focus posted before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that {@code from} started last, started in turn. */
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    /** Runs the main looper until {@code done} holds, while network replies come in; fails after 20 s. */
    public static void waitFor(BooleanSupplier done) {
        // Replies come in on other threads in real time, so the deadline uses wall-clock time and
        // not the looper's clock.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // The looper is idled before every check, so a condition that already holds returns
            // after a single pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The pause gives other threads time to deliver replies between passes; an
                // interrupt is rethrown unchecked.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Clicks the view showing {@code text}, or the nearest clickable view around it, as a person's tap. */
    public static void click(Activity activity, String text) {
        // find returns the first match in depth-first child order.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // If no view up to the decor view is clickable, the decor view's parent is not a View and
        // the cast throws ClassCastException.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares the whole text character by character, so styled text matches a
        // plain string with the same characters, but a substring never does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees on the screen: those of its shown text views, buttons and fields. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint: a field with text "" and hint "Email" adds
            // "Email".
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
