/*
 * Robolectric tests cover the Me tab and the profile, feedback, share, about, settings and update
 * screens. Each test signs in or registers through the back end, drives the screens by clicks, and
 * checks both the views and the user the back end now holds (read by user). All clicks go through
 * the local click helpers, which idle the main looper after each one. Picker and OK-button lookups
 * walk the latest dialog's view tree, and picture writes small PNG files for the gallery and crop
 * steps. Gallery is a fake media store listing the files in its static paths list; only the
 * feedback test registers it.
 */
package com.qualemex.sport;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.me.activity.MyInfoActivity;
import com.qualemex.sport.ui.other.AboutActivity;
import com.qualemex.sport.ui.other.H5WebActivity;
import com.qualemex.sport.ui.other.SettingActivity;
import com.qualemex.sport.ui.other.UpDataNameActivity;
import com.qualemex.sport.ui.other.UpDataNickNameActivity;
import com.qualemex.sport.ui.other.UpDataSignActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profile ("Me") tab, editing the profile, feedback, about, sharing, update check and cache. */
public class ProfileTest extends AppTestBase {

    /** ButterKnife's click listeners let the next click through only once the main looper has run. */
    private static void click(View v) {
        // performClick returns true only when a listener handled the click, so a view with no
        // listener fails the test here.
        assertTrue(v.performClick());
        // Idling runs the posted work that ButterKnife's click handling waits on.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A phone whose shared storage is mounted, as the photo screens expect. */
    @org.junit.Before
    public void storage() {
        // This runs before each test, so every test starts with shared storage mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @org.junit.After
    public void settle() {
        // After each test, work still posted to the main looper is run before teardown.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The user as the back end now holds it. */
    private static JSONObject user(String userId) throws Exception {
        // The detail call wraps the user in a "data" object; only that object is returned.
        return new JSONObject(post("merryGym/mine/detail.do", "userId=" + userId)).getJSONObject("data");
    }

    private static MainActivity meTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        // The test clicks the third tab, then returns the activity so callers can read the tab's
        // views.
        click(main, R.id.tab3_rl);
        return main;
    }

    private static void confirmPicker() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's OK button is found by the platform's own OK label, because the dialog gives
        // it no id of the app's.
        click(findButton(picker.getWindow().getDecorView(), str(android.R.string.ok)));
    }

    private static View findButton(View v, String label) {
        // contentEquals compares the String with the button's CharSequence text without converting
        // it.
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
            return v;
        }
        // The search is depth-first in child order and returns the first match, or null if no
        // button carries the label.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findButton(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static NumberPicker wheel(int index) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.List<NumberPicker> found = new java.util.ArrayList<>();
        collect(root, found);
        // The index counts pickers in depth-first order across the latest dialog, so wheel(0) is
        // the first wheel found.
        return found.get(index);
    }

    private static void collect(View v, java.util.List<NumberPicker> out) {
        // The walk does not descend into a NumberPicker, so views inside a picker are never
        // counted as pickers.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The size of the file the back end serves at this address. */
    private static int served(String url) throws Exception {
        // openStream makes a GET request to the URL, and the loop counts bytes until read returns
        // -1.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            int n = 0;
            while (in.read() >= 0) {
                n++;
            }
            return n;
        }
    }

    private static File picture(File dir, String name, int colour) throws Exception {
        // This makes a 64 × 48 bitmap filled with one colour; PNG is lossless, so the quality of
        // 100 has no effect.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        // mkdirs creates any missing parent folders and does nothing when they already exist.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void meTabShowsTheSignedInUserAndCountsFromTheBackEnd() throws Exception {
        String me = signIn("me-tab@example.com", "secret1");
        // %20 encodes the space in "Runs daily".
        post("merryGym/mine/update.do", "userId=" + me + "&wxName=Ann&label=Runs%20daily&sex=2");
        post("merryGym/user/register.do", "email=fan@example.com&password=secret1&type=2");
        String fan = new JSONObject(post("merryGym/user/login.do", "email=fan@example.com&password=secret1&type=2"))
                .getJSONObject("data").getJSONObject("userInfo").getString("id");
        // The second user follows the first, so the tab should show 1 fan and 0 followed.
        post("merryGym/mine/careUser.do", "fromUserId=" + fan + "&userId=" + me);

        MainActivity main = meTab();
        waitUntil("the user on the Me tab", () -> "Ann".equals(text(main, R.id.me_name)), 10000);
        assertEquals("Runs daily", text(main, R.id.me_sign));
        assertEquals("1", text(main, R.id.me_fansnum));
        assertEquals("0", text(main, R.id.me_carenum));
        assertEquals("0", text(main, R.id.me_dynamicnum));
    }

