/*
 * Robolectric tests drive the login screen against the back end through the base class's signIn
 * and post helpers, then read what the app stored through SPUtils. WeChat sign-in is played out
 * without WeChat. installWeChat registers a package that the SDK accepts. A click on the WeChat
 * button makes the app start an intent for that package, and weChatAnswers turns that intent into
 * the reply WeChat would send, then opens WXEntryActivity with it. The phone-binding steps that
 * follow reuse AccountTest's static helpers for typing, clicking and waiting for the next screen.
 */
package com.qualemex.sport;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.EditText;

import com.qualemex.sport.ui.login.activity.AddInformation1Activity;
import com.qualemex.sport.ui.login.activity.CheckNumActivity;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.login.activity.PasswordActivity;
import com.qualemex.sport.ui.login.activity.PhoneActivity;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login: an account typed into the login screen is checked by the back end and kept by the app. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginKeepsTheUserTheBackEndChecked() throws Exception {
        // signIn hands back the user id as a string, so parsing it and requiring it to be above
        // zero checks that the back end issued a real id.
        String userId = signIn("runner@example.com", "secret1");
        assertTrue(Integer.parseInt(userId) > 0);
        // The defaults false and "" make a missing key fail the test, so these assertions prove
        // the app wrote both keys itself.
        assertTrue(SPUtils.getInstance().getBoolean("loginFlag", false));
        assertEquals("runner@example.com", SPUtils.getInstance().getString("account", ""));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsKept() throws Exception {
        // The account is registered with secret1, and the login below types secret2, so only the
        // password is wrong.
        post("merryGym/user/register.do", "email=careful@example.com&password=secret1&type=2");
        // loginType "me" is the same extra the Me tab's head picture passes, as ProfileTest
        // checks.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("loginType", "me"));
        ((EditText) login.findViewById(R.id.login_phone_input)).setText("careful@example.com");
        ((EditText) login.findViewById(R.id.login_pwd_input)).setText("secret2");
        login.findViewById(R.id.login_btn).performClick();

        // The back end answers asynchronously, so the test polls for the toast for up to 10 s
        // rather than checking it at once.
        waitUntil("the refusal", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Reading with the default "0" means any stored user id would show up here.
        assertEquals("0", SPUtils.getInstance().getString("userId", "0"));
        assertFalse(SPUtils.getInstance().getBoolean("loginFlag", false));
        // The screen stays open and starts nothing, so the user can try again.
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aNewWeChatUserBindsAPhoneAndNextTimeSignsInAtOnce() throws Exception {
        installWeChat();
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("loginType", "me"));
        login.findViewById(R.id.login_wechat).performClick();
        // The back end does not know the code "made-up", so the entry screen shows "invalid code"
        // and closes without signing in.
        WXEntryActivity refused = weChatAnswers("made-up");
        waitUntil("the refusal", refused::isFinishing, 10000);
        assertEquals("invalid code", ShadowToast.getTextOfLatestToast());
        // The first request was used up by the refusal, so a second click is needed to send a
        // fresh one.
        login.findViewById(R.id.login_wechat).performClick();
        WXEntryActivity entry = weChatAnswers("wx-lily");
        // AccountTest.awaitStart yields the intent the app started for the screen, and the test
        // then opens that screen with it.
        PhoneActivity phone = start(PhoneActivity.class, AccountTest.awaitStart(PhoneActivity.class));
        // isThree "wechat" tells the phone screen that it is binding a WeChat login and not
        // registering plainly.
        assertEquals("wechat", phone.getIntent().getStringExtra("isThree"));
        AccountTest.type(phone, R.id.phone_input, "13800138000");
        AccountTest.click(phone, R.id.phone_btn);
        CheckNumActivity check = start(CheckNumActivity.class, AccountTest.awaitStart(CheckNumActivity.class));
        AccountTest.enterCode(check, "13800138000");
        AccountTest.click(check, R.id.checknum_btn);
        PasswordActivity password = start(PasswordActivity.class, AccountTest.awaitStart(PasswordActivity.class));
        AccountTest.type(password, R.id.password_input, "secret123");
        AccountTest.click(password, R.id.password_btn);
        // Setting the password ends on the profile form, which gets the new user id as an extra.
        Intent toProfile = AccountTest.awaitStart(AddInformation1Activity.class);
        String userId = SPUtils.getInstance().getString("userId", "0");
        // The flag and the closed WeChat entry screen both have to hold once the binding is
        // complete.
        assertTrue(SPUtils.getInstance().getBoolean("loginFlag", false) && entry.isFinishing());
        assertEquals(userId, toProfile.getStringExtra("userId"));
        // The back end's record for the new user carries the WeChat name, so the WeChat identity
        // was attached to the account.
        assertEquals("lily", new JSONObject(post("merryGym/mine/detail.do", "userId=" + userId)).getJSONObject("data").getString("wxName"));

        // next time the same WeChat user comes straight in
        SPUtils.getInstance().setBoolean("loginFlag", false);
        // Clearing the flag and the id is like signing out, so the second WeChat login has to
        // restore both.
        SPUtils.getInstance().setString("userId", "0");
        LoginActivity again = start(LoginActivity.class, new Intent().putExtra("loginType", "me"));
        again.findViewById(R.id.login_wechat).performClick();
        weChatAnswers("wx-lily");
        // This time the login screen itself closes, and the same id comes back with no phone
        // screen started, so the earlier binding is reused.
        waitUntil("the login", again::isFinishing, 10000);
        assertEquals(userId, SPUtils.getInstance().getString("userId", "0"));
        assertTrue(SPUtils.getInstance().getBoolean("loginFlag", false));
        assertNull(nextStarted());
    }

    /** WeChat is installed: the package com.tencent.mm, signed as the SDK checks it. */
    static void installWeChat() throws Exception {
        // The SDK's own expected signature is read by reflection, so the installed package matches
        // whatever the SDK compares against.
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Installing into Robolectric's package manager lets the SDK's installed and signature
        // checks find the package.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * Plays WeChat's part: takes the sign-in request the app sent to WeChat and answers it with
     * the code, by the intent WeChat sends to the app's WXEntryActivity.
     */
    static WXEntryActivity weChatAnswers(String code) {
        // This is the intent the app's WeChat click started; the assertion checks that it was
        // aimed at WeChat's package.
        Intent request = nextStarted();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The state is read back from the request and echoed in the reply, as WeChat does, so the
        // app's state check matches.
        resp.state = new SendAuth.Req(request.getExtras()).state;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields into the bundle that travels with the answer intent.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The content names the app id from resources, and targetPkgName routes the answer to this
        // app.
        args.content = "weixin://sendresp?appid=" + RuntimeEnvironment.getApplication().getString(R.string.wechat_app_id);
        args.bundle = bundle;
        // Under Robolectric, send starts an activity that is only recorded, so nextStarted picks
        // up the intent that WeChat would deliver.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The token extra is added because the SDK expects it on intents coming from WeChat.
        Intent answer = nextStarted().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // This asserts that the app's package resolves WeChat's answer to its own WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return start(WXEntryActivity.class, answer);
    }
}
