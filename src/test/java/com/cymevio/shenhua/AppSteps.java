package com.cymevio.shenhua;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.activity.main.MainActivity;
import com.cymevio.shenhua.ui.activity.main.SplashActivity;
import com.cymevio.shenhua.util.UserManager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import clubserver.ClubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the area tests share: the backend stand-in, letting the main thread run while the server answers,
 * starting a screen as the system does, following the screen a click starts, signing a seed fan in through the
 * login screen, and reading what a screen shows.
 */
public final class AppSteps {
    private AppSteps() {
    }

    /** The shared backend stand-in, back at its seed (call it before anything reaches RetrofitClient). */
    public static ClubServer server() throws Exception {
        ClubServer server = ClubServer.shared();
        server.reset();
        return server;
    }

    /**
     * Runs what the main thread has due while requests to the stand-in come back on worker threads: until the main
     * thread and the request threads (Retrofit, Rx io, OkHttp, the server) have been quiet for 100 ms, 10 s at most.
     */
    public static void settle() {
        int quiet = 0;
        for (int round = 0; round < 400 && quiet < 4; round++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = requestsRunning() || !shadowOf(getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
        shadowOf(getMainLooper()).idle();
    }

    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            Thread.State state = thread.getState();
            if ((name.startsWith("Retrofit-") || name.startsWith("RxIoScheduler-") || name.startsWith("OkHttp") || name.startsWith("club-server"))
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets time run on, on the main thread's clock (delayed posts) and on the real one that Rx timers and click
     * throttles read, settling as it goes.
     */
    public static void wait(Duration duration) {
        for (long ms = 0; ms < duration.toMillis(); ms += 250) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            settle();
        }
    }

    /** Lets time run on until the condition holds, 10 s at most; fails when it never does. */
    public static void until(BooleanSupplier condition) {
        for (int round = 0; round < 40 && !condition.getAsBoolean(); round++) {
            wait(Duration.ofMillis(250));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("waited in vain; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until the latest toast is the text. */
    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts a screen as the system does for the intent, held upright, and lets its first requests come back. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // held upright, as the system keeps it across the recreate a screen asks for when it sets its orientation
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        controller.setup();
        settle();
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The intent of the screen started last by the app (null when none), taken off the queue. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the app asked for last, with the intent the app built, and returns it. */
    public static Activity follow() throws ClassNotFoundException {
        Intent intent = nextIntent();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Clicks a view as the user does, then lets the answer come back. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Types into a field. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Signs a seed fan in on the login screen, as the user does; the login screen closes on success. */
    public static void signIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etUserName, phone);
        type(login, R.id.etPassword, password);
        click(login, R.id.btLogin);
        if (!login.isFinishing() || !UserManager2.getInstance().isLoggedIn()) {
            throw new AssertionError("sign-in failed: " + ShadowToast.getTextOfLatestToast());
        }
        nextIntent();
    }

    /** The first seed fan (stubs/server/seed.json). */
    public static void signIn() {
        signIn("13800000001", "123456");
    }

    /** The texts of the shown TextViews (buttons and fields too) of a view tree, in tree order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Writes a picture of the screen as it is drawn to target/screens/NAME.png (needs GraphicsMode NATIVE). */
    public static File shot(Activity screen, String name) throws Exception {
        View view = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The program's start as the host runs it: the launcher (splash), then the main screen it opens with its extras. */
    public static MainActivity startMain() throws Exception {
        start(SplashActivity.class);
        wait(Duration.ofMillis(1500));
        Activity main = follow();
        if (!(main instanceof MainActivity)) {
            throw new AssertionError("the splash opened " + main);
        }
        return (MainActivity) main;
    }

    /** Clicks the view that shows the text, or the nearest of its parents that listens to clicks. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The shown view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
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
}
