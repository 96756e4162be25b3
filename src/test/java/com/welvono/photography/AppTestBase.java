/*
 * Gives every app test one server, which is started by the first test's setup and then reused. It
 * is reset before each test, so every test starts from the same data. It also provides helpers
 * that run the main looper until a condition holds, log in through the log-in screen, and read or
 * click views by id. The server field is static, so it lasts across test classes in the same run,
 * and leancloud.host is set only once, when the server starts.
 */
package com.welvono.photography;

import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welvono.photography.Activity.LoginActivity;
import com.welvono.photography.Domain.MyApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import leancloud.LeanCloudServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stubs/leancloud server for the run, its data laid anew before each
 * test, and the app pointed at it through the leancloud.host setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Null until the first test's setup; after that it is kept for the rest of the run.
     */
    protected static LeanCloudServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = LeanCloudServer.start(0, Paths.get("stubs/leancloud/seed.json"));
            System.setProperty("leancloud.host", server.baseUrl());
        }
        // This also runs before the first test, so no test depends on what an earlier one wrote.
        server.reset();
    }

    /** Runs the main looper until the condition holds; the app's work runs on background threads. */
    public static void await(BooleanSupplier condition) {
        // The 15-second limit counts from the call; a condition that is already true costs only
        // the final idle.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling runs the callbacks that background work has posted to the main thread, and
            // the 20 ms sleep gives that work time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's log-in screen, as a user would. */
    public static void login(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_user_name)).setText(phone);
        ((TextView) login.findViewById(R.id.login_user_password)).setText(password);
        login.findViewById(R.id.user_login_button).performClick();
        // Login counts as done once the app holds a current account; a session token must then be
        // stored as well.
        await(() -> MyApplication.getInstance().getCurrentAccount() != null);
        assertNotNull(MyApplication.getInstance().getCurrentAccountData("sessionToken"));
    }

    /**
     * Throws NullPointerException if the id is not in the layout, and ClassCastException if the
     * view is not a TextView.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
