/*
 * Base activity for the app's screens. It registers itself with AppManager, enables left-edge
 * swipe-back and colours the system bars on Lollipop and later. It logs the user out through
 * edit() when the IM service forces this device offline, or when the device language differs from
 * the stored one. onResume records the instance in MainApplication.activity so that only the last
 * resumed screen reacts to a forced logout. The IM listener is added in onCreate and removed in
 * onDestroy.
 */
package com.qualemex.sport.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActivity extends SwipeBackActivity
{
    protected SwipeBackLayout mSwipeBackLayout;
    protected Gson gson = new Gson();
    /**
     * Filled in onCreate and read by the forced-offline handler, which therefore relies on
     * onCreate having run.
     */
    String toastStr = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        toastStr = getResources().getString(R.string.imother_outlogin);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //取消透明导航栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //状态栏设置，此处是沉浸状态栏的关键所在
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));

            // ORs in the light status bar and navigation bar flags, added in API 23 and 26, while
            // keeping the flags already set.
            int option = getWindow().getDecorView().getSystemUiVisibility()| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|  View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR  ;
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
        TUIKit.addIMEventListener(mIMEventListener);
    }
    private IMEventListener mIMEventListener = new IMEventListener() {
        // 被踢下线,提示并退出登录
        @Override
        public void onForceOffline() {
            // Every live BaseActivity registers its own listener and so receives the event. This
            // check lets only the instance stored in onResume show the toast and log out, so an
            // open stack of screens does not log out once per screen.
            if (MainApplication.activity != BaseActivity.this) {
                return;
            }
            ToastUtil.toastLongMessage(toastStr);
              edit();
        }
    };
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume()
    {
        super.onResume();
        // The stored language defaults to the current one, so a missing value counts as unchanged.
        // The new language is saved before edit(), so the next resume does not log out again.
        if (!AppUtils.getLanguage(this).equals(SPUtils.getInstance().getString("language", AppUtils.getLanguage(this)))) {
            SPUtils.getInstance().setString("language", AppUtils.getLanguage(this));

            edit();


        }
        MainApplication.activity = this;
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    @Override
    protected void onDestroy()
    {
        TUIKit.removeIMEventListener(mIMEventListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }


    /**
     * 退出登录*/
    public void edit() {
        // userId goes back to "0", the default ImUtils.login reads. Setting loginFlag to false
        // makes ImUtils.login do nothing, which also ends its retry loop.
        SPUtils.getInstance().setString("user_account", "");
        SPUtils.getInstance().setString("user_pwd", "");
        SPUtils.getInstance().setString("threeId", "");
        SPUtils.getInstance().setString("account", "");
        SPUtils.getInstance().setInt("threeLogin", 0);
        SPUtils.getInstance().setString("threeStrJson", "");
        SPUtils.getInstance().setString("userId", "0");
        SPUtils.getInstance().setBoolean("loginFlag", false);
        SPUtils.getInstance().setString("user_info", "");
        SPUtils.getInstance().setString("imUserSign", "");
        SPUtils.getInstance().setString("companyIdArr", "");
        MainApplication.getInstance().deleteLub();
        EventBusUtil.sendEvent(new  Event<>(7, "", -1));
        SPUtils.getInstance().setBoolean("auto_login", false);
        DBManager.getInstance().deleteMapRunData();
        // The IM logout result is ignored, and the relaunch below does not wait for it.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {
            }
        });
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above the launch activity when it is already
        // in the task; this activity does not finish itself.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launchIntent);

    }
}
