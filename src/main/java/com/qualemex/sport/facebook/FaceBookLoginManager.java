/*
 * A process-wide singleton around the Facebook SDK's LoginManager. The first initFaceBook creates
 * one CallbackManager and registers a callback once; that callback forwards to whichever listener
 * was set most recently, so only the latest page gets results. A login started by faceBookLogin
 * finishes only when the page forwards its onActivityResult to setOnActivityResult, which does
 * nothing until initFaceBook has run.
 */
package com.qualemex.sport.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.qualemex.sport.R;

import java.util.Arrays;

/**
 * Facebook 登录：每个页面 initFaceBook 时把登录结果接到自己的 OnLoginSuccessListener，
 * onActivityResult 经 setOnActivityResult 转给 SDK 完成登录。
 */
public class FaceBookLoginManager {

    private static FaceBookLoginManager instance;

    private CallbackManager callbackManager;
    private OnLoginSuccessListener listener;

    /**
     * Synchronization makes concurrent first calls share a single instance.
     */
    public static synchronized FaceBookLoginManager getInstance() {
        if (instance == null) {
            instance = new FaceBookLoginManager();
        }
        return instance;
    }

    /**
     * 应用编号取字符串资源 facebook_app_id；结果回调给最近一次 init 的页面
     */
    public void initFaceBook(Context context, OnLoginSuccessListener l) {
        // SDK setup runs once per process, and the app id is set before sdkInitialize.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(context.getString(R.string.facebook_app_id));
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }
        // The listener is replaced on every call, while the SDK callback below is registered only
        // once and reads this field at delivery time.
        this.listener = l;
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    if (listener != null) {
                        listener.OnSuccess(loginResult);
                    }
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
        }
    }

    /**
     * 打开 Facebook 登录，读取公开资料与邮箱
     */
    public void faceBookLogin(Activity activity) {
        // 结果交给发起登录的页面
        if (activity instanceof OnLoginSuccessListener) {
            // An activity that does not implement the listener keeps the previous listener; if
            // initFaceBook was never called, no callbackManager exists and the result is not
            // delivered.
            initFaceBook(activity, (OnLoginSuccessListener) activity);
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Before initFaceBook, results passed in here are dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
