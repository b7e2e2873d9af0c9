/*
 * Robolectric tests that walk the app's account screens the way a user would: registration,
 * profile set-up, password reset and change, logout, profile switching, and email and WeChat
 * binding. Each test starts a screen, types and taps, then starts the next screen from the intent
 * the app asked for, which awaitStart finds. Results are checked in two places: the SPUtils store
 * the app writes, and the stub server, queried with post. The static helpers click, type,
 * awaitStart and enterCode are shared, and AppTestBase.signInByPhone also calls type and click.
 */
package com.qualemex.sport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualemex.sport.ui.login.activity.AddInformation1Activity;
import com.qualemex.sport.ui.login.activity.AddInformation2Activity;
import com.qualemex.sport.ui.login.activity.AddInformation3Activity;
import com.qualemex.sport.ui.login.activity.CheckNumActivity;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.login.activity.OpenActivity;
import com.qualemex.sport.ui.login.activity.PasswordActivity;
import com.qualemex.sport.ui.login.activity.PhoneActivity;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.other.ChooseUserActivity;
import com.qualemex.sport.ui.other.CityChooseActivity;
import com.qualemex.sport.ui.other.CountryRegionChooseActivity;
import com.qualemex.sport.ui.other.SettingActivity;
import com.qualemex.sport.ui.other.StateChooseActivity;
import com.qualemex.sport.ui.other.UserSecurityActivity;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The account: registration, password reset, logout, switching account, account security. */
public class AccountTest extends AppTestBase {

    @Test
    public void registerANewAccountWithTheCodeSentToTheEmail() throws Exception {
        String email = "newcomer@example.com";
        // The screen is built directly with the extras a caller would pass; "me" is the loginType
        // used throughout this class.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("loginType", "me"));
        click(login, R.id.login_regtv);
        // The phone screen is built from the intent that the register tap produced, so it receives
        // the extras LoginActivity put there and not hand-made ones.
        PhoneActivity phone = start(PhoneActivity.class, awaitStart(PhoneActivity.class));
        type(phone, R.id.phone_input, email);
        click(phone, R.id.phone_btn);

        CheckNumActivity check = start(CheckNumActivity.class, awaitStart(CheckNumActivity.class));
        // The code shown is whatever the stub server recorded for this email, so the test never
        // has to know it in advance.
        enterCode(check, email);
        click(check, R.id.checknum_btn);

        PasswordActivity password = start(PasswordActivity.class, awaitStart(PasswordActivity.class));
        type(password, R.id.password_input, "longsecret");
        click(password, R.id.pwd_show);
        // The show-password toggle must remove the PasswordTransformationMethod; any other
        // transformation, or none, passes.
        assertFalse(((EditText) password.findViewById(R.id.password_input)).getTransformationMethod()
                instanceof android.text.method.PasswordTransformationMethod);
        click(password, R.id.password_btn);

        // The app must open the first profile step after the password is set; by then it has
        // already stored the login.
        Intent toProfile = awaitStart(AddInformation1Activity.class);
        // A default of "0" matches how AppTestBase.signIn detects that no user is stored.
        String userId = SPUtils.getInstance().getString("userId", "0");
        assertTrue(SPUtils.getInstance().getBoolean("loginFlag", false));
        assertEquals(userId, toProfile.getStringExtra("userId"));
        assertEquals(email, SPUtils.getInstance().getString("account", ""));
        // Logging in on the server with the chosen password must return the same id the app
        // stored, which proves the account was created with that password; type=2 is the email
        // login used by signIn.
        assertTrue(post("merryGym/user/login.do", "email=" + email + "&password=longsecret&type=2")
                .contains("\"id\":" + userId));
    }

