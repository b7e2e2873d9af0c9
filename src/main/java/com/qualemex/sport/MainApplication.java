/*
 * Process-wide application object that starts the app's SDKs and holds the signed-in user and a
 * video cache proxy for the rest of the app. onCreate runs the setup in a fixed order: local
 * database, language preference, the Tencent IM kit, one vendor push channel picked by device
 * brand, an activity-lifecycle observer, the image picker's loader and Facebook, then it clears a
 * stored city and a downloaded apk. The logged-in user is kept in memory but backed by a JSON
 * string in SPUtils under "user_info", which getLub reads lazily and upLub replaces. The inner
 * lifecycle callback counts visible activities to tell the IM service when the whole app enters or
 * leaves the foreground. While the app is in the background, it turns incoming IM messages into
 * local notifications.
 */
package com.qualemex.sport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.huawei.android.hms.agent.HMSAgent;
import com.qualemex.sport.bean.ListSendBean;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.im.helper.ConfigHelper;
import com.qualemex.sport.ui.login.activity.OpenActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.ForegroundCallbacks;
import com.qualemex.sport.utils.SPUtils;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMBackgroundParam;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class MainApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so getInstance returns null if it is called before the application is
     * created.
     */
    private static MainApplication instance;
    private ListSendBean lsb;
    private LoginUserBean lub;
    private HttpProxyCacheServer proxy;
    /**
     * These statics are shared across the whole process and are not persisted, so they start from
     * these values on every process start; onCreate also resets isRunHome explicitly.
     */
    public static boolean deviceCl = false;
    public boolean imLogin = false;
    //动感单车
    public static boolean isRunHome = false;
    //动感单车扫描界面是否在最上层
    public static boolean isMain = false;
    public static int mainF = 1;
    //数字力量
    public static boolean isShape = false;//扫描数据
    public static boolean newIsRun = false;//动感单车开始运动
    public static boolean newIsHeart = false;
    //心脏
    public static boolean isHeart = false;

    public static Activity activity;
    //设备界面是否显示
    public static boolean isDeviceShow = true;

    /**
     * Assigned in onCreate and read by newProxy, so getProxy must not be called before onCreate
     * has run.
     */
    static File dataDir;

    /**
     * One Gson instance is used both to parse and to write the "user_info" JSON.
     */
    Gson gson = new Gson();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunHome = false;
        // Set first so that getInstance already returns this object during the remaining setup
        // steps.
        instance = this;
        DBManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
        // The detected language is stored only while no value is saved, so an existing saved value
        // is never replaced here.
        if(SPUtils.getInstance().getString("language","").equals("")){
            SPUtils.getInstance().setString("language", AppUtils.getLanguage(MainApplication.this));
        }
        TUIKit.init(this, 1400306241, new ConfigHelper().getConfigs());

        // Exactly one push channel is registered, checked in the order Xiaomi, Huawei, Meizu,
        // Vivo. A device matching several checks uses the first one, and any other brand falls to
        // the last branch.
        if (IMFunc.isBrandXiaoMi()) { // 小米离线推送
            MiPushClient.registerPush(this, "", "");
        } else if (IMFunc.isBrandHuawei()) {
            HMSAgent.init(this);
        } else if (MzSystemUtils.isBrandMeizu(this)) {
            PushManager.register(this, "", "");
        } else if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).initialize();
        } else {
            com.heytap.mcssdk.PushManager.isSupportPush(this);
        }

        //监听activity
        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());

        // Cached video files go in this directory; the proxy that uses it is built lazily by
        // getProxy.
        dataDir = getExternalFilesDir("VideoCache");

        // Gives the image picker a loader backed by Glide; maxWidth is not passed on, so Glide
        // sizes the image for the target view.
        Phoenix.config().imageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView imageView, String imgPath, int maxWidth) {
                Glide.with(context).load(imgPath).into(imageView);
            }
        });
        // The application id is set before sdkInitialize so the SDK starts with it; activateApp
        // then records the app activation event.
        FacebookSdk.setApplicationId(getResources().getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // The stored city is cleared on every launch, so it reads as empty until something sets it
        // again in this process.
        SPUtils.getInstance().setString("userCity", "");

        //删除下载的apk
        String path = FileUtils.getSdPath() + "/merrygym.apk";
        File file = new File(path);
        // Runs on every launch, so any apk with this name in the SD root is removed; the result of
        // delete is ignored.
        if (file.exists()) {
            file.delete();
        }
    }

    public HttpProxyCacheServer getProxy() {
        // Builds the proxy on the first call and returns that same instance on later calls.
        return proxy == null ? (proxy = newProxy()) : proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(dataDir)
                .build();
    }


    public static MainApplication getInstance() {
        return instance;
    }

    public void setLsb(ListSendBean lsb) {
        this.lsb = lsb;
    }

    public ListSendBean getLsb() {
        return lsb;
    }

    /**
     * Returns the cached user, or parses it from the "user_info" JSON when the cache is empty. It
     * stays null when nothing is stored, so callers must handle null, and every call retries the
     * read while the cache is null.
     */
    public LoginUserBean getLub() {
        if (lub == null) {
            String user = SPUtils.getInstance().getString("user_info", "");
            if (!user.equals("")) {
                lub = gson.fromJson(user, LoginUserBean.class);
            }
        }
        return lub;
    }

    /**
     * Updates only the in-memory copy, not "user_info", then posts an Event with code 32 through
     * EventBusUtil.sendStickyEvent. A later deleteLub or upLub discards this copy.
     */
    public void setLub(LoginUserBean lub) {
        this.lub = lub;
        EventBusUtil.sendStickyEvent(new Event<>(32, "", -1));
    }

    /**
     * Clears only the cache; the stored JSON remains, so the next getLub parses the same stored
     * user again.
     */
    public void deleteLub() {
        lub = null;
    }

    /**
     * Persists the user as JSON and drops the cache, so the next getLub returns a freshly parsed
     * object rather than the instance passed in.
     */
    public void upLub(LoginUserBean loginUserBean) {
        String lubJson = gson.toJson(loginUserBean);
        SPUtils.getInstance().setString("user_info", lubJson);
        lub = null;
    }

    /**
     * 初始化Bugly
     */
    public void initBugly() {
        // The saved userId serves both as the app channel and as the Bugly user id; if none is
        // saved, both become the literal "userId".
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        String userId = SPUtils.getInstance().getString("userId", "userId");
        strategy.setAppChannel(userId + "");  //设置渠道
        strategy.setAppVersion(AppUtils.getVersionName(MainApplication.this) + ""); //App版本
        // The callback only logs, then returns the default extra data from the superclass.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                Log.d("bugly", "=== bugly app error！");
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
        });
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy); //自定义策略生效
        CrashReport.setUserId(userId + "");

    }

    /**
     * Counts activities that are started but not yet stopped across the whole app. A rise from 0
     * to 1 counts as entering the foreground, and a drop to 0 counts as leaving it.
     */
    class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        private int foregroundActivities = 0;
        /**
         * True when the last stopped activity was stopping for a configuration change such as
         * rotation. On rotation, the stop drops the count to 0 but is skipped and sets this flag;
         * the new instance's start raises the count to 1 but is also skipped, and then the flag is
         * cleared.
         */
        private boolean isChangingConfiguration;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Log.e("app===","onActivityCreated bundle: "+bundle);
            // A non-null bundle means the activity is being recreated from saved state;
            // OpenActivity is then started in a new task, while the recreated activity itself
            // carries on.
            if(bundle!=null){
                Intent intent = new Intent(activity,OpenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            foregroundActivities++;
            if (foregroundActivities == 1 && !isChangingConfiguration) {
                // 应用切到前台 处理消息通知
                Log.i("app", "application enter foreground");
                TIMManager.getInstance().doForeground(new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.i("app", "doForeground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("app", "doForeground success");
                    }
                });

                // Once the app is back in the foreground, incoming messages no longer pass through
                // the notification listener.
                TUIKit.removeIMEventListener(mIMEventListener);
            }
            // Cleared after every start, so only the first start after a configuration-change stop
            // is skipped.
            isChangingConfiguration = false;
        }


        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            foregroundActivities--;
            if (foregroundActivities == 0 && !activity.isChangingConfigurations()) {
                Log.i("app", "application enter background");
                // Sums unread counts over all conversations, e.g. 2 + 0 + 5 = 7, and reports that
                // total as the one-to-one unread count for the background state.
                int unReadCount = 0;
                List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
                Iterator<TIMConversation> iterator = conversationList.iterator();
                while (iterator.hasNext()) {
                    TIMConversation item = iterator.next();
                    unReadCount += item.getUnreadMessageNum();
                }
                TIMBackgroundParam param = new TIMBackgroundParam();
                param.setC2cUnread(unReadCount);
                // After doBackground is requested, the listener is added; from then until the next
                // foreground entry, each new message becomes a local notification.
                TIMManager.getInstance().doBackground(param, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.i("app", "doBackground err = " + code + ", desc = " + desc);

                    }

                    @Override
                    public void onSuccess() {
                        Log.i("app", "doBackground success");

                    }
                });
                // 应用切到后台 处理消息通知
                TUIKit.addIMEventListener(mIMEventListener);
            }
            // Read from the activity that just stopped and checked by the next onActivityStarted.
            isChangingConfiguration = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        // 处理消息通知
        private IMEventListener mIMEventListener = new IMEventListener() {
            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                // One notification per received message, built from that message and shown with
                // the launcher icon; an empty list shows nothing.
                for (TIMMessage msg : msgs) {
                    TIMOfflinePushNotification notification = new TIMOfflinePushNotification(MainApplication.this, msg);
                    notification.doNotify(MainApplication.this, R.mipmap.ic_launcher);
                }
            }
        };
    }
}
