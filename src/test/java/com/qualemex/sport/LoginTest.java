package com.qualemex.sport;

import com.qualemex.sport.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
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
}
