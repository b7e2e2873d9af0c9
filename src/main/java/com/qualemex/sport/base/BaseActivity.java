/*
 * Gives every screen a shared lifecycle. onCreate sets window options, inflates and binds the
 * subclass layout, subscribes to EventBus, enables left-edge swipe-back, runs initView, sets up
 * Facebook login and adds an IM listener; onDestroy unbinds the views and removes the bus and IM
 * registrations. onResume stores the activity in MainApplication.activity, and the IM
 * forced-offline handler checks that field so it acts only in that screen. edit() wipes stored
 * login data, logs out of IM and relaunches the app; it runs on forced offline or after the system
 * language changed. Facebook results arrive through onActivityResult, and a successful login
 * fetches the profile and posts it on the bus.
 */
package com.qualemex.sport.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.FaceBookLoginBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.facebook.FaceBookLoginManager;
import com.qualemex.sport.facebook.OnLoginSuccessListener;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.OSUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply getLayoutId and initView; initView runs after views are bound, so injected
 * fields are ready there.
 */
abstract public class BaseActivity extends SwipeBackActivity implements OnLoginSuccessListener {


    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    protected Unbinder unBinder;
    /**
     * Assigned in onCreate after the content view is set, so it is null before then.
     */
    protected SwipeBackLayout mSwipeBackLayout;
    protected Gson gson = new Gson();
    /**
     * Filled from a string resource in onCreate and shown by the forced-offline handler; it is
     * empty until onCreate runs.
     */
    String toastStr = "";


    /**
     * Layout resource passed to setContentView in onCreate.
     */
    public abstract int getLayoutId();

