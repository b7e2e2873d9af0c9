/*
 * Robolectric tests for the run features: the run home, roads and their rooms, running in a room,
 * the floating window, history, the monthly goal and training programs. Each test drives real
 * screens by clicking their views and checks what they show against a stub back end, which it
 * seeds and reads over HTTP through post. Shared helpers build a running treadmill session in a
 * fixed order: sign in, scan the treadmill's QR code, let the one-second tick write the local run
 * record, then open a room on the first road. After each test, endTreadmillRun stops the treadmill
 * run and the room socket so that no run or connection carries into the next test.
 */
package com.qualemex.sport;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.me.activity.MyRunDataActivity;
import com.qualemex.sport.ui.run.activity.AllListPersonActivity;
import com.qualemex.sport.ui.run.activity.RoadDetailsActivity;
import com.qualemex.sport.ui.run.activity.RunMapListActivity;
import com.qualemex.sport.view.CircleProcessView;
import com.qualemex.sport.view.xfc.DraggableFloatView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.ui.run.activity.RunActivity;
import com.qualemex.sport.ui.run.activity.RunDataActivity;
import com.qualemex.sport.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Runs and group rides: the run home, roads and their rooms, running in a room, history, goal, programs and the map run. */
public class RunTest extends AppTestBase {

    /** A treadmill run a test started ends with it, as it would when the app's process ends. */
    @After
    public void endTreadmillRun() {
        // JUnit runs this after every test, including ones that never started a run. Stopping the
        // data upload comes before closing the socket, in the order the app's own shutdown would
        // reach them.
        com.qualemex.sport.utils.BlueToothUtil.getInstance().upRunData(false);
        com.qualemex.sport.utils.SocketUtil.getInstance().stopSocker();
    }

    /** Another runner, made on the back end as their own phone would; returns the id. */
    private static String otherRunner(String email, String name) throws Exception {
        // The fixed password and type=2 match the login below. Register and login are two calls,
        // so the id comes from the login reply and not from registration.
        post("merryGym/user/register.do", "email=" + email + "&password=pw1234&type=2");
        // The pattern takes the first "id":<digits> in the login reply as the runner's id. A reply
        // without one fails the assertTrue below instead of returning an empty id.
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(
                post("merryGym/user/login.do", "email=" + email + "&password=pw1234&type=2&phoneNumber="));
        assertTrue(m.find());
        // The display name set here is what road pages, rank lists and room cards show for this
        // runner, for example "Champ" or "Bea".
        post("merryGym/mine/update.do", "userId=" + m.group(1) + "&wxName=" + name);
        return m.group(1);
    }

    /**
     * Waits while the treadmill's one-second tick goes on, as on a phone: each tick reports my run
     * to the room server, which answers with the room's runners.
     */
    private static void waitRunning(String what, java.util.function.BooleanSupplier condition) {
        // Each poll first moves the main looper's clock on by one second, so tasks that the app
        // posts on that looper run before the condition is tested. Within the 10000 limit this
        // gives the treadmill tick about ten chances to report and receive the room list.
        waitUntil(what, () -> {
            // Without advancing the clock the tick would never fire under Robolectric, and a
            // condition that depends on the room server's reply would never change.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return condition.getAsBoolean();
        }, 10000);
    }

    /** A finished treadmill run as the treadmill side uploads it. */
    private static void treadmillRun(String uid, String km, String roadId) throws Exception {
        // Distance is in km as text, for example "5.250", which the home screen later shows as
        // 5250 m. With a null roadId the run only counts toward the month totals. With a road it
        // is filed under that road and a fixed houseId of 1, which is what the road's champion and
        // rank read.
        post("TW_Server/run/addRunHistory.do", "deviceId=RUN002&uid=" + uid + "&cal=120&distance=" + km
                + "&runTime=1200&speed=7.5&weight=60&speedlist=&step=&refitHash=h&gradelist="
                + (roadId == null ? "" : "&roadId=" + roadId + "&houseId=1"));
    }

