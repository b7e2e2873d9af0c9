package com.qualemex.sport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: the app runs through its manifest (MainApplication, then the activity
 * a test starts) against the back-end stand-in, which is started once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The activities started in the running test, for the system's part in settle. */
    private static final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void forgetActivities() {
        started.clear();
    }

    /**
     * The app's process ends with the test: its activities are destroyed (so none stays subscribed to
     * the next test's events), the IM stand-in's checks every few seconds end, and the run-restoring
     * singleton, which holds this process's Bluetooth scanner, goes.
     */
    @After
    public void endProcess() throws Exception {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.close();
            }
        }
        com.tencent.imsdk.TIMManager.getInstance().logout(null);
        java.lang.reflect.Field restorer = com.qualemex.sport.utils.BlueToothRunErrorUtil.class.getDeclaredField("instance");
        restorer.setAccessible(true);
        restorer.set(null, null);
    }

    /** The user allows what the app asks for (storage, camera, location, ...). */
    @Before
    public void grantPermissions() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        Shadows.shadowOf(app).grantPermissions(asked);
    }

    /** Runs the main looper until the condition holds; background work (Rx io, threads) goes on meanwhile. */
    public static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        // a loaded machine may be slow: the bound is never under 30 s (a passing wait ends at once)
        long end = System.currentTimeMillis() + Math.max(timeoutMs, 30000);
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts an activity through its whole start-up (create, start, resume, visible). */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** The system's part: the activities the app finished are destroyed; if the user went home, the others are stopped. */
    public static void settle(boolean home) {
        for (ActivityController<?> c : started) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.close();
            } else if (home && !c.get().isDestroyed()) {
                c.pause().stop();
            }
        }
    }

    /**
     * Signs a new user in as a person would: the account is created on the back-end stand-in, then
     * typed into the app's login screen. Returns the user id the app stored.
     */
    public static String signIn(String email, String password) throws Exception {
        post("merryGym/user/register.do", "email=" + email + "&password=" + password + "&type=2");
        com.qualemex.sport.ui.login.activity.LoginActivity login =
                start(com.qualemex.sport.ui.login.activity.LoginActivity.class, new Intent());
        ((android.widget.EditText) login.findViewById(R.id.login_phone_input)).setText(email);
        ((android.widget.EditText) login.findViewById(R.id.login_pwd_input)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitUntil("the login", () -> !"0".equals(
                com.qualemex.sport.utils.SPUtils.getInstance().getString("userId", "0")), 10000);
        return com.qualemex.sport.utils.SPUtils.getInstance().getString("userId", "0");
    }

    /** signIn for the Chinese build, whose accounts are phone numbers (login type 1). Returns the user id. */
    public static String signInByPhone(String phone, String password) throws Exception {
        post("merryGym/user/register.do", "phoneNumber=" + phone + "&password=" + password + "&type=1");
        com.qualemex.sport.ui.login.activity.LoginActivity login =
                start(com.qualemex.sport.ui.login.activity.LoginActivity.class, new Intent());
        AccountTest.type(login, R.id.login_phone_input, phone);
        AccountTest.type(login, R.id.login_pwd_input, password);
        AccountTest.click(login, R.id.login_btn);
        waitUntil("the login", () -> com.qualemex.sport.utils.SPUtils.getInstance().getBoolean("loginFlag", false), 10000);
        return com.qualemex.sport.utils.SPUtils.getInstance().getString("userId", "0");
    }

    /** A form POST to the back-end stand-in; returns the body. */
    public static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(StubServer.start().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** Starts the screen the app just asked for, which must be of the given class. */
    public static <T extends Activity> T startNext(Class<T> cls) {
        Intent next = nextStarted();
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    public static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** A list row, after the list is laid out tall enough to hold it. */
    public static android.support.v7.widget.RecyclerView.ViewHolder row(android.support.v7.widget.RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i);
    }

    /** The intent the app last asked to start, or null. */
    public static Intent nextStarted() {
        return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