    /**
     * Called once from onCreate, after binding, EventBus registration and the swipe edge setup,
     * but before the Facebook and IM listeners are set up.
     */
    public abstract void initView();


    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because requestWindowFeature has to
        // be called before any content is added or the platform throws.
        doBeforeSetcontentView();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unBinder = ButterKnife.bind(this);
        // Paired with unRegister in onDestroy.
        EventBusUtil.register(this);
        mSwipeBackLayout = getSwipeBackLayout();
        //设置可以滑动的边沿，这里默认设置左边滑动
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Read here so the text is already loaded whenever the IM listener fires.
        toastStr = getResources().getString(R.string.imother_outlogin);
        initView();
        // This activity is passed as both context and OnLoginSuccessListener, so results come back
        // to OnSuccess, onCancel and onError below.
        FaceBookLoginManager.getInstance().initFaceBook(this,this);
        // Added once per activity instance and removed in onDestroy. On forced offline only the
        // activity in front (MainApplication.activity) shows the toast and runs edit().
        TUIKit.addIMEventListener(mIMEventListener);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
        } else {
        }

    }


    /**
     * Adds the activity to AppManager, hides the title bar and locks portrait; it runs first in
     * onCreate so these apply before the layout is inflated.
     */
    private void doBeforeSetcontentView() {
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Sets the view's height to the status bar height, but only when OSUtil.isMIUI or
     * OSUtil.isFlyme returns true; otherwise the view keeps its layout height. The parent must be
     * a RelativeLayout, or the cast throws ClassCastException.
     */
    public void setTitle(View view) {
        if (OSUtil.isMIUI() || OSUtil.isFlyme()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = AppUtils.getStatusBarHeight(this);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same as setTitle, but for a view inside a LinearLayout; the cast fails for any other parent.
     */
    public void setTitle2(View view) {
        if (OSUtil.isMIUI() || OSUtil.isFlyme()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = AppUtils.getStatusBarHeight(this);
            view.setLayoutParams(layoutParams);
        }
    }


    /**
     * Applies the status bar height with no OS check; the parent must be a RelativeLayout.
     */
    public void setTitle3(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(this);
        view.setLayoutParams(layoutParams);

    }

    /**
     * Collapses the view to zero height; the parent must be a RelativeLayout.
     */
    public void setTitle4(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
    }


    @Override
    protected void onDestroy() {
        // Skipped if bind never ran, so a partly created activity can still tear down.
        if (unBinder != null) {
            unBinder.unbind();
        }
        EventBusUtil.unRegister(this);
        // The anonymous listener holds a reference to this activity, so removing it here stops
        // callbacks to a destroyed screen.
        TUIKit.removeIMEventListener(mIMEventListener);
        super.onDestroy();
    }


    /**
     * Uses the main_color resource; the overload below takes an already resolved color int, not a
     * resource id.
     */
    protected void SetStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.main_color));
    }

    protected void SetStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /**
     * Makes the status bar translucent only when one of the two OSUtil checks passes; otherwise
     * nothing changes.
     */
    protected void SetTranslanteBar() {
        if (OSUtil.isMIUI() || OSUtil.isFlyme()) {
            StatusBarCompat.translucentStatusBar(this);
        }
    }


    /**
     * Subclass hook, called on the main thread for each non-null Event delivered to onEventBus.
     */
    protected void recEvent(Event event) {
    }

    protected void recStickyEvent(Event event) {
    }


    /**
     * Public and annotated so EventBus can find it; it drops null events and forwards the rest to
     * recEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (event != null) {
            recEvent(event);
        }
    }

    /**
     * Marked sticky, so on registration the latest sticky Event is delivered here as well as later
     * posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBus(Event event) {
        if (event != null) {
            recStickyEvent(event);
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void onResume() {
        super.onResume();
        // Compares the current language with the value saved under "language". The default is the
        // current language, so a first run with nothing stored counts as no change. When they
        // differ, the new value is saved first, then edit() logs out and relaunches.
        if (!AppUtils.getLanguage(this).equals(SPUtils.getInstance().getString("language",AppUtils.getLanguage(this)))){
            SPUtils.getInstance().setString("language",AppUtils.getLanguage(this));
            edit();
        }
        // Set on every resume, after the language check, so the IM handler treats the most
        // recently resumed screen as the one in front.
        MainApplication.activity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Resets the stored account, third-party login, user info and IM signature keys, sets userId
     * to "0" and loginFlag to false, then calls deleteLub, posts Event code 7, turns off
     * auto_login and deletes saved run data.
     */
    public void edit() {
        SPUtils.getInstance().setString("user_pwd","");
        SPUtils.getInstance().setString("user_account","");
        SPUtils.getInstance().setString("account","");
        SPUtils.getInstance().setInt("threeLogin",0);
        SPUtils.getInstance().setString("threeId","");
        SPUtils.getInstance().setString("threeStrJson","");
        SPUtils.getInstance().setString("userId", "0");
        SPUtils.getInstance().setBoolean("loginFlag", false);
        SPUtils.getInstance().setString("user_info", "");
        SPUtils.getInstance().setString("imUserSign", "");
        SPUtils.getInstance().setString("companyIdArr", "");
        MainApplication.getInstance().deleteLub();
        EventBusUtil.sendEvent(new Event<>(7, "", -1));
        SPUtils.getInstance().setBoolean("auto_login", false);
        DBManager.getInstance().deleteMapRunData();

        // Both callbacks are empty and the code does not wait for them, so the relaunch below
        // starts whether or not logout has finished.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {


            }
        });

        // 先程序重启的逻辑
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the launch
        // activity in the task, so the app returns to its entry screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Override
    public void OnSuccess(LoginResult loginResult) {
        // Requests the user's profile with the login's access token; the callback runs when the
        // Graph response arrives, after this method has returned.
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {

                        // 解析facebook返回的json
                        if (object != null) {
                            // optString returns an empty string for a missing field. getJSONObject
                            // and getString throw JSONException if picture, data or url is absent,
                            // and that skips posting the bean.
                            try {
                                String email = object.optString("email");
                                String firstName = object.optString("first_name");
                                String lastName = object.optString("last_name");
                                JSONObject picture = object.getJSONObject("picture");
                                JSONObject pictureData = picture.getJSONObject("data");
                                String url = pictureData.getString("url");

                                AccessToken accessToken = loginResult.getAccessToken();
                                String userid = accessToken.getUserId();
                                String token = accessToken.getToken();
                                Log.e("log", "LoginActivity - accessToken：：：" + accessToken);
                                Log.e("log", "LoginActivity - userid:::" + userid);
                                Log.e("log", "LoginActivity - url----"+ url);
                                Log.e("log", "LoginActivity - email----"+email);
                                Log.e("log", "LoginActivity - getLoginInfo::---" + object.toString());

                                if (accessToken!=null){

                                    // The nickname is first and last name joined by a space, so
                                    // with both missing it is a single space. The bean is posted
                                    // as Event code 28.
                                    FaceBookLoginBean facebookBean = new FaceBookLoginBean();
                                    facebookBean.setEmail(email);
                                    facebookBean.setUserId(userid);
                                    facebookBean.setNickName(firstName+" "+lastName);
                                    facebookBean.setUrl(url);
                                    EventBusUtil.sendEvent(new Event<>(28, facebookBean, -1));

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // Fields asked of the Graph API; the callback reads only email, first_name, last_name and
        // picture.
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {

    }

    /**
     * Logs the exception and shows a short message; onCancel above does nothing, so a cancelled
     * login gives no feedback.
     */
    @Override
    public void onError(FacebookException exception) {
        Log.e("facebook", exception.toString());
        com.qualemex.sport.utils.T.showShort("login failed");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Facebook SDK can finish its login flow and call OnSuccess, onCancel or
        // onError.
        FaceBookLoginManager.getInstance().setOnActivityResult(requestCode,resultCode,data);


    }

    /**
     * Called when IM reports this account was logged in elsewhere. The activity in front shows the
     * cached message, then logs out through edit().
     */
    private IMEventListener mIMEventListener = new IMEventListener() {
        // The check compares by identity with the last activity to reach onResume, so a paused
        // screen still counts as in front until another BaseActivity resumes.
        @Override
        public void onForceOffline() {
            //表示用户被踢，这时候需要用户重新登陆
            if (MainApplication.activity != BaseActivity.this) {
                return;
            }
            ToastUtil.toastLongMessage(toastStr);
            edit();
        }
    };

}
