package com.qualemex.sport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;
import com.qualemex.sport.ui.heartrate.activity.HeartRateWallActivity;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.other.scan.ScanQrDataShowActivity;
import com.qualemex.sport.ui.other.scan.ScanQrLockerActivity;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Devices met by scanning their QR codes from the run tab: doors, heart-rate walls, lockers, treadmills. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTest extends AppTestBase {

    /**
     * The screens of a test stay alive after it (nothing destroys them) and would go on receiving
     * the app's events in the next test of this JVM: the next test gets a fresh event bus.
     */
    @After
    public void forgetOldScreens() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The intent the app asked to start for cls, skipping the others it started meanwhile; as the
     * system hands it over, a copy through a Parcel, so later changes to the sender's extras don't reach it.
     */
    static Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitUntil("the app to open " + cls.getSimpleName(), () -> {
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 15000);
        android.os.Parcel p = android.os.Parcel.obtain();
        found[0].writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        copy.setExtrasClassLoader(cls.getClassLoader());
        return copy;
    }

    /** A picture of a QR code holding text, as the camera would see it. */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] px = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                px[y * 240 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(px, 240, 240, Bitmap.Config.ARGB_8888);
    }

    /** Signs in, opens the main screen, taps the run tab's scan button and shows the camera the code. */
    static <T extends Activity> T scan(String email, String code, Class<T> opens) throws Exception {
        signIn(email, "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.run_scanqr).performClick();
        CaptureActivity capture = start(CaptureActivity.class, started(CaptureActivity.class));
        capture.decodeBitmap(qr(code));
        return start(opens, started(opens));
    }

    @Test
    public void scanningADoorCodeOpensTheDoorAndShowsItsVerificationCode() throws Exception {
        ScanQrDataShowActivity shown = scan("door@example.com", "DOOR001", ScanQrDataShowActivity.class);
        assertEquals(shown.getString(R.string.scan_opendoor_ok), ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.error_tv)).getText().toString().matches(shown.getString(R.string.scan_opendoor_hint1) + "【\\d{4}】.*"));
    }

    @Test
    public void aStrapIsBoundToTheHeartRateWallScannedAndUnboundAgain() throws Exception {
        HeartRateWallActivity wall = scan("wall@example.com", "HRW001", HeartRateWallActivity.class);
        String me = SPUtils.getInstance().getString("userId", "0");
        TextView button = wall.findViewById(R.id.bound_tv);
        waitUntil("the wall's check", () -> wall.getString(R.string.heartratewall_bound).equals(button.getText().toString()), 10000);
        ((TextView) wall.findViewById(R.id.hrw_et)).setText("STRAP42");
        button.performClick();
        waitUntil("the bind", wall::isFinishing, 10000);
        assertTrue(post("merryGym/heartRate/checkUser.do", "deviceId=HRW001&userId=" + me).contains("\"data\":\"STRAP42\""));

        HeartRateWallActivity again = start(HeartRateWallActivity.class, wall.getIntent());
        TextView id = again.findViewById(R.id.heartrate_id);
        waitUntil("the bound strap", () -> "ID:STRAP42".equals(id.getText().toString()), 10000);
        ((TextView) again.findViewById(R.id.bound_tv)).performClick();
        waitUntil("the unbind", again::isFinishing, 10000);
        assertTrue(post("merryGym/heartRate/checkUser.do", "deviceId=HRW001&userId=" + me).contains("\"status\":0"));
    }

    @Test
    public void aFreeLockerIsTakenFromTheCabinetScannedThenEmptiedAndGivenBack() throws Exception {
        ScanQrLockerActivity lockers = scan("locker@example.com", "LOCKER001", ScanQrLockerActivity.class);
        String me = SPUtils.getInstance().getString("userId", "0");
        android.support.v7.widget.RecyclerView grid = lockers.findViewById(R.id.locker_rv);
        waitUntil("the cabinet's lockers", () -> grid.getChildCount() > 2, 10000);
        TextView third = grid.getChildAt(2).findViewById(R.id.locker_name);
        assertEquals("A3", third.getText().toString());
        grid.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        waitUntil("the taken locker on the get tab", () -> lockers.findViewById(R.id.locker_open) != null
                && lockers.findViewById(R.id.locker_open).isShown() && lockers.findViewById(R.id.locker_club) != null, 10000);
        android.view.View none = lockers.findViewById(R.id.locker_null);
        String mine = post("WeChatServer/myLockersData.do", "deviceId=LOCKER001&uId=" + me);
        assertTrue(mine, mine.contains("\"lockerName\":\"A3\""));
        assertEquals("Club: Riverside Fitness Club", ((TextView) lockers.findViewById(R.id.locker_club)).getText().toString());
        assertTrue(((TextView) lockers.findViewById(R.id.locker_time)).getText().toString().startsWith("Time used: "));

        lockers.findViewById(R.id.locker_open).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil("the locker given back", none::isShown, 10000);
        assertFalse(post("WeChatServer/myLockersData.do", "deviceId=LOCKER001&uId=" + me).contains("A3"));
    }

    /** An 18-byte advertisement of a treadmill's LED display: distance (m) at bytes 7-8, time (s) at 11-12, speed x10 at 13, slope at 14. */
    static void display(int metres, int seconds, int speedTenths, int slope) {
        HeartTest.advertise("RUN-LED", "A0:B1:C2:D3:E4:F5", 0x4C, 0x59, 0, 0, 0, 0, 0, metres >> 8, metres & 0xFF, 0, 0,
                seconds >> 8, seconds & 0xFF, speedTenths, slope, 0, 0, 0);
    }

    @Test
    public void aTreadmillsDisplayReadingsAreShownDuringTheRunAndTheRunIsUploadedWhenTheBeltStops() throws Exception {
        ScanQrDataShowActivity shown = scan("belt@example.com", "A0B1C2D3E4F5", ScanQrDataShowActivity.class);
        assertEquals(shown.getString(R.string.scan_login_ok), ((TextView) shown.findViewById(R.id.title)).getText().toString());
        String me = SPUtils.getInstance().getString("userId", "0");
        waitUntil("the profile", () -> MainApplication.getInstance().getLub() != null, 10000);
        Activity main = MainActivity.instance;

        display(1200, 600, 65, 2);
        assertEquals("1.20", ((TextView) main.findViewById(R.id.running_km_tv)).getText().toString());
        assertEquals("10:00", ((TextView) main.findViewById(R.id.running_time_tv)).getText().toString());
        assertEquals("90.0", ((TextView) main.findViewById(R.id.running_kcal_tv)).getText().toString());

        display(1250, 630, 0, 0);
        started(com.qualemex.sport.ui.run.activity.RunDataActivity.class);
        uploaded(me, 1250);
    }

    @Test
    public void anHourOnTheTreadmillIsSummedUpAsOneHour() throws Exception {
        scan("hour@example.com", "A0B1C2D3E4F5", ScanQrDataShowActivity.class);
        waitUntil("the profile", () -> MainApplication.getInstance().getLub() != null, 10000);
        display(6000, 3600, 65, 0);
        display(6000, 3600, 0, 0);
        Activity summary = start(com.qualemex.sport.ui.run.activity.RunDataActivity.class, started(com.qualemex.sport.ui.run.activity.RunDataActivity.class));
        assertEquals("1:00:00", text(summary, R.id.rundata_b2));
    }

    /** Waits for the user's run of that many metres on the back end. */
    private static void uploaded(String me, int metres) {
        waitUntil("the run on the back end", () -> {
            try {
                return post("merryGym/mine/getMyRunList.do", "userId=" + me + "&type=3&date=&currentPage=1&pageSize=10").contains("\"distance\":" + metres);
            } catch (Exception e) {
                return false;
            }
        }, 10000);
    }

    @Test
    public void aTreadmillsLapCounterIsTurnedIntoSpeedDistanceAndTime() throws Exception {
        scan("laps@example.com", "100234", ScanQrDataShowActivity.class);
        Activity main = MainActivity.instance;
        laps(1);
        HeartTest.seconds(10);
        // One-second laps of a coefficient-1 counter: 3.6 km/h, so 10 s cover 0.01 km.
        assertEquals("0.01", ((TextView) main.findViewById(R.id.running_km_tv)).getText().toString());
        assertEquals("00:10", ((TextView) main.findViewById(R.id.running_time_tv)).getText().toString());
    }

    /**
     * Packet n of lap counter 100234 (10 laps, the last in 1000 ms): header 12 08, packet number at
     * 4-5, its number at 9-14, laps at 17-20, the last lap's time in ms at 21-24, little endian, then a check byte.
     */
    static void laps(int n) {
        int[] packet = {0x12, 0x08, 0, 0, n, 0, 0, 0, 0, 0x8A, 0x87, 0x01, 0, 0, 0, 0, 0, 10, 0, 0, 0, 0xE8, 0x03, 0, 0, 0};
        for (int i = 0; i < 25; i++) {
            packet[25] = (packet[25] + packet[i]) & 0xFF;
        }
        HeartTest.advertise("M3-100234", "A0:B1:C2:D3:E4:F6", packet);
    }

    /** The record counter 100234's run keeps at each tick (BlueToothUtil.runData): 1.2 km in 10 min, written at updated. */
    private static void leftRun(String me, long updated) {
        DBManager.getInstance().upDataRunData(new RunData(null, "90.0", "100234", "1.200", "600", "1-7.2", me, updated, 2, null, null,
                MainApplication.getInstance().getString(R.string.run_stop_name), 1.0, false, null, null, null, null, null, "600", 0,
                true, false, false, "hash1", "2026-01-05 07:00:00", "7.2", "0", null));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aRunLeftOnThePhoneGoesOnFromItsFiguresWhenTheRunTabOpensAndOneLeftLongAgoIsUploadedAndDropped() throws Exception {
        String me = signInByPhone("13700137000", "secret1");

        // last written 9 hours ago: too late to go on, the run is uploaded and dropped
        leftRun(me, System.currentTimeMillis() - 9 * 3600 * 1000L);
        MainActivity stale = start(MainActivity.class, new Intent());
        assertNull(DBManager.getInstance().getRunData());
        assertFalse(stale.findViewById(R.id.run_start_view).isShown());
        uploaded(me, 1200);

        // written just now: once the counter is heard, the running panel goes on from the run's figures
        leftRun(me, System.currentTimeMillis());
        MainActivity main = start(MainActivity.class, new Intent());
        assertTrue(main.findViewById(R.id.run_start_view).isShown());
        int[] packet = {2};
        waitUntil("the run going on", () -> {
            laps(packet[0]++); // the counter advertises as it turns
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return "10:01".equals(text(main, R.id.running_time_tv));
        }, 15000);
        assertEquals("1.20", text(main, R.id.running_km_tv));
        HeartTest.seconds(9);
        assertEquals("1.21", text(main, R.id.running_km_tv));
        assertEquals("10:10", text(main, R.id.running_time_tv));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aRunLeftLongAgoWhoseUploadFailsStaysOnThePhoneAndIsUploadedAtTheNextStart() throws Exception {
        String me = signInByPhone("13700137001", "secret1");
        leftRun(me, System.currentTimeMillis() - 9 * 3600 * 1000L);
        // the phone goes offline: its open connections drop and new ones go to a proxy that is not there
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        System.setProperty("http.nonProxyHosts", "");
        com.qualemex.sport.api.RetrofitClient.getInstance().getClient().connectionPool().evictAll();
        try {
            start(MainActivity.class, new Intent());
            okhttp3.Dispatcher requests = com.qualemex.sport.api.RetrofitClient.getInstance().getClient().dispatcher();
            waitUntil("the failed upload", () -> requests.runningCallsCount() + requests.queuedCallsCount() == 0, 10000);
            ShadowLooper.idleMainLooper();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        assertNotNull("the run left on the phone", DBManager.getInstance().getRunData());

        // online again, the next start uploads it
        start(MainActivity.class, new Intent());
        uploaded(me, 1200);
        waitUntil("the run dropped", () -> DBManager.getInstance().getRunData() == null, 10000);
    }
}
