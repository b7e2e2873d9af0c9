/*
 * Callback contract for a Facebook login attempt: success with its result, cancellation, or error.
 */
package com.qualemex.sport.facebook;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public interface OnLoginSuccessListener {
    void OnSuccess(LoginResult loginResult);

    void onCancel();

    void onError(FacebookException error);
}
