package com.qualemex.sport;

import android.content.Intent;
import android.widget.EditText;

import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login: an account typed into the login screen is checked by the back end and kept by the app. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginKeepsTheUserTheBackEndChecked() throws Exception {
        String userId = signIn("runner@example.com", "secret1");
        assertTrue(Integer.parseInt(userId) > 0);
        assertTrue(SPUtils.getInstance().getBoolean("loginFlag", false));
        assertEquals("runner@example.com", SPUtils.getInstance().getString("account", ""));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsKept() throws Exception {
        post("merryGym/user/register.do", "email=careful@example.com&password=secret1&type=2");
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("loginType", "me"));
        ((EditText) login.findViewById(R.id.login_phone_input)).setText("careful@example.com");
        ((EditText) login.findViewById(R.id.login_pwd_input)).setText("secret2");
        login.findViewById(R.id.login_btn).performClick();

        waitUntil("the refusal", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("0", SPUtils.getInstance().getString("userId", "0"));
        assertFalse(SPUtils.getInstance().getBoolean("loginFlag", false));
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
    }
}