    @Test
    public void signedOutMeTabAsksForLoginAndShowsTheUserAfterIt() throws Exception {
        post("merryGym/user/register.do", "email=later@example.com&password=secret1&type=2");
        String id = new JSONObject(post("merryGym/user/login.do", "email=later@example.com&password=secret1&type=2"))
                .getJSONObject("data").getJSONObject("userInfo").getString("id");
        post("merryGym/mine/update.do", "userId=" + id + "&wxName=Later");
        MainActivity main = meTab();
        // Signed out, the name field shows the not-logged-in label.
        assertEquals(str(R.string.no_login_nametv), text(main, R.id.me_name));
        // A protected row only repeats that label as a toast and opens nothing.
        click(main, R.id.me_fansrl);
        assertEquals(str(R.string.no_login_nametv), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Only the head picture leads to the login screen, with loginType "me".
        click(main, R.id.me_head);
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("me", toLogin.getStringExtra("loginType"));
        LoginActivity login = start(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.login_phone_input)).setText("later@example.com");
        ((EditText) login.findViewById(R.id.login_pwd_input)).setText("secret1");
        click(login, R.id.login_btn);
        // The Me tab opened earlier updates itself after the login, without being recreated.
        waitUntil("the user on the Me tab", () -> "Later".equals(text(main, R.id.me_name)), 10000);
    }

    @Test
    public void nicknameEditedFromMyInfoReachesTheBackEndAndTheMeTab() throws Exception {
        String me = signIn("nick@example.com", "secret1");
        post("merryGym/mine/update.do", "userId=" + me + "&wxName=Old");
        MainActivity main = meTab();
        waitUntil("the user on the Me tab", () -> "Old".equals(text(main, R.id.me_name)), 10000);

        click(main, R.id.me_myinfo_rl);
        Intent toInfo = nextStarted();
        assertEquals(MyInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        // A controller is kept so the info screen can be destroyed later, which sends the user
        // back toward the Me tab.
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class, toInfo).setup();
        click(info.get(), R.id.myinfo_updatanickname_rl);
        UpDataNickNameActivity edit = startNext(UpDataNickNameActivity.class);
        EditText field = edit.findViewById(R.id.username_edittext);
        assertEquals("Old", field.getText().toString());
        field.setText("Swift");
        click(edit, R.id.complete1);
        // The editor closes itself once the back end has saved the nickname.
        waitUntil("the nickname to be saved", edit::isFinishing, 10000);

        assertEquals("Swift", user(me).getString("wxName"));
        assertEquals("Swift", text(info.get(), R.id.myinfo_nickname));
        // The Me tab is checked only after the info screen is destroyed.
        info.pause().stop().destroy();
        waitUntil("the Me tab to show the new nickname", () -> "Swift".equals(text(main, R.id.me_name)), 10000);
    }

    @Test
    public void aChineseCharacterTypedOverAFullNicknameIsCutBackToTheLimit() throws Exception {
        String me = signIn("nick-limit@example.com", "secret1");
        // Twenty characters fill the nickname to its limit.
        post("merryGym/mine/update.do", "userId=" + me + "&wxName=abcdefghijklmnopqrst");
        MainActivity main = meTab();
        waitUntil("the user on the Me tab", () -> "abcdefghijklmnopqrst".equals(text(main, R.id.me_name)), 10000);
        MyInfoActivity info = start(MyInfoActivity.class, new Intent());
        click(info, R.id.myinfo_updatanickname_rl);
        UpDataNickNameActivity edit = startNext(UpDataNickNameActivity.class);
        EditText field = edit.findViewById(R.id.username_edittext);
        // The 20th character "t" is replaced by "跑"; the result keeps only the first 19 letters,
        // so the Chinese character is removed and not kept in 20th place.
        field.getText().replace(19, 20, "跑");
        assertEquals("abcdefghijklmnopqrs", field.getText().toString());
    }

