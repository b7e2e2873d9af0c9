/*
 * Robolectric tests cover the outdoor run screen. GPS fixes are fed straight into
 * RunMapActivity.onLocationChanged, and main-looper time is moved on with ShadowLooper to run the
 * countdown, the clock, the once-a-second saving and the stop ring. Results are read from views,
 * from DBManager's single MapRunData record, and from the back end through post. The helpers build
 * on each other: running signs in, sets the weight and opens the screen from the run tab past its
 * countdown; holdStop holds the stop area until the screen ends; uploadedRun joins them and waits
 * for the result screen. Several tests leave a MapRunData record behind on purpose so that
 * MainActivity offers it again.
 */
package com.qualemex.sport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.MapRunData;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.me.activity.MyRunDataActivity;
import com.qualemex.sport.ui.run.activity.MapRunDataShowActivity;
import com.qualemex.sport.ui.run.activity.RunMapActivity;
import com.qualemex.sport.ui.run.activity.RunMapDataActivity;
import com.qualemex.sport.ui.run.activity.RunMapListActivity;
import com.qualemex.sport.view.StopMapRunProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The outdoor map run: start, track, pause and stop, upload, the road list, unfinished runs and the history. */
@Config(shadows = MapRunTest.Target28LocationManager.class)
public class MapRunTest extends AppTestBase {

    /**
     * Android keeps the GpsStatus listener calls working for apps that target API 28, as this one
     * does (the map run screen adds one); Robolectric refuses them on every API above 30.
     */
    @Implements(android.location.LocationManager.class)
    public static class Target28LocationManager extends ShadowLocationManager {
        /**
         * The set only gives removeGpsStatusListener something to undo; nothing is ever sent to
         * the listeners it holds.
         */
        private final java.util.Set<android.location.GpsStatus.Listener> gps = new java.util.HashSet<>();

        /**
         * Returning true reports the registration as successful to the screen, so it goes on as on
         * a real device.
         */
        @Implementation
        protected boolean addGpsStatusListener(android.location.GpsStatus.Listener listener) {
            gps.add(listener);
            return true;
        }

        @Implementation
        protected void removeGpsStatusListener(android.location.GpsStatus.Listener listener) {
            gps.remove(listener);
        }
    }

    /**
     * A fix as the location SDK hands it to its listener; this host has no GPS, so the SDK the
     * screen started never reports one itself.
     */
    private static void fix(RunMapActivity run, double lat, int errorCode) {
        // Every fix is built by hand and handed to the activity directly, on the test's main
        // thread.
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(lat);
        // The longitude is fixed, so all fixes lie on one meridian and each distance depends on
        // latitude alone.
        loc.setLongitude(120.0);
        // Error code 0 is a good fix; the tests pass a non-zero code such as 12 to make a failed
        // fix.
        loc.setErrorCode(errorCode);
        loc.setGpsAccuracyStatus(1);
        run.onLocationChanged(loc);
    }

    /** Fixes due north, 0.001° (111 m) apart. */
    private static void fixes(RunMapActivity run, double... lats) {
        for (double lat : lats) fix(run, lat, 0);
    }

