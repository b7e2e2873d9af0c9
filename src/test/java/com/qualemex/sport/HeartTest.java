/*
 * Robolectric tests that drive the heart-rate screens the way a user would. Simulated BLE
 * advertisements play the band's part, and the main looper's clock is moved forward so timers and
 * delayed work can run. Results are checked on screen, in SharedPreferences and the local
 * database, and through the back end's endpoints via post. The static helpers advertise, beat,
 * seconds and records are shared steps. Each test signs in first, except the age test, which sets
 * the logged-in user bean directly.
 */
package com.qualemex.sport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.HeartData;
import com.qualemex.sport.ui.heartrate.activity.HeartRateDataActivity;
import com.qualemex.sport.ui.heartrate.activity.SearchActivity;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.me.activity.MyRunDataActivity;
import com.qualemex.sport.utils.BlueToothUtil;
import com.qualemex.sport.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Heart-rate training with a band: finding and binding it, training, the session's upload and the history. */
public class HeartTest extends AppTestBase {

    /**
     * Reuses DeviceTest's teardown of the same name after every test.
     */
    @After
    public void forgetOldScreens() throws Exception {
        new DeviceTest().forgetOldScreens();
    }

    /**
     * A BLE advertisement heard by every scan the app runs: the device's name and address, and a
     * record holding manufacturer data (AD type 0xFF).
     */
    static void advertise(String name, String mac, int... manufacturerData) {
        // Granted before the name is set so the device's name can be read wherever that permission
        // is checked.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        Shadows.shadowOf(device).setName(name);
        // The record is one AD structure: a length byte that counts the type byte plus the data,
        // then type 0xFF, then the data. For beat's 10 data bytes the record is 12 bytes long and
        // record[0] is 11.
        byte[] record = new byte[manufacturerData.length + 2];
        record[0] = (byte) (manufacturerData.length + 1);
        record[1] = (byte) 0xFF;
        for (int i = 0; i < manufacturerData.length; i++) {
            // Each int is narrowed to a byte, so a reading of 160 is stored as the bit pattern
            // 0xA0 (the signed byte -96).
            record[i + 2] = (byte) manufacturerData[i];
        }
        // A fixed RSSI of -50 and a zero timestamp.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0);
        // A set, so a callback registered on both scanners, for example when they are the same
        // object, hears the result once. If no scan is registered, nothing is delivered.
        Set<ScanCallback> callbacks = new LinkedHashSet<>();
        for (BluetoothLeScanner scanner : new BluetoothLeScanner[]{
                BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner(), BlueToothUtil.getInstance().getBluetoothLeScanner()}) {
            // Either scanner can be null, so null scanners are skipped rather than queried.
            if (scanner != null) {
                callbacks.addAll(Shadows.shadowOf(scanner).getScanCallbacks());
            }
        }
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** One reading of a band that sends its heart rate in the third byte of a 10-byte "02 FF" packet. */
    static void beat(String name, String mac, int bpm) {
        // The packet opens with 0x02 0xFF, and the bpm sits at index 2 of the manufacturer data.
        advertise(name, mac, 0x02, 0xFF, bpm, 0, 0, 0, 0, 0, 0, 0);
    }

    static void seconds(int n) {
        // Runs every task posted to the main looper that falls due within the next n seconds of
        // simulated time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void aBandFoundBySearchingIsBoundToTheAccountAndShownOnTheRunTab() throws Exception {
        String me = signIn("band@example.com", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.run_heartrate_btn).performClick();
        // Starts the search screen with the Intent DeviceTest.started returns for SearchActivity.
        SearchActivity search = start(SearchActivity.class, DeviceTest.started(SearchActivity.class));
        // the band is still off: the search finds nothing, and Retry searches again
        seconds(11);
        search.findViewById(R.id.refresh_nfc).performClick();

        // Both bands advertise after Retry, so the new scan's callbacks hear them.
        beat("HR-1111", "11:22:33:44:55:66", 0);
        beat("HR-7788", "AA:BB:CC:DD:EE:01", 0);
        RecyclerView found = search.findViewById(R.id.search_rv);
        seconds(1);
        waitUntil("both bands listed", () -> found.getChildCount() == 2, 5000);
        // The second row is the one expected to be HR-7788. The bound id 7788 checked below
        // matches the digits in that name.
        found.getChildAt(1).performClick();
        search.findViewById(R.id.search_btn).performClick();
        waitUntil("the bind", search::isFinishing, 10000);

        // Reads the binding back from the server to prove it was stored there.
        String bound = post("merryGym/heartRate/getBindHeartRateDeviceInfo.do", "userId=" + me);
        assertTrue(bound, bound.contains("\"heartRateDeviceId\":\"7788\"") && bound.contains("AA:BB:CC:DD:EE:01"));
        waitUntil("the band on the run tab", () -> "ID:7788".equals(text(main, R.id.run_nfc_id)), 5000);
        assertEquals("HR-7788", SPUtils.getInstance().getString("bluetoothName", ""));
    }

    @Test
    public void readingsFromTheBoundBandAreShownWhileTrainingAndTheSessionIsUploadedWhenStopped() throws Exception {
        String me = signIn("train@example.com", "secret1");
        // The band is bound on the server only, so the run tab has to learn about it from the back
        // end when MainActivity starts.
        post("merryGym/heartRate/userBindDevice.do", "userId=" + me + "&heartRateDeviceId=5151&heartRateMac=AA:BB:CC:DD:EE:02");
        MainActivity main = start(MainActivity.class, new Intent());
        waitUntil("the bound band from the back end", () -> "ID:5151".equals(text(main, R.id.run_nfc_id)), 10000);

        main.findViewById(R.id.run_heartrate_btn).performClick();
        // Three readings, one second apart. The screen shows the last one (160) and a timer of 3
        // seconds, and the average (120+140+160)/3 is 140.
        int[] bpm = {120, 140, 160};
        for (int b : bpm) {
            beat("HR-5151", "AA:BB:CC:DD:EE:02", b);
            seconds(1);
        }
        assertEquals("160", text(main, R.id.nfc_train_heartnum));
        assertEquals("00'03''", text(main, R.id.nfc_train_hearttime));

        main.findViewById(R.id.run_heartrate_stopbtn).performClick();
        // Confirms the stop dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        HeartRateDataActivity data = start(HeartRateDataActivity.class, DeviceTest.started(HeartRateDataActivity.class));
        assertEquals("140", text(data, R.id.heartrate_data_heartaverage));
        assertEquals("3", text(data, R.id.heartrate_data_traintime));
        // the session is shared as a picture at least as wide as a phone's screen
        data.findViewById(R.id.heartrate_data_shaperl).performClick();
        int width = DeviceTest.started(com.qualemex.sport.ui.other.ShapeActivity.class).getIntExtra("w", 0);
        // The width must reach 320 dp in pixels. At a density of 1.0 that is 320 px, and at 2.0 it
        // is 640 px.
        assertTrue("picture width " + width, width >= 320 * data.getResources().getDisplayMetrics().density);

        // The upload is asynchronous, so the server's record list is polled.
        waitUntil("the session on the back end", () -> records(me).contains("\"averageHeart\":140"), 10000);
    }

    /**
     * Any failure yields "", so a waitUntil predicate keeps polling instead of throwing. This
     * requests page 1 with up to 10 records of type 3.
     */
    static String records(String me) {
        try {
            return post("merryGym/heartRate/getHeartRateRecordList.do", "userId=" + me + "&pageNum=1&pageSize=10&type=3&time=");
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void aSessionKeptOnThePhoneIsSentOnTheNextStartAndThenDropped() throws Exception {
        String me = signIn("later@example.com", "secret1");
        // What the data screen keeps when its upload fails.
        HeartData kept = new HeartData(null, me, "0", "20240305101500", "20240305102000", "20240305102000", "100,110,120", "64", "35");
        // Stored only on the phone. The average of 100, 110 and 120 is 110, and 10:15:00 to
        // 10:20:00 is 300 seconds.
        DBManager.getInstance().addHeartData(kept);

        start(MainActivity.class, new Intent());
        // Starting the main screen is what sends the kept session.
        waitUntil("the kept session on the back end", () -> records(me).contains("\"averageHeart\":110"), 10000);
        assertTrue(records(me).contains("\"duration\":300"));
        // The local copy disappears once the upload has gone through.
        waitUntil("the phone's copy dropped", () -> DBManager.getInstance().getAllHeartData().isEmpty(), 5000);
    }

    @Test
    public void theHeartHistoryShowsThePeriodsTotalsAndListAndOpensASession() throws Exception {
        String me = signIn("history@example.com", "secret1");
        // The session starts one hour ago and ends 3,000,000 ms (50 minutes) ago, so it lasts 600
        // s. That duration shows as 10.0 minutes, "00:10:00" and "10:00" below.
        String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(System.currentTimeMillis() - 3600000));
        String end = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(System.currentTimeMillis() - 3000000));
        // The session is posted as a one-element JSON array, URL-encoded. The readings 90, 130 and
        // 170 average 130, and cal is 88.
        post("merryGym/heartRate/uploadSportData.do", "sportData=" + java.net.URLEncoder.encode("[{\"userId\":\"" + me
                + "\",\"companyId\":\"0\",\"startTime\":\"" + now + "\",\"endTime\":\"" + end + "\",\"createTime\":\"" + end
                + "\",\"hearts\":\"90,130,170\",\"maxHeartPercent\":\"90\",\"cal\":\"88\"}]", "UTF-8"));

        MyRunDataActivity data = start(MyRunDataActivity.class, new Intent());
        data.findViewById(R.id.data_heart).performClick();
        // The month's totals: one run and 88 for the calories.
        waitUntil("the month's totals", () -> "1".equals(text(data, R.id.myheartdata_runnum_tv)) && "88".equals(text(data, R.id.myheartdata_kilowatt)), 10000);
        assertEquals("10.0", text(data, R.id.myheartdata_time));
        RecyclerView list = data.findViewById(R.id.myheartdata_rv);
        seconds(1);
        waitUntil("the session in the list", () -> list.getChildCount() == 1, 5000);
        assertEquals("130", ((TextView) list.getChildAt(0).findViewById(R.id.heartdata_heart)).getText().toString());
        assertEquals("00:10:00", ((TextView) list.getChildAt(0).findViewById(R.id.heartdata_time)).getText().toString());

        // Opens the session from its row's button.
        list.getChildAt(0).findViewById(R.id.hdabtn).performClick();
        HeartRateDataActivity session = start(HeartRateDataActivity.class, DeviceTest.started(HeartRateDataActivity.class));
        assertEquals("130", text(session, R.id.heartrate_data_heartaverage));
        assertEquals("10:00", text(session, R.id.heartrate_data_traintime));
        assertEquals("88", text(session, R.id.heartrate_data_clearhot));
        // the zone times in the live summary's order: the lowest zone (the 90 bpm third) last
        assertEquals("3:20", text(session, R.id.view_heartrate_data_t5tv));
    }

    @Test
    public void theMaximumHeartRateFollowsTheUsersAge() throws Exception {
        // A user is set on the application directly, with no sign-in. Only the birthday matters
        // here.
        com.qualemex.sport.bean.LoginUserBean user = new com.qualemex.sport.bean.LoginUserBean();
        user.setBirthday("1990.01.01");
        MainApplication.getInstance().setLub(user);
        BlueToothUtil band = BlueToothUtil.getInstance();
        // The update flag is set first, then one reading of 148 passes through heartRe, which is
        // expected to compute the maximum.
        band.setDataUpdataFlag(true);
        band.heartRe(148);
        // maxHartRate is private, so it is read by reflection.
        java.lang.reflect.Field max = BlueToothUtil.class.getDeclaredField("maxHartRate");
        max.setAccessible(true);
        // Age is taken from the year alone, which is exact for a 1 January birthday. At age 35 the
        // expected maximum is 208 - 24.5 = 183.5.
        int age = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990;
        assertEquals(208 - 0.7 * age, max.getDouble(band), 0.001);
    }
}