    @Test
    public void nameAndSignatureEditorsSaveToTheBackEnd() throws Exception {
        String me = signIn("name-sign@example.com", "secret1");
        meTab();
        // The editors need the loaded profile, so the test waits for MainApplication to hold it.
        waitUntil("the profile to load", () -> MainApplication.getInstance().getLub() != null, 10000);
        MyInfoActivity info = start(MyInfoActivity.class, new Intent());

        click(info, R.id.myinfo_updataname_rl);
        UpDataNameActivity name = startNext(UpDataNameActivity.class);
        ((EditText) name.findViewById(R.id.username_edittext)).setText("Ann Lee");
        click(name, R.id.complete1);
        waitUntil("the name to be saved", name::isFinishing, 10000);
        assertEquals("Ann Lee", text(info, R.id.myinfo_name));

        click(info, R.id.myinfo_updatasign_rl);
        UpDataSignActivity sign = startNext(UpDataSignActivity.class);
        ((EditText) sign.findViewById(R.id.popwindow_signtrue_edittext)).setText("Morning miles");
        click(sign, R.id.complete1);
        waitUntil("the signature to be saved", sign::isFinishing, 10000);
        assertEquals("Morning miles", text(info, R.id.myinfo_label));

        JSONObject u = user(me);
        assertEquals("Ann Lee", u.getString("name"));
        assertEquals("Morning miles", u.getString("label"));
    }

    @Test
    public void pickersSaveSexHeightWeightAndBirthday() throws Exception {
        String me = signIn("pickers@example.com", "secret1");
        meTab();
        waitUntil("the profile to load", () -> MainApplication.getInstance().getLub() != null, 10000);
        MyInfoActivity info = start(MyInfoActivity.class, new Intent());

        click(info, R.id.myinfo_updatasex_rl);
        // Wheel value 1 is shown as the second sex label and stored as sex 2.
        wheel(0).setValue(1);
        confirmPicker();
        waitUntil("the sex to be saved", () -> str(R.string.myinfo_updata_sex2).equals(text(info, R.id.myinfo_sextv)), 10000);

        click(info, R.id.myinfo_updataheight_rl);
        // Wheel value 179 is shown and stored as 180 cm.
        wheel(0).setValue(179);
        confirmPicker();
        waitUntil("the height to be saved", () -> "180cm".equals(text(info, R.id.myinfo_heighttv)), 10000);

        click(info, R.id.myinfo_updataweight_rl);
        // Wheel value 143 becomes 72.5 kg.
        wheel(0).setValue(143);
        confirmPicker();
        waitUntil("the weight to be saved", () -> "72.5kg".equals(text(info, R.id.myinfo_weighttv)), 10000);
        // BMI = 72.5 / 1.80² = 72.5 / 3.24 ≈ 22.38, shown as 22.4.
        assertEquals("22.4", text(info, R.id.myinfo_bmi));

        click(info, R.id.myinfo_birthdata_rl);
        // Confirming without turning the wheels saves the picker's starting date, 1990.01.01.
        confirmPicker();
        waitUntil("the birthday to be saved", () -> "1990.01.01".equals(text(info, R.id.myinfo_birthdatatv)), 10000);

        JSONObject u = user(me);
        // Sex comes back as a number; height, weight and birthday come back as strings.
        assertEquals(2, u.getInt("sex"));
        assertEquals("180", u.getString("height"));
        assertEquals("72.5", u.getString("weight"));
        assertEquals("1990.01.01", u.getString("birthday"));
    }