    /**
     * Raw touch events are used because the stop area reacts to press and release separately,
     * which performClick cannot give.
     */
    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // The down time equals the event time, and the point x 5, y 0 sits inside the view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 0, 0));
    }

    /** Signed in, the run tab's outdoor run is started and its countdown has run out. */
    private static ActivityController<RunMapActivity> running(String email) throws Exception {
        // The weight is set before the run so that the upload carries 72, which
        // theFinishedRunIsUploadedWithItsTrackPictureAndShown checks later.
        post("merryGym/mine/update.do", "userId=" + signIn(email, "secret1") + "&weight=72");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.run_unhome_rl).performClick();
        // buildActivity with setup is used in place of start, so the caller keeps a controller and
        // can drive pause, stop and destroy.
        ActivityController<RunMapActivity> run = Robolectric.buildActivity(RunMapActivity.class, nextStarted()).setup();
        // Four seconds covers the countdown, which starts at "3".
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return run;
    }

    /**
     * The stop area held until the ring is full; the screen closes as Android closes a finished
     * one. Returns what the screen started next.
     */
    private static Intent holdStop(ActivityController<RunMapActivity> run) {
        // Only ACTION_DOWN is sent and never ACTION_UP, so the ring keeps filling through the two
        // idled seconds.
        touch(run.get().findViewById(R.id.stop_touch), MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(run.get().isFinishing());
        // The lifecycle is driven to destroy before the next started intent is read, so any work
        // the screen does on teardown is included.
        run.pause().stop().destroy();
        return nextStarted();
    }

    /** Seconds of a "00:mm:ss" label. */
    private static int seconds(Activity a, int id) {
        // The clock label "00:mm:ss" splits into three parts; for example "00:01:05" gives 1 × 60
        // + 5 = 65.
        String[] t = text(a, id).split(":");
        return Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }

    /** A 222 m run, stopped and uploaded; returns the result screen's intent. */
    private static Intent uploadedRun(String email) throws Exception {
        ActivityController<RunMapActivity> run = running(email);
        // Three fixes 0.001° apart make two legs of about 111 m, 222 m in all.
        fixes(run.get(), 30.000, 30.001, 30.002);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The test waits until the app has loaded the signed-in user's profile before stopping the
        // run.
        waitUntil("the profile", () -> MainApplication.getInstance().getLub() != null, 10000);
        // The stop leads to the upload screen, which sends the run and then starts the result
        // screen.
        start(RunMapDataActivity.class, holdStop(run));
        Intent[] shown = new Intent[1];
        // A lambda cannot assign a local variable, so the intent is caught in a one-element array.
        waitUntil("the uploaded run", () -> (shown[0] = nextStarted()) != null, 10000);
        assertEquals(MapRunDataShowActivity.class.getName(), shown[0].getComponent().getClassName());
        return shown[0];
    }

    @Test
    public void anOutdoorRunFromTheRunTabCountsDownThenMeasuresTheTrack() throws Exception {
        signIn("start@maprun.example", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.run_unhome_rl).performClick();
        Intent intent = nextStarted();
        // "first" marks a new run, as against "connect" for a run that is resumed.
        assertEquals("first", intent.getStringExtra("type"));
        RunMapActivity run = start(RunMapActivity.class, intent);
        assertEquals("3", text(run, R.id.down_img));
        // a fix during the countdown shows where the runner is but is no part of the run
        fixes(run, 29.999);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, run.findViewById(R.id.down_rl).getVisibility());
        // Two legs of 111 m give 0.222 km, shown to two places as 0.22.
        fixes(run, 30.000, 30.001, 30.002);
        assertEquals("0.22", text(run, R.id.maprun_start_km));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // the clock runs (the location SDK's own thread may move this host's clock on as well)
        int secs = seconds(run, R.id.maprun_start_time);
        // The time is only bounded from below, because real time can add seconds beyond the 5 s
        // idled.
        assertTrue("ran " + secs + " s", secs >= 5);
        // Pace is seconds per kilometre; for example 5 s / 0.222 km = 22 s, shown as 00'22''.
        int pace = (int) (secs / 0.222);
        assertEquals(String.format("%02d'%02d''", pace / 60, pace % 60), text(run, R.id.maprun_start_pace));
    }

    @Test
    public void theRunIsKeptInTheDatabaseEverySecond() throws Exception {
        RunMapActivity run = running("track@maprun.example").get();
        fixes(run, 30.000, 30.001);
        // a failed fix (no signal) is not part of the track
        fix(run, 31.0, 12);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Exactly one row after three seconds means each save overwrites the record and does not
        // append a new one.
        assertEquals(1, DBManager.getInstance().getMapRunDataDao().count());
        MapRunData kept = DBManager.getInstance().getMapRunData();
        // The distance is kept in two forms, three decimals in RunKmM and two in RunKm.
        assertEquals("0.111", kept.getRunKmM());
        assertEquals("0.11", kept.getRunKm());
        // The saved time has to match the clock on screen.
        assertEquals(seconds(run, R.id.maprun_start_time), kept.getRunTime());
        // The record string holds the track's coordinates, so it must contain the second good fix
        // and not the failed one.
        assertTrue(kept.getRecordStr(), kept.getRecordStr().contains("30.001") && !kept.getRecordStr().contains("31.0"));
    }

    @Test
    public void pausingLeavesTheWayOutOfTheTrackAndHoldingStopEndsTheRun() throws Exception {
        ActivityController<RunMapActivity> controller = running("pause@maprun.example");
        RunMapActivity run = controller.get();
        fixes(run, 30.000, 30.001);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The pause button swaps to the pause panel, whose clock is then checked to stay frozen
        // through three seconds.
        run.findViewById(R.id.maprun_pause_rl).performClick();
        assertEquals(View.VISIBLE, run.findViewById(R.id.runmap_pause).getVisibility());
        String time = text(run, R.id.maprun_pause_time);
        // This fix arrives while the run is paused.
        fixes(run, 30.002);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(time, text(run, R.id.maprun_pause_time));
        run.findViewById(R.id.maprun_start_rl).performClick();
        assertEquals(View.VISIBLE, run.findViewById(R.id.runmap_start).getVisibility());
        fixes(run, 30.003, 30.004);
        // 111 m before the pause and 111 m after it; the 222 m walked while paused are not counted
        assertEquals("0.22", text(run, R.id.maprun_start_km));

        // let go before the ring is full: the run goes on
        StopMapRunProgress ring = run.findViewById(R.id.smrp);
        // A bare idleMainLooper runs only what is already due, so the ring has started but cannot
        // be full yet.
        touch(run.findViewById(R.id.stop_touch), MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertTrue("ring at " + ring.getProgress(), ring.getProgress() > 0 && ring.getProgress() < 100);
        // Releasing early hides the ring, and the two further seconds show that no stop was left
        // pending.
        touch(run.findViewById(R.id.stop_touch), MotionEvent.ACTION_UP);
        assertEquals(View.GONE, ring.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(run.isFinishing());

        Intent next = holdStop(controller);
        assertEquals(RunMapDataActivity.class.getName(), next.getComponent().getClassName());
        // The 0.222 km distance stays in the local record, to be uploaded by the screen that
        // holdStop led to.
        assertEquals("0.222", DBManager.getInstance().getMapRunData().getRunKmM());
    }

    @Test
    public void stoppingARunUnder50MetresDropsIt() throws Exception {
        ActivityController<RunMapActivity> run = running("short@maprun.example");
        // 0.0003° is about 33 m, under the 50 m minimum.
        fixes(run.get(), 30.0000, 30.0003);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        touch(run.get().findViewById(R.id.stop_touch), MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog alert = ShadowDialog.getLatestDialog();
        // Instead of ending the run, the stop shows the short-run message in a dialog.
        assertEquals(run.get().getString(R.string.run_kmshort), ((TextView) alert.findViewById(R.id.tv)).getText().toString());
        // the runner reads it, then closes the screen
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        alert.findViewById(R.id.yes).performClick();
        assertTrue(run.get().isFinishing());
        run.pause().stop().destroy();
        // After the dialog is confirmed, no result or upload screen is started.
        assertNull(nextStarted());
        // nothing is left to be offered as an unfinished run
        assertNull(DBManager.getInstance().getMapRunData());
    }

    @Test
    public void theFinishedRunIsUploadedWithItsTrackPictureAndShown() throws Exception {
        Intent shown = uploadedRun("upload@maprun.example");
        // runTime arrives in seconds and covers at least the three seconds idled in uploadedRun.
        int secs = shown.getIntExtra("runTime", 0);
        assertTrue(secs >= 3);
        String uid = com.qualemex.sport.utils.SPUtils.getInstance().getString("userId", "0");
        assertNull(DBManager.getInstance().getMapRunData());
        String runs = post("merryGym/mine/getMyRunList.do", "userId=" + uid + "&type=3&date=&currentPage=1&pageSize=10");
        // The distance goes up in whole metres (222), and the run's picture URL is the same one
        // the result screen received.
        assertTrue(runs, runs.contains("\"distance\":222") && runs.contains("\"gradeList\":\"" + shown.getStringExtra("url") + "\""));
        // sent with the runner's own weight, which the back end keeps
        assertTrue(post("merryGym/mine/detail.do", "userId=" + uid).contains("\"weight\":\"72\""));
        // The picture URL points into the back end's file store, under /files/.
        assertTrue(shown.getStringExtra("url"), shown.getStringExtra("url").contains("/files/"));

        MapRunDataShowActivity result = start(MapRunDataShowActivity.class, shown);
        assertEquals("0.22", text(result, R.id.maprundata_km));
        // The "00:00:%02d" format holds here because the run lasts well under a minute.
        assertEquals(String.format("00:00:%02d", secs), text(result, R.id.maprundata_time));
    }

    @Test
    public void aRunUploadedAfterItsScreenWasLeftIsNotKeptToBeSentAgain() throws Exception {
        ActivityController<RunMapActivity> run = running("leave@maprun.example");
        fixes(run.get(), 30.000, 30.001, 30.002);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The upload screen is built with a controller so that a back press and its destruction
        // can be driven while the send is still pending.
        ActivityController<RunMapDataActivity> upload = Robolectric.buildActivity(RunMapDataActivity.class, holdStop(run)).setup();
        // the runner goes back while the run is still being sent
        upload.get().findViewById(R.id.runmapdata_back).performClick();
        upload.pause().stop().destroy();
        // The local record is deleted only once the send completes, even though its screen is
        // already gone.
        waitUntil("the local run to be deleted once sent", () -> DBManager.getInstance().getMapRunData() == null, 10000);
        String uid = com.qualemex.sport.utils.SPUtils.getInstance().getString("userId", "0");
        String runs = post("merryGym/mine/getMyRunList.do", "userId=" + uid + "&type=3&date=&currentPage=1&pageSize=10");
        // Splitting with limit -1 keeps trailing empty parts, so parts minus one counts the
        // matches exactly; one match means the run was sent once.
        assertEquals(runs, 1, runs.split("\"distance\":222", -1).length - 1);
    }

    @Test
    public void theRoadListShowsTheNewestRoadFirst() throws Exception {
        signIn("roads@maprun.example", "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.running_jumpmap).performClick();
        RunMapListActivity roads = start(RunMapListActivity.class, nextStarted());
        RecyclerView rv = roads.findViewById(R.id.run_maprv);
        // The roads load asynchronously, so the test waits until all three have arrived.
        waitUntil("the roads", () -> rv.getAdapter().getItemCount() == 3, 10000);
        assertEquals("Hill Circuit", ((TextView) row(rv, 0).itemView.findViewById(R.id.item_mapname)).getText().toString());
        assertEquals("River Trail", ((TextView) row(rv, 1).itemView.findViewById(R.id.item_mapname)).getText().toString());
        // Only the first row's tag view is checked, and it is shown.
        assertEquals(View.VISIBLE, row(rv, 0).itemView.findViewById(R.id.item_maptag).getVisibility());
    }

    @Test
    public void aRunLeftUnfinishedIsOfferedAgainAndGoesOn() throws Exception {
        ActivityController<RunMapActivity> left = running("again@maprun.example");
        fixes(left.get(), 30.000, 30.001);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // the app's process ends with the run going
        left.pause().stop().destroy();
        // The run time saved before the screen was destroyed is the floor that the resumed clock
        // must pass.
        int kept = DBManager.getInstance().getMapRunData().getRunTime();

        // On start, MainActivity finds the leftover record and offers it in a dialog.
        start(MainActivity.class, new Intent());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(offer.getContext().getString(R.string.maprun_reconnect_tv1), ((TextView) offer.findViewById(R.id.tv)).getText().toString());
        offer.findViewById(R.id.yes).performClick();
        Intent intent = nextStarted();
        assertEquals("connect", intent.getStringExtra("type"));
        RunMapActivity run = start(RunMapActivity.class, intent);
        // The resumed screen rebuilds 0.11 km from the saved track, and the next fix continues
        // from its last point, adding 111 m.
        assertEquals("0.11", text(run, R.id.maprun_start_km));
        fixes(run, 30.002);
        assertEquals("0.22", text(run, R.id.maprun_start_km));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the clock goes on from the time kept
        assertTrue(seconds(run, R.id.maprun_start_time) > kept);
    }

    @Test
    public void aRunLeftOverHalfAnHourIsOnlyOfferedForUpload() throws Exception {
        ActivityController<RunMapActivity> left = running("late@maprun.example");
        fixes(left.get(), 30.000, 30.001);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        left.pause().stop().destroy();
        // the run was kept 31 minutes ago (the wall clock cannot be moved here)
        MapRunData kept = DBManager.getInstance().getMapRunData();
        // Taking 31 minutes off the save time puts the run past the half-hour limit.
        kept.setUpTime(kept.getUpTime() - 31 * 60 * 1000);
        DBManager.getInstance().setMapRunData(kept);

        start(MainActivity.class, new Intent());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(offer.getContext().getString(R.string.maprun_reconnect_tv2), ((TextView) offer.findViewById(R.id.tv)).getText().toString());
        // The no button is hidden, so uploading is the only choice.
        assertEquals(View.GONE, offer.findViewById(R.id.no).getVisibility());
        offer.findViewById(R.id.yes).performClick();
        assertEquals(RunMapDataActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theUploadedRunShowsInTheHistoryAsAnOutdoorRun() throws Exception {
        uploadedRun("history@maprun.example");
        MyRunDataActivity history = start(MyRunDataActivity.class, new Intent());
        RecyclerView runs = history.findViewById(R.id.myrundata_rv);
        waitUntil("the run", () -> runs.getAdapter().getItemCount() == 1, 10000);
        View item = row(runs, 0).itemView;
        assertEquals("222", ((TextView) item.findViewById(R.id.item_mapkmnum)).getText().toString());
        assertTrue(((TextView) item.findViewById(R.id.item_maptype)).getText().toString()
                .contains(history.getString(R.string.myrundata_start) + " " + history.getString(R.string.run_buttom_btn1)));
        item.performClick();
        Intent open = nextStarted();
        assertEquals(MapRunDataShowActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").contains("/files/"));
    }
}