    /**
     * The run tab with a treadmill run going: the camera is shown the treadmill's QR code, then the
     * treadmill's one-second tick writes the local run record.
     */
    private static MainActivity treadmillRunning(String account) throws Exception {
        // The Chinese build's accounts are phone numbers, so any account string without "@" signs
        // in by phone.
        if (account.contains("@")) {
            signIn(account, "secret1");
        } else { // the Chinese build's accounts are phone numbers
            signInByPhone(account, "secret1");
        }
        MainActivity main = start(MainActivity.class, new Intent());
        // The scan button opens the camera screen. Its intent is taken from the started queue and
        // started by hand, since Robolectric does not start activities on its own.
        main.findViewById(R.id.run_scanqr).performClick();
        CaptureActivity capture = start(CaptureActivity.class, nextStarted());
        // The treadmill device id is encoded as a 200x200 QR matrix and turned into a camera frame
        // for decodeFrame.
        BitMatrix qr = new QRCodeWriter().encode("RUN001", BarcodeFormat.QR_CODE, 200, 200);
        // An NV21 frame is a full-size luma plane followed by a half-size chroma plane, so
        // 200*200*3/2 = 60000 bytes. Only the first 40000 luma bytes are written; the chroma stays
        // zero, which the decoder's luminance-only reading ignores.
        byte[] nv21 = new byte[200 * 200 * 3 / 2];
        for (int y = 0; y < 200; y++) {
            // A set module (true) becomes a dark pixel (0) and a clear one becomes white (255), so
            // the decoder sees black-on-white code.
            for (int x = 0; x < 200; x++) nv21[y * 200 + x] = (byte) (qr.get(x, y) ? 0 : 255);
        }
        capture.decodeFrame(nv21, 200, 200);
        Intent[] shown = new Intent[1];
        // A successful decode starts the next screen. The loop keeps pulling from the started
        // queue until an intent appears, and the array lets the lambda hand that intent out.
        waitUntil("the scanned device", () -> (shown[0] = nextStarted()) != null, 10000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.run_start_view).getVisibility());
        // 1.5 s of main-looper time lets the one-second treadmill tick run at least once, which is
        // what writes the local run record polled for next.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // Helpers and tests later read this record for the run's distance and house id, so
        // returning before it exists would make them see null.
        waitUntil("the run record", () -> DBManager.getInstance().getRunData() != null, 5000);
        return main;
    }

    /**
     * The treadmill's lap sensor reports one lap every 500 ms (7.2 km/h at coefficient 1); it
     * reaches the app over BLE, which this host has no radio for, so its reading is set here.
     */
    private static void treadmillLaps() throws Exception {
        // Fields are reached by reflection on the instance's own class, so a renamed field fails
        // here with NoSuchFieldException, not later with a wrong distance.
        Object treadmill = com.qualemex.sport.utils.BlueToothUtil.getInstance();
        java.lang.reflect.Field lapTime = treadmill.getClass().getDeclaredField("m3QTimeInt");
        java.lang.reflect.Field laps = treadmill.getClass().getDeclaredField("m3QsNum");
        lapTime.setAccessible(true);
        laps.setAccessible(true);
        // 500 ms per lap at coefficient 1 gives 7.2 km/h, which is 2 m/s. For example, 40 s of
        // ticks adds 0.08 km, the figure the stop test checks.
        lapTime.set(treadmill, 500d);
        laps.set(treadmill, 1);
    }

    /** Whether the view shows on a 1080x1920 phone screen, the screen's window laid out at that size. */
    private static boolean onScreen(android.app.Activity screen, View view) {
        // The decor view is measured and laid out by hand because Robolectric's window has no real
        // size. Without this every view would report zero size and always count as off screen.
        View window = screen.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        // The view's own bounds are mapped into window coordinates. An empty rect (zero width or
        // height) or one wholly outside 0..1080 by 0..1920 counts as not shown.
        android.graphics.Rect r = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        ((android.view.ViewGroup) window).offsetDescendantRectToMyCoords(view, r);
        return !r.isEmpty() && r.intersect(0, 0, 1080, 1920);
    }

    /** From the run tab: the road list, the first road, a new open room; returns the room screen's intent. */
    private static Intent openNewRoom(MainActivity main) {
        // This is the road list entry on the run tab, which shows only while a treadmill run is
        // going, so callers must first use treadmillRunning.
        main.findViewById(R.id.running_jumpmap).performClick();
        RunMapListActivity roads = start(RunMapListActivity.class, nextStarted());
        RecyclerView rv = roads.findViewById(R.id.run_maprv);
        // The stub back end serves three roads. Later checks read the new room back under roadId=3
        // and expect "Hill Circuit", so that road must be the list's first row.
        waitUntil("the roads", () -> rv.getAdapter().getItemCount() == 3, 10000);
        row(rv, 0).itemView.performClick();
        RoadDetailsActivity road = start(RoadDetailsActivity.class, nextStarted());
        road.findViewById(R.id.roaddetails_foundhome).performClick();
        // The create-room dialog is the latest one shown. Clicking open_rl before create_ok makes
        // a room with no password, which lets other runners join with an empty housePwd.
        android.app.Dialog create = ShadowDialog.getLatestDialog();
        create.findViewById(R.id.open_rl).performClick();
        create.findViewById(R.id.create_ok).performClick();
        Intent[] run = new Intent[1];
        // Creating the room starts the room screen. The intent is returned unstarted so that
        // callers can read houseNum first or start it themselves.
        waitUntil("the room", () -> (run[0] = nextStarted()) != null, 10000);
        assertEquals(RunActivity.class.getName(), run[0].getComponent().getClassName());
        return run[0];
    }

    @Test
    public void runHomeShowsBannersAndTheMonthTotalsFromTheBackEnd() throws Exception {
        // signIn returns the new user's id, which the uploaded run is filed under.
        String uid = signIn("home@run.example", "secret1");
        treadmillRun(uid, "5.250", null);
        MainActivity main = start(MainActivity.class, new Intent());
        TextView km = main.findViewById(R.id.run_allnum_tv1);
        TextView decimals = main.findViewById(R.id.run_allnum_tv2);
        // The month's distance is split over two views. 5.250 km shows as "5." in one and "25" in
        // the other, so this waits for the integer part and then checks the two decimals.
        waitUntil("the month totals", () -> "5.".equals(km.getText().toString()), 10000);
        assertEquals("25", decimals.getText().toString());
        // 5250 m of the default goal of 25 km
        assertEquals(21, (int) ((CircleProcessView) main.findViewById(R.id.run_round_cpv)).getProgress());
        // The banner view wraps its pager as the first child. Two pages are expected from the back
        // end's banners.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.run_banner)).getChildAt(0);
        waitUntil("the banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 10000);
    }

    @Test
    public void roadShowsItsRoomsWeekChampionAndRank() throws Exception {
        // Two runners on road 2, the champion with 3.456 km and me with 1.500 km. A room created
        // with an empty name and password makes the road's room list non-empty.
        String me = signIn("rank@run.example", "secret1");
        String champ = otherRunner("champ@run.example", "Champ");
        treadmillRun(champ, "3.456", "2");
        treadmillRun(me, "1.500", "2");
        post("TW_Server/runOnline/createRoadHouse.do", "roadId=2&houseName=&housePwd=");

        // The road list is opened straight from an intent with the treadmill's device id, with no
        // scan first.
        RunMapListActivity roads = start(RunMapListActivity.class, new Intent().putExtra("deviceId", "RUN001"));
        RecyclerView rv = roads.findViewById(R.id.run_maprv);
        waitUntil("the roads", () -> rv.getAdapter().getItemCount() == 3, 10000);
        // Rows are found by name, not position. If "River Trail" is missing, river stays -1 and
        // row fails at the click below.
        int river = -1;
        for (int i = 0; i < 3; i++) {
            if ("River Trail".equals(((TextView) row(rv, i).itemView.findViewById(R.id.item_mapname)).getText().toString())) river = i;
        }
        row(rv, river).itemView.performClick();
        Intent details = nextStarted();
        assertEquals(RoadDetailsActivity.class.getName(), details.getComponent().getClassName());

        RoadDetailsActivity road = start(RoadDetailsActivity.class, details);
        RecyclerView rooms = road.findViewById(R.id.roaddetails_rv);
        waitUntil("the rooms", () -> rooms.getAdapter().getItemCount() >= 1, 10000);
        assertEquals("River Trail", ((TextView) road.findViewById(R.id.roaddetails_title)).getText().toString());
        assertEquals("Champ", ((TextView) road.findViewById(R.id.roaddetails_onepersonname)).getText().toString());
        // 3.456 km shows as "3.4km", so the page cuts to one decimal rather than rounding, which
        // would give "3.5km".
        assertEquals("3.4km", ((TextView) road.findViewById(R.id.roaddetails_onepersondistance)).getText().toString());

        road.findViewById(R.id.roaddetails_personlist_rl).performClick();
        AllListPersonActivity rank = start(AllListPersonActivity.class, nextStarted());
        TextView myRank = rank.findViewById(R.id.alllistperson_usernum);
        waitUntil("my rank", () -> "2".equals(myRank.getText().toString()), 10000);
        assertEquals(2, ((RecyclerView) rank.findViewById(R.id.alllistperson_rv)).getAdapter().getItemCount());
    }

    @Test
    public void creatingARoomJoinsItAndConnectsToTheRoomServer() throws Exception {
        // The room is created on the back end at once, so its user count can be read before the
        // room screen opens.
        MainActivity main = treadmillRunning("join@run.example");
        Intent intent = openNewRoom(main);
        String houseNum = intent.getStringExtra("houseNum");
        // The new room's number from the intent must appear in road 3's detail with exactly one
        // runner, the creator.
        assertTrue(post("merryGym/run/getRoadDetail.do", "roadId=3&userId=").contains("\"houseNumber\":" + houseNum + ",\"userCount\":1"));

        RunActivity room = start(RunActivity.class, intent);
        assertEquals("Hill Circuit", ((TextView) room.findViewById(R.id.run_mapname)).getText().toString());
        RecyclerView users = room.findViewById(R.id.run_userlist_rv);
        // the room server's list of runners reaches the screen over the socket (the first list,
        // sent on connecting, may come before the screen listens; the next comes with a run report)
        waitRunning("the room's runners", () -> users.getAdapter().getItemCount() == 1);
        assertEquals("1", ((TextView) room.findViewById(R.id.run_userlist_usernum)).getText().toString());
        // Besides the list holding my row, the list view itself must lie inside the laid-out phone
        // screen.
        assertTrue("the runner list on the screen, under my avatar", onScreen(room, users));
    }

    @Test
    public void aRoomThatFillsUpBeforeMyTapTurnsMeAwayAndMyRunStaysWithMyRoom() throws Exception {
        MainActivity main = treadmillRunning("turnedaway@run.example");
        // My own room is created first, so the local run record holds its house id before the
        // refused join is tried.
        String mine = openNewRoom(main).getStringExtra("houseNum");
        // another room on the road, with 19 runners in it
        Matcher crowd = Pattern.compile("\"data\":(\\d+)").matcher(post("TW_Server/runOnline/createRoadHouse.do", "roadId=3&houseName=Crowd&housePwd="));
        assertTrue(crowd.find());
        // join ends with deviceId=CROWD, and each runner's number plus "phone" is appended, giving
        // distinct device ids CROWD1phone through CROWD19phone.
        String join = "&roadId=3&housePwd=&requestType=phone&houseId=" + crowd.group(1) + "&deviceId=CROWD";
        // i runs from 1 to 19, so the crowded room holds 19 runners while the list is loaded.
        for (int i = 1; i < 20; i++) {
            post("TW_Server/runOnline/goToRunLine.do", "userId=" + otherRunner("crowd" + i + "@run.example", "Crowd " + i) + join + i + "phone");
        }
        main.findViewById(R.id.running_jumpmap).performClick();
        RunMapListActivity roads = start(RunMapListActivity.class, nextStarted());
        RecyclerView rv = roads.findViewById(R.id.run_maprv);
        waitUntil("the roads", () -> rv.getAdapter().getItemCount() == 3, 10000);
        row(rv, 0).itemView.performClick();
        RecyclerView rooms = start(RoadDetailsActivity.class, nextStarted()).findViewById(R.id.roaddetails_rv);
        RecyclerView.ViewHolder[] crowded = new RecyclerView.ViewHolder[1];
        // Rooms are listed with the crowded one last. The wait grabs that row's holder once its
        // runner count reads "19" and keeps it for the click.
        waitUntil("the crowded room", () -> rooms.getAdapter().getItemCount() > 0 && "19".equals(((TextView) (crowded[0] = row(rooms,
                rooms.getAdapter().getItemCount() - 1)).itemView.findViewById(R.id.roaddetails_rvitem_homeperson)).getText().toString()), 10000);
        assertEquals("Crowd", ((TextView) crowded[0].itemView.findViewById(R.id.roaddetails_rvitem_homenum)).getText().toString());

        // a 20th runner gets in just before my tap: the server turns me away
        post("TW_Server/runOnline/goToRunLine.do", "userId=" + otherRunner("crowd20@run.example", "Crowd 20") + join + "20phone");
        // The row still shows 19, but the server now has 20. The click asks to join, and the
        // server's refusal comes back as a toast.
        crowded[0].itemView.performClick();
        waitUntil("the refusal", () -> "The room is full".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        // After the refusal the local run record must still point at the room created at the
        // start, not the crowded one.
        assertEquals(mine, DBManager.getInstance().getRunData().getHouseId());
    }

    @Test
    public void roomShowsOtherRunnersAndTradesExpressions() throws Exception {
        MainActivity main = treadmillRunning("together@run.example");
        // My user id as the app stored it at sign-in, with "0" if it is missing. Bea's praise
        // below is addressed to this id.
        String me = com.qualemex.sport.utils.SPUtils.getInstance().getString("userId", "0");
        Intent intent = openNewRoom(main);
        String house = intent.getStringExtra("houseNum");
        RunActivity room = start(RunActivity.class, intent);
        RecyclerView users = room.findViewById(R.id.run_userlist_rv);
        waitRunning("me in the room", () -> users.getAdapter().getItemCount() == 1);

        // Bea joins on her treadmill and reports her run data over the room connection
        String bea = otherRunner("bea@run.example", "Bea");
        // Bea joins through the back end with device id RUN002phone, the same id she then uses as
        // "from" on the socket.
        post("TW_Server/runOnline/goToRunLine.do", "userId=" + bea + "&roadId=3&deviceId=RUN002phone&houseId=" + house
                + "&housePwd=&requestType=phone");
        // A raw socket to the stub's room port plays Bea's phone. Messages are one JSON object per
        // line in both directions, and reads time out after 10 s instead of hanging the test.
        try (Socket socket = new Socket("127.0.0.1", stubserver.StubServer.ROOM_PORT)) {
            socket.setSoTimeout(10000);
            OutputStream out = socket.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // The envelope shared by Bea's messages: sender, road, room, "server" as the target,
            // then a type and a data object added per message.
            String head = "{\"from\":\"RUN002phone\",\"roadId\":\"3\",\"houseNum\":\"" + house + "\",\"to\":\"server\",\"msgId\":\"1\",\"msg\":\"\",";
            // Type 1 is a run report. The room server merges it into the room's runner list, which
            // reaches my screen as a list of two.
            out.write((head + "\"type\":\"1\",\"data\":{\"userId\":\"" + bea + "\",\"wxName\":\"Bea\",\"sex\":\"2\",\"headImage\":\"\","
                    + "\"deviceId\":\"RUN002phone\",\"runDistance\":\"1.234\",\"runTime\":\"300\",\"speed\":\"8.0\"}}\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            waitUntil("Bea in the room", () -> users.getAdapter().getItemCount() == 2, 10000);
            RecyclerView.ViewHolder first = row(users, 0);
            // Bea sorts first with 1.234 km, ahead of me, so the row shows her name and her
            // distance text unchanged.
            assertEquals("Bea", ((TextView) first.itemView.findViewById(R.id.item_runuserlist_top_name)).getText().toString());
            assertEquals("1.234", ((TextView) first.itemView.findViewById(R.id.item_runuserlist_top_kmnum)).getText().toString());
            assertEquals("2", ((TextView) room.findViewById(R.id.run_userlist_usernum)).getText().toString());

            // I send Bea a coffee from her card
            first.itemView.performClick();
            // Clicking Bea's row opens her card. The wait needs the dialog showing and the coffee
            // button inflated before clicking it.
            waitUntil("Bea's card", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.run_userdialog_coffee) != null, 10000);
            ShadowDialog.getLatestDialog().findViewById(R.id.run_userdialog_coffee).performClick();
            String line;
            // Lines from the server are read and dropped until one carries type 4, the expression
            // sent from the card. A null line means the stream ended, which assertNotNull reports.
            while ((line = in.readLine()) != null && !line.contains("\"type\":4")) {
                // room lists (type 3) pass by
            }
            assertNotNull(line);
            // The whole line is the failure message. The coffee must be addressed to Bea's user id
            // and carry expression 4.
            assertTrue(line, line.contains("\"toUserId\":\"" + bea + "\"") && line.contains("\"expressionId\":4"));

            // Bea answers with praise, which shows on my screen
            out.write((head + "\"type\":\"2\",\"data\":{\"fromUserId\":\"" + bea + "\",\"fromWxName\":\"Bea\",\"fromHeadImage\":\"\","
                    + "\"toUserId\":\"" + me + "\",\"toWxName\":\"\",\"expressionId\":1}}\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            TextView gift = room.findViewById(R.id.run_giftv_tv);
            waitUntil("Bea's praise", () -> gift.getText().toString().startsWith("Bea"), 10000);
            assertEquals(View.VISIBLE, room.findViewById(R.id.run_showtv_rl).getVisibility());
        }
    }

    @Test
    public void stoppingTheRunLeavesTheRoomAndTheUploadedRunShowsInTheHistory() throws Exception {
        MainActivity main = treadmillRunning("finish@run.example");
        String house = openNewRoom(main).getStringExtra("houseNum");
        treadmillLaps();
        // 40 s of ticks at the lap rate set by treadmillLaps gives 2 m/s * 40 s = 80 m, so the run
        // tab must show at least 0.08 km.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        double km = Double.parseDouble(((TextView) main.findViewById(R.id.running_km_tv)).getText().toString());
        assertTrue("run tab shows " + km, km >= 0.08);

        main.findViewById(R.id.running_stop_rl).performClick();
        // Stop asks for confirmation in a dialog, and only its yes button ends the run.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent[] summary = new Intent[1];
        // Other screens may start first, so the loop skips intents until the run summary arrives.
        waitUntil("the run's summary", () -> (summary[0] = nextStarted()) != null
                && summary[0].getComponent().getClassName().endsWith("RunDataActivity"), 10000);
        double ran = Double.parseDouble(summary[0].getStringExtra("kmNum"));
        // The summary's distance must match what the run tab showed to within 5 m.
        assertEquals(km, ran, 0.005);
        // the summary is shared as a picture of it
        start(RunDataActivity.class, summary[0]).findViewById(R.id.run_data_shaperl).performClick();
        // Sharing must hand the share screen a non-empty picture file and a positive height.
        Intent share = DeviceTest.started(com.qualemex.sport.ui.other.ShapeActivity.class);
        assertTrue(new java.io.File(share.getStringExtra("path")).length() > 0 && share.getIntExtra("h", 0) > 0);
        // Leaving the room is polled on the back end until the room's count drops to 0. Failed
        // requests count as not yet, so a passing error retries instead of ending the test.
        waitUntil("leaving the room", () -> {
            try {
                return post("merryGym/run/getRoadDetail.do", "roadId=3&userId=").contains("\"houseNumber\":" + house + ",\"userCount\":0");
            } catch (Exception e) {
                return false;
            }
        }, 10000);

        MyRunDataActivity history = start(MyRunDataActivity.class, new Intent());
        RecyclerView runs = history.findViewById(R.id.myrundata_rv);
        waitUntil("the uploaded run", () -> runs.getAdapter().getItemCount() == 1, 10000);
        assertTrue("the run's row on the screen", onScreen(history, runs) && runs.getChildCount() == 1);
        // History lists the run in metres: the summary's km times 1000, rounded, so 0.08 shows as
        // "80".
        assertEquals("" + Math.round(ran * 1000), ((TextView) row(runs, 0).itemView.findViewById(R.id.item_mapkmnum)).getText().toString());
        assertEquals("1", ((TextView) history.findViewById(R.id.myrundata_runnum_tv)).getText().toString());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void leavingTheRoomShowsTheRunInAFloatingWindowThatLeadsBackToTheRoomAndStopsTheRun() throws Exception {
        // Overlay permission must be set before the run starts, since the floating window is only
        // added when the app may draw over other screens.
        ShadowSettings.setCanDrawOverlays(true); // the user lets the app show over other screens, as it asks on the first scan
        MainActivity main = treadmillRunning("13800138024");
        // The road list entry shows only during a treadmill run, so this confirms the phone-number
        // sign-in and scan started one.
        assertTrue(main.findViewById(R.id.running_jumpmap).isShown());
        Intent intent = openNewRoom(main);
        RunActivity room = start(RunActivity.class, intent);
        treadmillLaps();
        // Waiting for more than 60 m of local distance means the window later shows a real figure,
        // not zero.
        waitRunning("some distance run", () -> Double.parseDouble(DBManager.getInstance().getRunData().getDistance()) > 0.06);
        // The shadow window manager lists every view added as its own window, which is where the
        // floating run view lives.
        ShadowWindowManagerImpl windows = Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().stream().noneMatch(v -> v instanceof DraggableFloatView));

        // leaving the room for the road's page, the run floats over it
        room.findViewById(R.id.run_back_rl).performClick();
        // Back from the room starts the road page, and leaving the room is what adds the floating
        // window.
        startNext(RoadDetailsActivity.class);
        View window = windows.getViews().stream().filter(v -> v instanceof DraggableFloatView).findFirst().get();
        assertTrue(window.findViewById(R.id.xfc_zk).isShown());
        // Clicking this view of the window brings the run's figures, the way back to the room and
        // stop into view.
        window.findViewById(R.id.xfc_zk).performClick();
        TextView km = window.findViewById(R.id.xfc_run_tv2);
        // The window's distance text must equal the local run record's distance string exactly.
        // Ticks keep running while this is polled.
        waitRunning("the window's figures", () -> DBManager.getInstance().getRunData().getDistance().equals(km.getText().toString()));
        assertTrue(window.findViewById(R.id.xfc_back_house).isShown());
        window.findViewById(R.id.xfc_back_house).performClick();
        // Back to the room must reopen the same room, checked by its houseNum.
        Intent back = AccountTest.awaitStart(RunActivity.class);
        assertEquals(intent.getStringExtra("houseNum"), back.getStringExtra("houseNum"));

        // Stop, confirmed, ends the run and uploads what the window showed
        long m = Math.round(Double.parseDouble(km.getText().toString()) * 1000);
        window.findViewById(R.id.xfc_run_stop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The local run record is cleared once the finished run has been uploaded, so its absence
        // marks the upload done.
        waitUntil("the upload", () -> DBManager.getInstance().getRunData() == null, 10000);
        String uid = com.qualemex.sport.utils.SPUtils.getInstance().getString("userId", "0");
        assertTrue(post("merryGym/mine/getMyRunList.do", "userId=" + uid).contains("\"distance\":" + m + ","));
    }

    @Test
    public void aNewRunGoalIsKeptByTheBackEndAndMeasuresTheRunHome() throws Exception {
        String uid = signIn("goal@run.example", "secret1");
        // 6 km in the month against the default 25 km goal gives 6000 / 25000 * 100 = 24 on the
        // ring.
        treadmillRun(uid, "6.000", null);
        MainActivity main = start(MainActivity.class, new Intent());
        CircleProcessView ring = main.findViewById(R.id.run_round_cpv);
        waitUntil("the month totals", () -> (int) ring.getProgress() == 24, 10000);

        main.findViewById(R.id.run_jump_setting).performClick();
        start(com.qualemex.sport.ui.run.activity.RunSettingActivity.class, nextStarted()).findViewById(R.id.runsetting_item3).performClick();
        com.qualemex.sport.ui.run.activity.RunSetAimsActivity aims = start(com.qualemex.sport.ui.run.activity.RunSetAimsActivity.class, nextStarted());
        TextView km = aims.findViewById(R.id.runsetaime_numtv);
        // The goal screen opens on the current goal of 25 km.
        assertEquals("25", km.getText().toString());
        // the ruler is dragged to the left, towards larger goals
        View ruler = aims.findViewById(R.id.ruler);
        // The ruler is measured and laid out at 1080x300 by hand, so that touches land inside it.
        ruler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        ruler.layout(0, 0, 1080, 300);
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at x=800 and moves 20 px every 20 ms for ten steps to x=600, then lifts
        // at 400 ms. A leftward drag raises the goal.
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 800, 150, 0));
        for (int i = 1; i <= 10; i++) {
            ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, 800 - i * 20, 150, 0));
        }
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, 600, 150, 0));
        // Three seconds of looper time let the ruler's scroll settle and update the number before
        // it is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        int goal = Integer.parseInt(km.getText().toString());
        assertTrue("goal " + goal, goal > 25);

        aims.findViewById(R.id.setaims_save).performClick();
        waitUntil("the goal saved", aims::isFinishing, 10000);
        // The back end keeps the goal in metres, so a goal of, for example, 30 km must appear as
        // "goalDis":30000.
        assertTrue(post("merryGym/run/index.do", "userId=" + uid).contains("\"goalDis\":" + goal * 1000 + ","));
        // the run home reloads and measures the month against the new goal
        waitUntil("the ring against the new goal", () -> (int) ring.getProgress() == 6000 * 100 / (goal * 1000), 10000);
    }

    @Test
    public void ownAndSharedProgramsAreListed() throws Exception {
        signIn("programs@run.example", "secret1");
        String coach = otherRunner("coach@run.example", "Coach");
        // The coach's two-stage program is made on the back end, with its stages sent URL-encoded
        // as JSON. Listing the coach's programs then gives its invitation code.
        post("merryGym/run/createUserDefined.do", "userId=" + coach + "&name=Intervals&detail=&totalDuration=6.0&totalStage=2&difficulty="
                + "&configStrJson=" + java.net.URLEncoder.encode("[{\"id\":-1,\"nameStr\":\"1\",\"stage\":\"1\",\"speed\":\"8.0\",\"slope\":\"1\",\"duration\":\"3.0\"},"
                + "{\"id\":-1,\"nameStr\":\"2\",\"stage\":\"2\",\"speed\":\"12.0\",\"slope\":\"0\",\"duration\":\"3.0\"}]", "UTF-8"));
        Matcher code = Pattern.compile("\"invitationCode\":\"(\\d+)\"").matcher(post("merryGym/run/getDefinedList.do", "userId=" + coach + "&currentPage=1&pageSize=10"));
        assertTrue(code.find());

        com.qualemex.sport.ui.run.activity.RunCustomizeActivity programs = start(com.qualemex.sport.ui.run.activity.RunCustomizeActivity.class, new Intent());
        RecyclerView rv = programs.findViewById(R.id.runcustomize_rv);
        programs.findViewById(R.id.rl_customize).performClick();
        com.qualemex.sport.ui.run.activity.AddCustomizeActivity add = start(com.qualemex.sport.ui.run.activity.AddCustomizeActivity.class, nextStarted());
        // A new program starts at stage 1. The add click then adds a stage, and the total time
        // must show "6.0".
        assertEquals("1", text(add, R.id.add_customize_stage));
        ((TextView) add.findViewById(R.id.customize_name)).setText("Hills");
        add.findViewById(R.id.add_customize_add).performClick();
        assertEquals("6.0", ((TextView) add.findViewById(R.id.add_customize_time)).getText().toString());
        // Idling the main looper once lets the next frame come before the save click, so that
        // click is not dropped.
        ShadowLooper.idleMainLooper(); // a bound view takes one click per frame
        add.findViewById(R.id.add_customize_save).performClick();
        waitUntil("my program", () -> rv.getAdapter().getItemCount() == 1, 10000);
        assertEquals("Hills", ((TextView) row(rv, 0).itemView.findViewById(R.id.customize_itemname)).getText().toString());
        row(rv, 0).itemView.findViewById(R.id.customize_itemrl).performClick();
        // Clicking an existing program opens the same edit screen, with that program's intent
        // taken from the started list.
        com.qualemex.sport.ui.run.activity.AddCustomizeActivity edit = start(com.qualemex.sport.ui.run.activity.AddCustomizeActivity.class,
                DeviceTest.started(com.qualemex.sport.ui.run.activity.AddCustomizeActivity.class));
        ((TextView) edit.findViewById(R.id.customize_name)).setText("Hill repeats");
        edit.findViewById(R.id.add_customize_save).performClick();
        waitUntil("the new name", () -> rv.getAdapter().getItemCount() == 1 && "Hill repeats".equals(name(rv)), 10000);

        programs.findViewById(R.id.rl_addshare).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_runadd_codeet)).setText(code.group(1));
        dialog.findViewById(R.id.add).performClick();
        waitUntil("the shared program", () -> rv.getAdapter().getItemCount() == 2, 10000);
        // The shared program "Intervals" sorts first, above my own.
        assertEquals("Intervals", ((TextView) row(rv, 0).itemView.findViewById(R.id.customize_itemname)).getText().toString());

        // a deleted program stays gone when the list is opened again
        row(rv, 0).itemView.findViewById(R.id.customize_itemdelete).performClick();
        waitUntil("the deletion", () -> rv.getAdapter().getItemCount() == 1, 10000);
        RecyclerView again = start(com.qualemex.sport.ui.run.activity.RunCustomizeActivity.class, new Intent()).findViewById(R.id.runcustomize_rv);
        waitUntil("the list again", () -> again.getAdapter().getItemCount() == 1 && "Hill repeats".equals(name(again)), 10000);
    }

    /**
     * Reads the name shown on the first row of a program list, used to wait for a rename and a
     * reload.
     */
    private static String name(RecyclerView programs) {
        return ((TextView) row(programs, 0).itemView.findViewById(R.id.customize_itemname)).getText().toString();
    }
}