    /** The phone's gallery as the media store lists it: the pictures a test put there. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * The list is static and shared, so a test that uses it clears it first.
         */
        static final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has the columns the caller asked for, with one row per listed path.
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) {
                File f = new File(paths.get(i));
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    // _id gets the 1-based position, _data the path and _size the file length; any
                    // other column gets the file name.
                    row[k] = "_id".equals(projection[k]) ? (Object) (i + 1) : "_data".equals(projection[k]) ? f.getPath()
                            : "_size".equals(projection[k]) ? (Object) f.length() : f.getName();
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // Writes are not supported: insert gives null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void headPictureFromTheGalleryIsUploadedAndSaved() throws Exception {
        String me = signIn("head@example.com", "secret1");
        meTab();
        waitUntil("the profile to load", () -> MainApplication.getInstance().getLub() != null, 10000);
        MyInfoActivity info = start(MyInfoActivity.class, new Intent());

        click(info, R.id.myinfo_head_rl);
        // The head row opens a choice dialog; picking the album option starts the gallery.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.select_from_the_album_content));
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File chosen = picture(new File(com.qualemex.sport.utils.FileUtils.getSdPath()), "gallery.png", Color.RED);
        // receiveResult delivers the picked file's URI to the info screen as if the gallery had
        // returned it.
        Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));

        // The app then asks for a crop and names the file it wants the cropped picture written to.
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The test writes the cropped picture itself to the path the app named, before answering
        // the crop request.
        picture(new File(out.getPath()).getParentFile(), new File(out.getPath()).getName(), Color.BLUE);
        Shadows.shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The head picture counts as saved once the app's user holds a non-empty URL.
        waitUntil("the new head picture to be saved",
                () -> MainApplication.getInstance().getLub().getHeadImgUrl() != null
                        && !MainApplication.getInstance().getLub().getHeadImgUrl().isEmpty(), 10000);
        // The stored URL must serve a non-empty file, and the app must hold that same URL.
        assertTrue(served(user(me).getString("headImgUrl")) > 0);
        assertEquals(user(me).getString("headImgUrl"), MainApplication.getInstance().getLub().getHeadImgUrl());
    }

    @Test
    public void feedbackWithAGalleryPictureReachesTheBackEnd() throws Exception {
        String me = signIn("feedback@example.com", "secret1");
        File shot = picture(new File(com.qualemex.sport.utils.FileUtils.getSdPath()), "shot.png", Color.GREEN);
        Gallery.paths.clear();
        Gallery.paths.add(shot.getPath());
        // Registering under the "media" authority makes the app's media-store queries reach
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");

        MainActivity main = meTab();
        click(main, R.id.me_setting_hf_rl);
        com.qualemex.sport.ui.other.FeedBackActivity feedback = startNext(com.qualemex.sport.ui.other.FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("The map froze twice.");
        android.support.v7.widget.RecyclerView cells = feedback.findViewById(R.id.push_rv);
        // The first cell of the picture list opens the choice of picture source.
        click(cells.getChildAt(0).findViewById(R.id.yesend));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.select_from_the_album_content));

        Intent toGallery = nextStarted();
        assertEquals(1, toGallery.getIntExtra("imgSize", 0));
        com.qualemex.sport.ui.other.GetImgActivity gallery = start(com.qualemex.sport.ui.other.GetImgActivity.class, toGallery);
        android.support.v7.widget.RecyclerView grid = gallery.findViewById(R.id.send_rv);
        // The grid fills asynchronously, so the test waits for its one cell.
        waitUntil("the gallery to list the picture", () -> grid.getChildCount() == 1, 10000);
        click(grid.getChildAt(0).findViewById(R.id.rlcb));
        // After the one picture is ticked, the counter reads (1/1).
        assertEquals("(1/1)", text(gallery, R.id.send_bottom_tv));
        click(gallery, R.id.send_okbtn);
        assertTrue(gallery.isFinishing());

        click(feedback, R.id.feedback_upbtn);
        waitUntil("the feedback to be sent", feedback::isFinishing, 15000);
        assertEquals(str(R.string.feedback_ok), ShadowToast.getTextOfLatestToast());
        // The feedback list is read from the back end, and the newest entry, the last one, is
        // taken as this test's.
        org.json.JSONArray sent = new JSONObject(post("stub/feedback", "")).getJSONArray("data");
        JSONObject mine = sent.getJSONObject(sent.length() - 1);
        assertEquals(me, mine.getString("userId"));
        assertEquals("The map froze twice.", mine.getString("details"));
        assertTrue(served(mine.getString("images")) > 0);
        // Sending does not remove the original picture file.
        assertTrue(shot.exists());
    }

    @Test
    public void sharingAPictureHandsItToTheNewPostScreenWhichAsksForALogin() throws Exception {
        File shot = picture(new File(com.qualemex.sport.utils.FileUtils.getSdPath()), "heart.jpg", Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.qualemex.sport.ui.other.ShapeActivity.class);
        intent.putExtra("path", shot.getPath());
        // The width and height match the 64 × 48 picture.
        intent.putExtra("h", 48);
        intent.putExtra("w", 64);
        com.qualemex.sport.ui.other.ShapeActivity share = start(com.qualemex.sport.ui.other.ShapeActivity.class, intent);
        // Opening the share screen sets the application-wide isShape flag.
        assertTrue(MainApplication.isShape);
        click(share, R.id.shape1);
        Intent next = nextStarted();
        assertEquals(com.qualemex.sport.ui.discovery.activity.PushImgAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shape", next.getStringExtra("type"));
        // The picture's path is handed on inside a "show" bundle as a one-item list.
        assertEquals(java.util.Collections.singletonList(shot.getPath()), next.getBundleExtra("show").getStringArrayList("showList"));
        assertTrue(share.isFinishing());

        // signed out, posting it asks for a login first
        com.qualemex.sport.ui.discovery.activity.PushImgAllActivity newPost =
                start(com.qualemex.sport.ui.discovery.activity.PushImgAllActivity.class, next);
        click(newPost, R.id.send_okbtn);
        // Confirming the not-logged-in dialog opens the login screen, tagged with the post
        // screen's name.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.nologin_ok));
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("PushImgAllActivity", toLogin.getStringExtra("loginType"));
    }

    @Test
    public void anOlderInstallIsOfferedTheNewReleaseAndDownloadsIt() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Setting versionCode to 0 makes the installed app older than the release the back end
        // offers.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();

        android.widget.PopupWindow[] offer = new android.widget.PopupWindow[1];
        // The offer arrives asynchronously as a popup, so the test waits for one that is showing
        // and holds the update title.
        waitUntil("the update offer", () -> (offer[0] = Shadows.shadowOf(app).getLatestPopupWindow()) != null
                && offer[0].isShowing() && offer[0].getContentView().findViewById(R.id.updata_title) != null, 10000);
        View popup = offer[0].getContentView();
        assertEquals(str(R.string.discovery_newversion) + "V1.0", ((TextView) popup.findViewById(R.id.updata_title)).getText().toString());
        click(popup.findViewById(R.id.ok));

        waitUntil("the size prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.downapk_ok) != null, 10000);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.downapk_ok));
        // Once the size prompt is accepted, the latest dialog is the download's progress dialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil("the download to end", () -> !progress.isShowing(), 10000);
        // The progress reached at least 99 before the dialog closed.
        assertTrue(progress.getProgress() >= 99);
        // the stand-in's package is not signed as this app: the app deletes it and installs nothing
        assertEquals(str(R.string.updata_getapk_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(com.qualemex.sport.utils.FileUtils.getSdPath(), "merrygym.apk").exists());
        assertNull(nextStarted());
        // The main screen is destroyed so its work does not run on after the test.
        main.pause().stop().destroy();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementPage() throws Exception {
        AboutActivity about = start(AboutActivity.class, new Intent());
        assertEquals("V1.0", text(about, R.id.about_version));
        TextView links = about.findViewById(R.id.about_uorp);
        Spanned spanned = (Spanned) links.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The text holds two links; the second opens the privacy policy page.
        assertEquals(2, spans.length);
        spans[1].onClick(links);
        H5WebActivity web = startNext(H5WebActivity.class);
        assertEquals(str(R.string.about_t4), text(web, R.id.h5web_title));
        // The page loads the policy file into the web view.
        assertTrue(Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.h5web_wv))
                .getLastLoadedUrl().endsWith("user-privacy-policy.html"));
    }

    @Test
    public void settingsCheckSaysTheAppIsCurrent() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        // The back end reports no release newer than the installed one, so the check answers with
        // a toast.
        click(settings, R.id.my_setting_updataapk_rl);
        waitUntil("the answer of the update check",
                () -> str(R.string.apk_version_max).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZero() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "old.bin"))) {
            // A 3 KB file makes the cache size shown above zero.
            out.write(new byte[3 * 1024]);
        }
        SettingActivity settings = start(SettingActivity.class, new Intent());
        String shown = text(settings, R.id.me_setting_clearcachetv);
        assertFalse(shown.startsWith("0.0"));
        click(settings, R.id.me_setting_clearchche_rl);
        // The toast reports the amount freed, using the size shown before clearing.
        assertEquals(str(R.string.mysetting_cache_lefttoast) + shown + str(R.string.mysetting_cache_righttoast),
                ShadowToast.getTextOfLatestToast());
        assertFalse(new File(cache, "old.bin").exists());
        // After clearing, the shown size reads 0.0kb.
        assertEquals("0.0kb", text(settings, R.id.me_setting_clearcachetv));
    }
}