    @Test
    public void newAccountFillsInItsProfileWithAvatarRegionAndBody() throws Exception {
        // The test places the gallery and crop pictures under FileUtils.getSdPath(), so external
        // storage is reported as mounted before the screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String userId = signIn("profile@example.com", "secret12");
        AddInformation1Activity step1 = start(AddInformation1Activity.class,
                new Intent().putExtra("userId", userId).putExtra("loginType", "me"));
        // the avatar: a picture from the gallery, cropped by the system's crop screen
        ImageView avatar = step1.findViewById(R.id.add1_siv);
        // The original drawable is kept so the wait below can detect, by reference, when the
        // upload replaces it.
        Drawable before = avatar.getDrawable();
        avatar.performClick();
        // The album entry of the avatar dialog makes the screen start the gallery for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_from_the_album_content).performClick();
        File picture = new File(FileUtils.getSdPath(), "gallery.jpg");
        writeJpeg(picture);
        ShadowActivity shadow1 = Shadows.shadowOf(step1);
        // Answering the gallery request with the file's URI makes the screen start the crop
        // request next.
        shadow1.receiveResult(shadow1.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The crop result carries no data, so the cropped picture is written at crop_photo.jpg in
        // the same directory before RESULT_OK is returned with an empty intent.
        writeJpeg(new File(FileUtils.getSdPath(), "crop_photo.jpg"));
        shadow1.receiveResult(shadow1.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // The 10000 ms given here is raised to at least 30 s by waitUntil; the wait ends when the
        // drawable object differs from the saved one.
        waitUntil("the avatar to be uploaded", () -> avatar.getDrawable() != before, 10000);
        type(step1, R.id.add1_inputnickname, "Newbie");
        click(step1, R.id.add1_inputsex);
        // The picker's default is accepted as it stands, so the sex, birthday, height and weight
        // checked at the end (1, 1990.01.01, 160, 60.0) are the pickers' starting values.
        confirmPicker();
        click(step1, R.id.add1_nextbtn);

        AddInformation2Activity step2 = start(AddInformation2Activity.class, awaitStart(AddInformation2Activity.class));
        click(step2, R.id.add2_inputbirthdata);
        confirmPicker();
        click(step2, R.id.add2_inputcity);
        CountryRegionChooseActivity countries = start(CountryRegionChooseActivity.class, awaitStart(CountryRegionChooseActivity.class));
        // Rows are chosen by position: row 1 of the countries, row 0 of its states and row 1 of
        // that state's cities give the United States, California and San Francisco checked below.
        clickRow(countries, R.id.rv, 1);
        StateChooseActivity states = start(StateChooseActivity.class, awaitStart(StateChooseActivity.class));
        clickRow(states, R.id.rv, 0);
        CityChooseActivity cities = start(CityChooseActivity.class, awaitStart(CityChooseActivity.class));
        clickRow(cities, R.id.rv, 1);
        click(cities, R.id.city_btn);
        // Confirming the city must finish all three chooser screens together and hand the city
        // back to step 2.
        assertTrue(cities.isFinishing() && states.isFinishing() && countries.isFinishing());
        assertEquals("San Francisco", ((TextView) step2.findViewById(R.id.add2_inputcity)).getText().toString());
        click(step2, R.id.add2_nextbtn);

        AddInformation3Activity step3 = start(AddInformation3Activity.class, awaitStart(AddInformation3Activity.class));
        click(step3, R.id.add3_inputheight);
        confirmPicker();
        click(step3, R.id.add3_inputweight);
        confirmPicker();
        click(step3, R.id.add3_nextbtn);
        // Finishing step 3 must also finish the two earlier steps; the wait covers the profile
        // upload.
        waitUntil("the profile steps to close", () -> step3.isFinishing() && step2.isFinishing() && step1.isFinishing(), 10000);

        String user = post("merryGym/mine/detail.do", "userId=" + userId);
        // The "headImgUrl":"http check only requires the stored avatar to be a web address, which
        // proves the upload reached the server.
        for (String expected : new String[]{"\"wxName\":\"Newbie\"", "\"sex\":1", "\"birthday\":\"1990.01.01\"",
                "\"country\":\"United States\"", "\"province\":\"California\"", "\"city\":\"San Francisco\"",
                "\"height\":\"160\"", "\"weight\":\"60.0\"", "\"headImgUrl\":\"http"}) {
            assertTrue(expected + " in " + user, user.contains(expected));
        }
    }

    @Test
    public void aCountryWithoutStatesIsChosenOnTheFirstList() throws Exception {
        // The extras stand in for what step 1 would pass; an empty imgUrl means no avatar was
        // chosen.
        AddInformation2Activity step2 = start(AddInformation2Activity.class, new Intent().putExtra("userId", "1")
                .putExtra("imgUrl", "").putExtra("nickName", "Newbie").putExtra("sex", 1).putExtra("loginType", "me"));
        click(step2, R.id.add2_inputcity);
        CountryRegionChooseActivity countries = start(CountryRegionChooseActivity.class, awaitStart(CountryRegionChooseActivity.class));
        // Row 2 is a country without states, so choosing it must start no state screen; the
        // assertion drains the intent queue to confirm this.
        clickRow(countries, R.id.rv, 2);
        assertNull(nextStarted());
        click(countries, R.id.country_btn);
        assertTrue(countries.isFinishing());
        assertEquals("Singapore", ((TextView) step2.findViewById(R.id.add2_inputcity)).getText().toString());
    }

    @Test
    public void aDeletedDigitLeavesItsCodeCell() throws Exception {
        CheckNumActivity check = start(CheckNumActivity.class, new Intent().putExtra("Login_jump", "Login_reg")
                .putExtra("Phone_num", "backspace@example.com").putExtra("loginType", "me").putExtra("isThree", "no").putExtra("userId", ""));
        // Each cell shows one digit of the input; the looper is idled after each change so the
        // posted cell update runs.
        type(check, R.id.checknum_input, "1234");
        shadowMainLooper().idle();
        type(check, R.id.checknum_input, "123");
        shadowMainLooper().idle();
        ViewGroup cells = check.findViewById(R.id.checknum_hlv);
        // After "1234" is cut to "123", cell index 2 still shows "3" and index 3 must become
        // empty.
        assertEquals("3", ((TextView) cells.getChildAt(2).findViewById(R.id.item_tv)).getText().toString());
        assertEquals("", ((TextView) cells.getChildAt(3).findViewById(R.id.item_tv)).getText().toString());
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheCodeScreen() throws Exception {
        String email = "mistyped@example.com";
        CheckNumActivity check = start(CheckNumActivity.class, new Intent().putExtra("Login_jump", "Login_reg")
                .putExtra("Phone_num", email).putExtra("loginType", "me").putExtra("isThree", "no").putExtra("userId", ""));
        enterCode(check, email);
        // The code has already been typed once by enterCode; it is read again here so a wrong one
        // can be built from it.
        String code = StubServer.start().sentCode(email);
        // Only the first digit is changed, so the length stays the same but the code is always
        // wrong: "9521" becomes "0521" and "4521" becomes "9521".
        String typed = code.startsWith("9") ? "0" + code.substring(1) : "9" + code.substring(1);
        type(check, R.id.checknum_input, typed);
        shadowMainLooper().idle();
        ViewGroup cells = check.findViewById(R.id.checknum_hlv);
        // Four cells are checked, one digit each, which assumes a four-digit code.
        for (int i = 0; i < 4; i++) {
            assertEquals(typed.substring(i, i + 1), ((TextView) cells.getChildAt(i).findViewById(R.id.item_tv)).getText().toString());
        }
        click(check, R.id.checknum_btn);
        assertEquals(check.getString(R.string.checknum_codeerror), ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        // A wrong code must show the error toast and start no screen, leaving the code screen
        // open.
        assertNull(nextStarted());
    }

    @Test
    public void resetAForgottenPasswordAndComeInWithTheNewOne() throws Exception {
        String email = "forgetful@example.com";
        // The account exists on the server with the old password before the app is involved.
        post("merryGym/user/register.do", "email=" + email + "&password=oldsecret1&type=2");
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("loginType", "me"));
        click(login, R.id.login_updatapwd);
        PhoneActivity phone = start(PhoneActivity.class, awaitStart(PhoneActivity.class));
        type(phone, R.id.phone_input, email);
        click(phone, R.id.phone_btn);
        CheckNumActivity check = start(CheckNumActivity.class, awaitStart(CheckNumActivity.class));
        enterCode(check, email);
        click(check, R.id.checknum_btn);
        PasswordActivity password = start(PasswordActivity.class, awaitStart(PasswordActivity.class));
        type(password, R.id.password_input, "newsecret2");
        click(password, R.id.password_btn);

        // Saving the new password signs the user in without another login tap.
        waitUntil("the login", () -> SPUtils.getInstance().getBoolean("loginFlag", false), 10000);
        waitUntil("the login screens to close", () -> login.isFinishing() && phone.isFinishing() && password.isFinishing(), 5000);
        assertEquals(email, SPUtils.getInstance().getString("account", ""));
        assertTrue(post("merryGym/user/login.do", "email=" + email + "&password=newsecret2&type=2").contains("\"status\":0"));
        // A "status":0 reply means the login succeeded, so the new password must work and the old
        // one must fail.
        assertFalse(post("merryGym/user/login.do", "email=" + email + "&password=oldsecret1&type=2").contains("\"status\":0"));
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        signIn("leaver@example.com", "secret12");
        // Third-party login data is stored by hand so the logout can be seen to clear it.
        SPUtils.getInstance().setString("threeStrJson", "{\"id\":\"fb-leaver\"}");
        SettingActivity settings = start(SettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.me_setting_outlogin).getVisibility());
        click(settings, R.id.me_setting_outlogin);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        // Every default differs from the expected value ("" for "0", true for false, "x" for ""),
        // so each assertion proves the key was rewritten and not merely left unset.
        assertEquals("0", SPUtils.getInstance().getString("userId", ""));
        assertFalse(SPUtils.getInstance().getBoolean("loginFlag", true));
        assertEquals("", SPUtils.getInstance().getString("user_pwd", "x"));
        assertEquals("", SPUtils.getInstance().getString("companyIdArr", "x"));
        assertEquals("", SPUtils.getInstance().getString("threeStrJson", "x"));
        assertEquals(View.GONE, settings.findViewById(R.id.me_setting_outlogin).getVisibility());
    }

    @Test
    public void aPasswordChangedElsewhereLogsTheAppOutOnItsNextStart() throws Exception {
        String email = "elsewhere@example.com";
        signIn(email, "secret12");
        // Registering the same email again with another password changes it on the server behind
        // the app's back.
        post("merryGym/user/register.do", "email=" + email + "&password=changed34&type=2");
        MainActivity main = start(MainActivity.class, new Intent());
        // Starting MainActivity must check the stored login against the server and drop it.
        waitUntil("the stored login to be dropped", () -> !SPUtils.getInstance().getBoolean("loginFlag", true), 10000);
        assertEquals("0", SPUtils.getInstance().getString("userId", ""));
        click(main, R.id.tab3_rl);
        // The "me" tab must then show the not-logged-in name.
        assertEquals(main.getString(R.string.no_login_nametv), ((TextView) main.findViewById(R.id.me_name)).getText().toString());
    }

    @Test
    public void aNewPhoneLanguageLogsOutAndRestartsTheApp() throws Exception {
        signIn("traveller@example.com", "secret12");
        // The locale is changed after sign-in, so the app sees a language different from the one
        // it last ran with.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        start(SettingActivity.class, new Intent());
        assertEquals("0", SPUtils.getInstance().getString("userId", ""));
        assertFalse(SPUtils.getInstance().getBoolean("loginFlag", true));
        Intent restart = awaitStart(OpenActivity.class);
        // The restart must go to OpenActivity with FLAG_ACTIVITY_CLEAR_TOP and clear the stored
        // login first.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void switchToAnotherClubProfileOfTheSameLogin() throws Exception {
        String email = "twoclubs@example.com";
        post("merryGym/user/register.do", "email=" + email + "&password=secret12&type=2");
        // The owner's id is read from data.userInfo.id of the login reply.
        String owner = new JSONObject(post("merryGym/user/login.do", "email=" + email + "&password=secret12&type=2"))
                .getJSONObject("data").getJSONObject("userInfo").getString("id");
        // stub/addProfile creates a second club profile under the same login and returns its id in
        // "data".
        String club = new JSONObject(post("stub/addProfile", "userId=" + owner
                + "&companyName=Riverside Gym&wxName=Riverside Runner")).getString("data");
        // The app must sign in as the owner profile, not the added one.
        assertEquals(owner, signIn(email, "secret12"));

        SettingActivity settings = start(SettingActivity.class, new Intent());
        // The switch row is shown because this login has more than one profile.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.my_setting_user_rl).getVisibility());
        click(settings, R.id.my_setting_user_rl);
        ChooseUserActivity choose = start(ChooseUserActivity.class, awaitStart(ChooseUserActivity.class));
        RecyclerView rows = choose.findViewById(R.id.chooseuser_rv);
        // Waiting for position 1 means both rows are bound; row 0 is the current profile and must
        // be checked.
        waitUntil("both profiles", () -> rows.findViewHolderForAdapterPosition(1) != null, 5000);
        assertTrue(((CheckBox) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_chooseuser_cb)).isChecked());
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Riverside Gym", ((TextView) second.findViewById(R.id.rv_chooseuser_companyname)).getText().toString());
        second.performClick();
        click(choose, R.id.chooseuser_btn);

        waitUntil("the switch", choose::isFinishing, 10000);
        // After confirming, the stored userId must be the club profile's id, and the settings
        // screen still open must show its wxName.
        assertEquals(club, SPUtils.getInstance().getString("userId", ""));
        assertEquals("Riverside Runner", ((TextView) settings.findViewById(R.id.me_setting_qhusername)).getText().toString());
    }

    @Test
    public void changeTheBoundEmailWithACodeSentToTheNewOne() throws Exception {
        String userId = signIn("oldmail@example.com", "secret12");
        UserSecurityActivity security = start(UserSecurityActivity.class, new Intent());
        // The bind option reuses the phone and code screens, so the code is sent to the new
        // address.
        click(security, R.id.myusersecurity_bindphone);
        PhoneActivity phone = start(PhoneActivity.class, awaitStart(PhoneActivity.class));
        type(phone, R.id.phone_input, "newmail@example.com");
        click(phone, R.id.phone_btn);
        CheckNumActivity check = start(CheckNumActivity.class, awaitStart(CheckNumActivity.class));
        enterCode(check, "newmail@example.com");
        click(check, R.id.checknum_btn);

        // Both the code and phone screens must finish, leaving the security screen open.
        waitUntil("the change", () -> check.isFinishing() && phone.isFinishing(), 10000);
        assertFalse(security.isFinishing());
        assertEquals("newmail@example.com", SPUtils.getInstance().getString("account", ""));
        // Logging in with the new email must return the same user id, so the binding moved rather
        // than creating an account.
        assertTrue(post("merryGym/user/login.do", "email=newmail@example.com&password=secret12&type=2")
                .contains("\"id\":" + userId));
    }

    @Test
    public void anEmailOfAnotherAccountIsRefusedBeforeAnyCodeIsSent() throws Exception {
        post("merryGym/user/register.do", "email=taken@example.com&password=secret12&type=2");
        signIn("wanting@example.com", "secret12");
        UserSecurityActivity security = start(UserSecurityActivity.class, new Intent());
        click(security, R.id.myusersecurity_bindphone);
        PhoneActivity phone = start(PhoneActivity.class, awaitStart(PhoneActivity.class));
        type(phone, R.id.phone_input, "taken@example.com");
        click(phone, R.id.phone_btn);

        // The server's refusal arrives as a toast with this exact text.
        waitUntil("the refusal", () -> "This account is already registered".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(nextStarted());
        // No code may be sent, so the stub server has none for the taken email.
        assertNull(StubServer.start().sentCode("taken@example.com"));
    }

    @Test
    public void changeThePasswordFromAccountSecurity() throws Exception {
        String email = "pwchange@example.com";
        String userId = signIn(email, "secret12");
        UserSecurityActivity security = start(UserSecurityActivity.class, new Intent());
        click(security, R.id.myusersecurity_updatapwd);
        CheckNumActivity check = start(CheckNumActivity.class, awaitStart(CheckNumActivity.class));
        enterCode(check, email);
        click(check, R.id.checknum_btn);
        PasswordActivity password = start(PasswordActivity.class, awaitStart(PasswordActivity.class));
        type(password, R.id.password_input, "short12");
        // A seven-character password leaves the submit button disabled; the ten-character one
        // below enables it.
        assertFalse(password.findViewById(R.id.password_btn).isEnabled());
        type(password, R.id.password_input, "brandnew99");
        click(password, R.id.password_btn);

        waitUntil("the change", password::isFinishing, 10000);
        assertEquals(password.getString(R.string.password_updatapwd_success), ShadowToast.getTextOfLatestToast());
        assertFalse(security.isFinishing());
        // Changing the password must keep the same user signed in.
        assertEquals(userId, SPUtils.getInstance().getString("userId", ""));
        assertTrue(post("merryGym/user/login.do", "email=" + email + "&password=brandnew99&type=2").contains("\"status\":0"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void bindWeChatFromAccountSecurity() throws Exception {
        signInByPhone("13900139000", "secret12");
        settle(false); // the finished login screen is gone before WeChat answers
        LoginTest.installWeChat();
        UserSecurityActivity security = start(UserSecurityActivity.class, new Intent());
        click(security, R.id.bind_wechat);
        LoginTest.weChatAnswers("wx-rose");

        // The expected label is read from the app's resources; the Chinese check confirms the
        // zh-rCN config is in effect.
        String bound = security.getString(R.string.usersecurity_unbindwechat);
        assertTrue(bound, bound.contains("微信"));
        // The binding is complete when the WeChat row shows the unbind label.
        waitUntil("the binding", () -> bound.equals(text(security, R.id.three_tstv)), 10000);
        String userId = SPUtils.getInstance().getString("userId", "0");
        // type=1 asks the server whether a WeChat binding exists for this user; "status":0 means
        // it does.
        assertTrue(post("merryGym/user/thirdPartyBindCheck.do", "loginUserId=" + userId + "&type=1").contains("\"status\":0"));
    }

    /** Waits for the app to ask for cls and returns the intent it used. */
    static Intent awaitStart(Class<? extends Activity> cls) {
        // A one-element array lets the lambda hand the matching intent back out.
        Intent[] found = new Intent[1];
        try {
            waitUntil(cls.getSimpleName() + " to open", () -> {
                // Intents for other classes are taken off the queue and dropped, so a test cannot
                // look for them afterwards.
                for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                    if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            }, 10000);
        } catch (AssertionError e) {
            // The app's last toast is added to the timeout message, because a toast usually
            // explains why the screen did not open.
            throw new AssertionError(e.getMessage() + "; last message: " + ShadowToast.getTextOfLatestToast());
        }
        return found[0];
    }

    /** Presses the confirm button of the picker the screen just showed. */
    private static void confirmPicker() {
        // The button is looked up by the platform's OK text in the current locale, and the first
        // match is pressed; if the dialog has no such text, get(0) throws.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String ok = root.getContext().getString(android.R.string.ok);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, ok, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The holder exists only once the list has bound that row, so the wait also covers data
        // loaded from the server.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        // The tap goes to the row's child with id rl, which holds the click listener, not to the
        // item view itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl).performClick();
    }

    /** A small real JPEG, as the gallery or the crop screen leaves it. */
    private static void writeJpeg(File file) throws Exception {
        // The 64 by 64 picture is all black and is encoded with javax.imageio on the JVM,
        // independently of Android's bitmap code.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** A tap, after the last one has settled (the screens ignore taps that follow too closely). */
    static void click(Activity activity, int id) {
        // The idle before the tap lets any earlier posted work finish; the idle after it runs what
        // the tap posted.
        shadowMainLooper().idle();
        View view = activity.findViewById(id);
        // The failure message names the view by its resource entry, so a disabled button is
        // reported by name.
        assertTrue(activity.getResources().getResourceEntryName(id) + " can be pressed", view.isEnabled());
        view.performClick();
        shadowMainLooper().idle();
    }

    /** Waits for the code to be sent and types what the user's inbox shows. */
    static void enterCode(CheckNumActivity check, String account) {
        // The countdown button is disabled once the code request succeeds, which is when the stub
        // server has a code for the account.
        waitUntil("the code to be sent", () -> !check.findViewById(R.id.checknum_downtime).isEnabled(), 10000);
        type(check, R.id.checknum_input, StubServer.start().sentCode(account));
    }

    /**
     * setText triggers the field's text watchers at once; any work they post runs only when the
     * main looper is idled.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
