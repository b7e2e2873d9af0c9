/*
 * Runs the app's four-tab home screen and several background jobs. onCreate builds the tab
 * fragments and starts a worker thread for IM login, heart-data upload and push-token setup.
 * Unless the user declined an update in the last three days, it also checks the server for a newer
 * APK, then requests location. Switching tabs shows one fragment and hides the other three. A
 * comment panel loads paged reviews for one dynamic item, posts comments or replies and reports
 * the updated item through BackInter. An accepted update downloads on background threads, feeds a
 * progress dialog through a Handler, and is installed only if the APK is signed like the running
 * app.
 */
package com.qualemex.sport.ui.main.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.heytap.mcssdk.PushManager;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.kevin.delegationadapter.DelegationAdapter;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.CommentAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.ReplyListBean;
import com.qualemex.sport.bean.ReviewListBean;
import com.qualemex.sport.bean.UpdataApkBean;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.dialog.DownApkDialog;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.dialog.NoUpdataDialog;
import com.qualemex.sport.dialog.PermissionDialog;
import com.qualemex.sport.dialog.SendTextDialog;
import com.qualemex.sport.dialog.UpdateAppPopWindow;
import com.qualemex.sport.im.ImUtils;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.logger.LocalLog;
import com.qualemex.sport.soft.SoftKeyBoardListener;
import com.qualemex.sport.thirdpush.OPPOPushImpl;
import com.qualemex.sport.thirdpush.ThirdPushTokenMgr;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.main.fragment.MainDiscoveryFragment;
import com.qualemex.sport.ui.main.fragment.MainFriendFragment;
import com.qualemex.sport.ui.main.fragment.MainMeFragment;
import com.qualemex.sport.ui.main.fragment.MainRunFragment;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.BlueToothUtil;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.GDlocationUtil;
import com.qualemex.sport.utils.PermissionsUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.ScreenObserver;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.utils.XFC_RunWindowView;
import com.qualemex.sport.view.MRefreshHeader;
import com.qualemex.sport.zxing.android.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the IM unread watcher, the comment adapter's reply listener, the refresh and load-more
 * listener of the comment list, and the screen on/off listener, so all of these callbacks land in
 * this one class.
 */
public class MainActivity extends BaseActivity implements ConversationManagerKit.MessageUnreadWatcher, CommentAdapter.ReplyListener, OnRefreshListener, OnLoadMoreListener, ScreenObserver.ScreenStateListener {
    /**
     * Static handle to the activity, assigned in initView, giving other code access to public
     * methods such as showPl, startLocation or TabSwitchTo.
     */
    public static MainActivity instance;
    private MainRunFragment mainRunFragment;
    private MainFriendFragment mainFriendFragment;
    private MainMeFragment mainMeFragment;
    private MainDiscoveryFragment mainDiscoveryFragment;

    /**
     * Receives the dynamic item after a top-level comment succeeds; commentRequest calls it
     * without a null check, so setBackinter must run before a comment is posted.
     */
    public BackInter backinter;

    public void setBackinter(BackInter backinter) {
        this.backinter = backinter;
    }

    /**
     * Location helper used in two modes: mode 1 for the home and city requests and after
     * permission grants, mode 2 when event tab code 31 arrives.
     */
    GDlocationUtil gu = new GDlocationUtil();

    private String[] mTitles = new String[3];
    private int[] mIconUnselectIds = {R.drawable.main_fragment_run_false, R.drawable.main_fragment_friend_false,
            R.drawable.main_fragment_me_false};
    private int[] mIconSelectIds = {R.drawable.main_fragment_run_true, R.drawable.main_fragment_friend_true,
            R.drawable.main_fragment_me_true};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int tabLayoutHeight;
    /**
     * Created and registered in initView and stopped in onDestroy; it delivers onScreenOn and
     * onScreenOff.
     */
    private ScreenObserver mScreenObserver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Four icon/label pairs of the bottom bar; TabSwitchTo resets all of them to the unselected
     * look before highlighting one.
     */
    @BindView(R.id.tab1_tv)
    TextView tabTv1;
    @BindView(R.id.tab2_tv)
    TextView tabTv2;
    @BindView(R.id.tab3_tv)
    TextView tabTv3;
    @BindView(R.id.tab4_tv)
    TextView tabTv4;
    @BindView(R.id.tab1_img)
    ImageView tab1;
    @BindView(R.id.tab2_img)
    ImageView tab2;
    @BindView(R.id.tab3_img)
    ImageView tab3;
    @BindView(R.id.tab4_img)
    ImageView tab4;
    @BindView(R.id.topview)
    View topview;

    /**
     * Overlay panel holding the comment list; showPl makes it visible, and both the back key and
     * btn3 hide it.
     */
    @BindView(R.id.fx_pl)
    RelativeLayout fx_pl;

    @BindView(R.id.comment_refreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.comment_recycleview)
    RecyclerView comment_recycleview;

    private CommentAdapter commentAdapter;

    /**
     * Unread-message badge toggled by updateUnread.
     */
    @BindView(R.id.unread_msg)
    RelativeLayout unReadMsg;

    /**
     * First-launch guide image; onCreate hides it on later launches, and OnClick steps it through
     * two images.
     */
    @BindView(R.id.first_userlook)
    ImageView firstLookImg;

    /**
     * Download progress dialog, built anew by setProgressDialog; it stays null until the first
     * download starts, which is why the failure paths check it before dismissing.
     */
    ProgressDialog m_pDialog;
    private SoftKeyBoardListener softKeyBoardListener;

    /**
     * Saves the two style data files, starts screen-state callbacks for onScreenOn/onScreenOff and
     * opens local logging with the "amaplog" tag.
     */
    @Override
    public void initView() {
        instance = this;
        FileUtils.saveMap(this, "style.data");
        FileUtils.saveMap(this, "style_extra.data");
        mScreenObserver = new ScreenObserver(this);
        mScreenObserver.requestScreenStateUpdate(this);
        LocalLog.init(true, 20, "amaplog");
        LocalLog.e("mygym", "start");
    }

    //屏幕点亮
    @Override
    public void onScreenOn() {
        // The BLE scanner check guards only the unlock path; locking in onScreenOff does not test
        // it.
        MainApplication.isDeviceShow = true;//屏幕是否点亮
        if ((MainApplication.newIsRun ||
                MainApplication.newIsHeart)
                && BlueToothUtil.getInstance().getBluetoothLeScanner() != null)
            BlueToothUtil.getInstance().unLockDevice();
    }

    //锁屏
    @Override
    public void onScreenOff() {
        // Locks the device only while a run or heart session is active; outside those sessions the
        // screen flag is updated and nothing else happens.
        MainApplication.isDeviceShow = false;
        if (MainApplication.newIsRun ||
                MainApplication.newIsHeart)
            BlueToothUtil.getInstance().lockDevice();

    }

    /**
     * Called from the onCreate worker thread; it registers this activity so updateUnread fires,
     * and onDestroy removes the same watcher. GroupChatManagerKit's result is discarded, so the
     * call only matters for what getInstance sets up.
     */
    public void imInit() {
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        GroupChatManagerKit.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so the fragment fields and the first-tab highlight exist before any tab
        // switch or event can reach SwitchTo.
        initFragment(savedInstanceState);
        SetTranslanteBar();
        MainApplication.isMain = true;
        Log.e("timeqqqqq", System.currentTimeMillis() + "     3");


        // Turns off the swipe-back gesture of the base layout so a swipe cannot close the home
        // screen.
        mSwipeBackLayout.setEnableGesture(false);
        // IM login, folder setup, watcher registration, heart-data upload, push-token setup and
        // Bugly init run in this order on a plain background thread, keeping network and disk work
        // off the main thread during start-up.
        new Thread() {
            @Override
            public void run() {
                super.run();

                //登录并启动SDK
                ImUtils.login();
                FileUtil.initPath();//初始化文件夹
                imInit();

                isUpHeartData();
                prepareThirdPushToken();
                MainApplication.getInstance().initBugly();
            }
        }.start();

        // When no time is stored, the default is now minus 345600000 ms (four days), so a first
        // run always passes the three-day test below.
        String lastUpdateTime = SPUtils.getInstance().getString("upapktime", "" + (System.currentTimeMillis() - 345600000));
        // 259200000 ms is three days. Only noAPK writes "upapktime", so declining an update
        // silences the check for three days. Otherwise every onCreate with a network checks again.
        // Example: a decline two days ago gives 172800000, which is below the limit, so no request
        // is made.
        if (259200000 < System.currentTimeMillis() - Long.valueOf(lastUpdateTime)) {
            if (AppUtils.isNetWork()) {
                updataAPK();
            }
        }

        // initpl must run before showPl can be used, because showPl relies on the adapter and
        // refresh listeners set up there.
        initpl();
        startLocation("main");

        // The flag is read before it is written true, so the guide image stays visible only on the
        // very first launch.
        if (SPUtils.getInstance().getBoolean("firstLook", false)) {
            firstLookImg.setVisibility(View.GONE);
        }
        SPUtils.getInstance().setBoolean("firstLook", true);

        Log.e("timeqqqqq", System.currentTimeMillis() + "     4");
    }

    /**
     * The "#.000" pattern omits the integer zero for values below one, so a leading "0" is added
     * back. Example: 0.5 formats as ".500" and is returned as "0.500", while 12.3456 becomes
     * "12.346".
     */
    public String doubleToStr3(double num) {
        DecimalFormat df = new DecimalFormat("#.000");
        String numStr = df.format(num);
        return numStr.startsWith(".") ? "0" + numStr : numStr;
    }


    /**
     * Runs on the onCreate worker thread. It first hands any token ThirdPushTokenMgr already holds
     * to the IM layer, then asks the matching vendor client for a token. The OPPO registration
     * depends only on PushManager.isSupportPush, not on the brand checks above it.
     */
    private void prepareThirdPushToken() {
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        // 根据不同厂商，获取第三方推送的 token 、并设置到 im 中
        if (IMFunc.isBrandHuawei()) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.i("main", "huawei push HMS connect end:" + rst);
                }
            });
            getHuaWeiPushToken();
        }

        if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // A state of 0 is treated as success: the vivo regId is stored as the
                    // third-party token and pushed to IM again, because the first
                    // setPushTokenToTIM call ran before this token existed.
                    if (state == 0) {
                        String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                        Log.i("main", "vivopush open vivo push success regId = " + regId);
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    } else {
                        Log.i("main", "vivopush open vivo push fail state = " + state);
                    }
                }
            });
        }

        if (PushManager.isSupportPush(this)) {
            OPPOPushImpl oppoPush = new OPPOPushImpl();
            //创建OPPO Push的notification channel
            oppoPush.createNotificationChannel(this);
            //注册接口
            PushManager.getInstance().register(this, "", "", oppoPush);
        }
    }

    /**
     * Only the result code of the token request is logged here; this method does not store or
     * forward any token.
     */
    private void getHuaWeiPushToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.i("main", "huawei push get token result code: " + rtnCode);
            }
        });
    }


    /**
     * Sends every locally stored heart record in one JSON upload. DBManager.delete() is called
     * only on success, so after a failed upload the records stay in place and are sent again on
     * the next launch.
     */
    public void isUpHeartData() {
        List allHeartData = DBManager.getInstance().getAllHeartData();
        if (allHeartData.size() != 0) {
            AppUtils.uploadHeart(gson.toJson(allHeartData), new AppUtils.UpLoadHeartInter() {
                @Override
                public void uploadHeartError(String errorMessage) {

                }

                @Override
                public void uploadHeartOk() {
                    DBManager.getInstance().delete();
                }
            });
        }
    }


    /**
     * Dispatches the bottom-tab clicks and the two guide overlays.
     */
    @OnClick({R.id.tab1_rl, R.id.tab2_rl, R.id.tab3_rl, R.id.tab4_rl, R.id.first_userlook, R.id.first_userheartlookrl})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.first_userheartlookrl:
                userHeartLook.setVisibility(View.GONE);
                break;
            case R.id.first_userlook:
                // firstLookNum counts taps on the guide: the first tap swaps in the second guide
                // image and any later tap hides the guide.
                firstLookNum++;
                if (firstLookNum == 1) {
                    firstLookImg.setBackgroundResource(R.drawable.img_appfirst2);
                } else {
                    firstLookImg.setVisibility(View.GONE);
                }
                break;
            case R.id.tab1_rl:
                TabSwitchTo(0);
                break;
            case R.id.tab2_rl:
                TabSwitchTo(1);
                break;
            case R.id.tab3_rl:
                TabSwitchTo(2);
                break;
            case R.id.tab4_rl:
                TabSwitchTo(3);
                break;
        }
    }

    /**
     * Every icon and label is reset to the unselected state before the chosen one is highlighted,
     * so exactly one tab is marked for i from 0 to 3. Any other value leaves all four unselected,
     * and SwitchTo then changes nothing.
     */
    public void TabSwitchTo(int i) {
        tab1.setImageResource(R.drawable.main_fragment_run_false);
        tab2.setImageResource(R.drawable.main_fragment_friend_false);
        tab3.setImageResource(R.drawable.main_fragment_me_false);
        tab4.setImageResource(R.drawable.main_fragment_discovery_false);

        tabTv1.setTextColor(getResources().getColor(R.color.c_f));
        tabTv2.setTextColor(getResources().getColor(R.color.c_f));
        tabTv3.setTextColor(getResources().getColor(R.color.c_f));
        tabTv4.setTextColor(getResources().getColor(R.color.c_f));

        if (i == 0) {
            tab1.setImageResource(R.drawable.main_fragment_run_true);
            tabTv1.setTextColor(getResources().getColor(R.color.main_tab_tvtrue));
        }
        if (i == 1) {
            tab2.setImageResource(R.drawable.main_fragment_friend_true);
            tabTv2.setTextColor(getResources().getColor(R.color.main_tab_tvtrue));
        }
        if (i == 2) {
            tab3.setImageResource(R.drawable.main_fragment_me_true);
            tabTv3.setTextColor(getResources().getColor(R.color.main_tab_tvtrue));
        }
        if (i == 3) {
            tab4.setImageResource(R.drawable.main_fragment_discovery_true);
            tabTv4.setTextColor(getResources().getColor(R.color.main_tab_tvtrue));
        }
        SwitchTo(i);
    }

    /**
     * On a recreated activity the fragments already exist in the FragmentManager, so they are
     * fetched by tag instead of added again; adding new ones would stack duplicates in
     * fragment_view. On a fresh start all four are added under the same tags that the restore path
     * looks up.
     */
    private void initFragment(Bundle savedInstanceState) {
        int currentTabPosition = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            //系统内存回收时重新创建Fragment，防止重叠
            mainRunFragment = (MainRunFragment) getSupportFragmentManager().findFragmentByTag("mainRunFragment");
            mainFriendFragment = (MainFriendFragment) getSupportFragmentManager().findFragmentByTag("mainFriendFragment");
            mainMeFragment = (MainMeFragment) getSupportFragmentManager().findFragmentByTag("mainMeFragment");
            mainDiscoveryFragment = (MainDiscoveryFragment) getSupportFragmentManager().findFragmentByTag("mainDiscoveryFragment");

            //回收时Fragment会记录下来系统回收时被替换的位置position，没回收时也会记录，所以要加判断
            currentTabPosition = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");


        } else {
            //First启动时重新创建
            mainRunFragment = new MainRunFragment();
            mainFriendFragment = new MainFriendFragment();
            mainMeFragment = new MainMeFragment();
            mainDiscoveryFragment = new MainDiscoveryFragment();


            transaction.add(R.id.fragment_view, mainRunFragment, "mainRunFragment");
            transaction.add(R.id.fragment_view, mainFriendFragment, "mainFriendFragment");
            transaction.add(R.id.fragment_view, mainMeFragment, "mainMeFragment");
            transaction.add(R.id.fragment_view, mainDiscoveryFragment, "mainDiscoveryFragment");
        }
        // This commit queues the adds before SwitchTo's show/hide transaction, so the fragments
        // are attached by the time they are shown or hidden.
        transaction.commit();
        SwitchTo(currentTabPosition);
        tab1.setImageResource(R.drawable.main_fragment_run_true);
        tabTv1.setTextColor(getResources().getColor(R.color.main_tab_tvtrue));
    }

    /**
     * Each case shows one fragment and hides the other three; positions outside 0 to 3 start a
     * transaction that is never committed. commitAllowingStateLoss lets a switch run even after
     * the state has been saved, without throwing.
     */
    private void SwitchTo(int position) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                transaction.show(mainRunFragment);
                transaction.hide(mainMeFragment);
                transaction.hide(mainFriendFragment);
                transaction.hide(mainDiscoveryFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                transaction.show(mainFriendFragment);
                transaction.hide(mainMeFragment);
                transaction.hide(mainRunFragment);
                transaction.hide(mainDiscoveryFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                transaction.show(mainMeFragment);
                transaction.hide(mainRunFragment);
                transaction.hide(mainFriendFragment);
                transaction.hide(mainDiscoveryFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 3:
                transaction.hide(mainMeFragment);
                transaction.hide(mainRunFragment);
                transaction.hide(mainFriendFragment);
                transaction.show(mainDiscoveryFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }


    Long backtime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the comment panel if it is open. Otherwise a second press within 1000
        // ms sends the task to the background instead of finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fx_pl.getVisibility() == View.VISIBLE) {
                fx_pl.setVisibility(View.GONE);
                return true;
            } else {
                backtime = System.currentTimeMillis();
                Log.e("reBackLuncher", backtime + "    " + backtime2);
                // Example: a press at 4500 ms stores backtime2 and shows the toast. A press at
                // 5200 gives 4200, which is below 4500, so the app moves to the background. A
                // press at 5600 gives 4600, which is at least 4500, so the toast shows again.
                if ((backtime - 1000) >= backtime2) {
                    backtime2 = System.currentTimeMillis();
                    T.showShort(getString(R.string.back_app));
                    return false;
                } else {
                    //退到后台
                    moveTaskToBack(false);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request codes shared by requestPermissions and startActivityForResult; each one picks a
     * separate branch in onRequestPermissionsResult or onActivityResult.
     */
    private static final int CODE_RESULT_CAMERA = 0xA3;
    private static final int CODE_RESULT_TOSETTING = 0xA4;
    private static final int CODE_RESULT_LOCATION = 0xA5;


    private static final int CODE_RESULT_LOCATIONTOSETTING = 0xA6;


    private static final int CODE_RESULT_LOCATION2 = 0xA7;
    private static final int CODE_RESULT_LOCATION3 = 0xA8;


    private static final int CODE_RESULT_LOCATIONTOSETTING2 = 0xA9;
    private static final int CODE_RESULT_LOCATION4 = 0xA10;
    private static final int CODE_RESULT_TOSETTING4 = 0xA11;


    /**
     * Inside onRequestPermissionsResult a parameter with the same name hides this field, while
     * onActivityResult reads this field directly.
     */
    private String[] permissions = {Manifest.permission.CAMERA};
    private String[] permissions1 = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Starts at 1 so that the first back press is always far more than a second later and shows
     * the exit toast.
     */
    Long backtime2 = 1L;

    /**
     * 判断权限是否打开
     */
    public void isCamera() {
        // Scanning requires a logged-in user; otherwise a login prompt offers LoginActivity,
        // tagged with loginType "mainActivity", and the method returns.
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog = new NoLoginDialog(this);
            dialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "mainActivity");
                    startActivity(intent);
                }
            });
            dialog.show();
            return;
        }
        // With the camera granted the scanner opens at once; otherwise the system request goes out
        // with CODE_RESULT_CAMERA, and onRequestPermissionsResult opens the scanner after a grant.
        PermissionsUtil.getPermissions(this, Manifest.permission.CAMERA, new PermissionsUtil.PermissionsInter() {
            @Override
            public void RePerMissOk() {
                Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                startActivity(intent);
            }

            @Override
            public void RePerMissNo() {
                ActivityCompat.requestPermissions(MainActivity.this, permissions, CODE_RESULT_CAMERA);
            }
        });
    }

    /**
     * The answer arrives in the CODE_RESULT_LOCATION4 branch, which re-checks the permission and
     * offers the app settings screen if it is still missing.
     */
    public void startBackLocation() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, CODE_RESULT_LOCATION4);
    }

    /**
     * 判断定位是否打开
     */
    public void startLocation(String type) {
        // Below Android M nothing happens here at all, not even a location fetch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean lb = hasPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (lb) {//权限通过
                // "main" and "city" both start a mode-1 location fetch; any other type posts event
                // 11 instead.
                if (type.equals("main")) {
                    gu.getLocation(MainActivity.this, 1);//主页定位
                } else if (type.equals("city")) {
                    gu.getLocation(MainActivity.this, 1);//城市活动
                } else {
                    EventBusUtil.sendEvent(new Event<>(11, "", -1));//跳轉定位頁面
                }
            } else {
                // Each type asks with its own request code so the result is handled differently:
                // "main" fetches location silently on a grant, "city" offers settings on a denial,
                // and other types post event 11 or offer settings. On API 29 background location
                // is requested together with fine location.
                if (type.equals("main")) {  //开启定位
                    if (Build.VERSION.SDK_INT == 29) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                                , Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        }, CODE_RESULT_LOCATION2);
                    } else {
                        ActivityCompat.requestPermissions(MainActivity.this, permissions1, CODE_RESULT_LOCATION2);
                    }
                } else if (type.equals("city")) {//开启定位
                    if (Build.VERSION.SDK_INT == 29) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                                , Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        }, CODE_RESULT_LOCATION3);
                    } else {
                        ActivityCompat.requestPermissions(MainActivity.this, permissions1, CODE_RESULT_LOCATION3);
                    }
                } else {
                    if (Build.VERSION.SDK_INT == 29) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                                , Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        }, CODE_RESULT_LOCATION);
                    } else {
                        ActivityCompat.requestPermissions(MainActivity.this, permissions1, CODE_RESULT_LOCATION);
                    }
                }
            }
        }
    }

    /**
     * A permission can be granted while its app-op is set to ignored, so the op mode is checked
     * first and an ignored op counts as denied even if checkSelfPermission would report it
     * granted.
     */
    public boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (AppOpsManagerCompat.noteProxyOp(context, AppOpsManagerCompat.permissionToOp(permission), context
                .getPackageName()) == AppOpsManagerCompat.MODE_IGNORED) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grantResults length check skips an interrupted request that returns empty arrays.
        if (requestCode == CODE_RESULT_CAMERA && grantResults.length > 0) {//权限请求码
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PackageManager.PERMISSION_GRANTED != grantResults[0]) {
                    //判断用户是否勾选了不再提示
                    boolean isPrompt = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!isPrompt) {
                        //勾选了不再询问，去跳转到应用权限设置界面
                        showDialogTipUserGoToAppSettting(getResources().getString(R.string.myinfo_pm_tstv), CODE_RESULT_TOSETTING);
                    }
                } else {
                    //授权成功
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivity(intent);
                }
            }
        }

        if (requestCode == CODE_RESULT_LOCATION4) {
            // The background-location answer is not read from grantResults; PermissionsUtil
            // re-checks it, and a refusal offers the settings screen with CODE_RESULT_TOSETTING4.
            PermissionsUtil.getPermissions(MainActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION, new PermissionsUtil.PermissionsInter() {
                @Override
                public void RePerMissOk() {

                }

                @Override
                public void RePerMissNo() {
                    showDialogTipUserGoToAppSettting(getResources().getString(R.string.myinfo_location_pmtv), CODE_RESULT_TOSETTING4);
                }
            });

        }

        if (requestCode == CODE_RESULT_LOCATION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // permissions here is the result parameter, so this checks the first permission of
                // the finished request, which is fine location.
                boolean lb = hasPermission(this, permissions[0]);
                if (!lb) {
                    showDialogTipUserGoToAppSettting1(CODE_RESULT_LOCATIONTOSETTING);
                } else {
                    //授权成功
                    EventBusUtil.sendEvent(new Event<>(11, "", -1));
                }
            }
        }

        // For the home-screen request a denial is silent; only a grant starts the mode-1 location
        // fetch.
        if (requestCode == CODE_RESULT_LOCATION2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean lb = hasPermission(MainActivity.this, permissions[0]);
                if (lb) {//授权成功
                    gu.getLocation(MainActivity.this, 1);
                }
            }
        }

        // For the city request only a denial is handled, by offering the settings screen;
        // returning from it with the permission granted leads to a location fetch in
        // onActivityResult.
        if (requestCode == CODE_RESULT_LOCATION3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean lb = hasPermission(this, permissions[0]);
                if (!lb) {
                    showDialogTipUserGoToAppSettting1(CODE_RESULT_LOCATIONTOSETTING2);
                }
            }
        }
    }

    /**
     * Opens the location-settings prompt with CODE_RESULT_LOCATIONTOSETTING2, so coming back with
     * fine location granted starts a mode-1 location fetch.
     */
    public void oppovivo() {
        showDialogTipUserGoToAppSettting1(CODE_RESULT_LOCATIONTOSETTING2);
    }


    @Override
    protected void recEvent(Event event) {
        super.recEvent(event);
        // Tab code 31 is the only event handled here beyond the base class, and it starts a
        // location fetch in mode 2.
        if (event.getTabCode() == 31) {
            gu.getLocation(MainActivity.this, 2);
        }
    }

    /**
     * Shows the permission prompt with a caller-given text; confirming opens the app settings
     * screen with the given request code, and declining does nothing.
     */
    private void showDialogTipUserGoToAppSettting(String title, int request) {
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTv(title);
        dialog.setDpi(new PermissionDialog.DialogPermissionInter() {
            @Override
            public void DPok() {
                goToAppSetting(request);
            }

            @Override
            public void DPno() {

            }
        });
        dialog.show();
    }

    /**
     * Same prompt as above with the fixed location text, used by the location paths.
     */
    public void showDialogTipUserGoToAppSettting1(int number) {
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTv(getResources().getString(R.string.pm_location));
        dialog.setDpi(new PermissionDialog.DialogPermissionInter() {
            @Override
            public void DPok() {
                goToAppSetting(number);
            }

            @Override
            public void DPno() {

            }
        });
        dialog.show();
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void goToAppSetting(int request) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.qualemex.sport", null);//包名
        intent.setData(uri);
        startActivityForResult(intent, request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns no grant result, so each branch checks the permission itself
        // and carries on with the action that was blocked.
        if (requestCode == CODE_RESULT_TOSETTING) {//从应用设置界面返回
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, permissions[0]) ==
                        PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivity(intent);
                }
            }
        }

        // Unlike the camera branch, these two use hasPermission, so an ignored app-op also counts
        // as not granted.
        if (requestCode == CODE_RESULT_LOCATIONTOSETTING) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EventBusUtil.sendEvent(new Event<>(11, "", -1));
                }
            }
        }

        if (requestCode == CODE_RESULT_LOCATIONTOSETTING2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean lb = hasPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (lb) {
                    //授权成功
                    gu.getLocation(MainActivity.this, 1);
                }
            }
        }
    }

    /**
     * Called by the IM layer with the total unread count. The badge update checks for null because
     * the view may not be bound, and the count is saved to "im_count_msg" and posted as event 12
     * so other screens can show it.
     */
    @Override
    public void updateUnread(int count) {
        Log.e("unRead", count + "");
        if (unReadMsg != null) {
            if (count != 0) {
                unReadMsg.setVisibility(View.VISIBLE);
            } else {
                unReadMsg.setVisibility(View.GONE);
            }
        }
        SPUtils.getInstance().setInt("im_count_msg", count);
        EventBusUtil.sendEvent(new Event<>(12, count, -1));
    }

    /**
     * Review rows of the open comment panel; onRefresh replaces them, onLoadMore appends, and
     * updataUserComment edits one row by index.
     */
    private List<ReviewListBean.DataBean> list = new ArrayList<>();
    private DelegationAdapter delegationAdapter;


    /**
     * Download stop flag: the copy loops run only while it is false. updataAPK clears it when an
     * update is offered, and cancelling or losing the network sets it.
     */
    boolean interceptFlag = true;
    /**
     * Keeps the NetUpdataFlag watchdog alive; setting it false ends that thread within about a
     * second.
     */
    private boolean actFlag = true;

    /**
     * Sends the installed version code to the update server. A status of 0 in the reply means a
     * newer build exists, and its notes and version name fill the popup.
     */
    public void updataAPK() {
        RetrofitClient.getInstance().getApi().UpdataApk("http://www.update-server.example/getNewestVersion.do", "merrygym", String.valueOf(AppUtils.getVersionCode(this)))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // An empty body, such as from an HTTP error, ends the check quietly
                        // without writing "upapktime", so the next onCreate checks again.
                        if (response.body() == null) {
                            return;
                        }
                        UpdataApkBean uab = gson.fromJson(response.body().toString(), UpdataApkBean.class);
                        if (uab.getStatus() == 0) {
                            interceptFlag = false;
                            UpdateAppPopWindow popWindow = new UpdateAppPopWindow(MainActivity.this);
                            popWindow.setTv(uab.getData().getLog());
                            popWindow.setTitle(uab.getData().getVersionName());
                            popWindow.setUai(new UpdateAppPopWindow.UpdataApkInter() {
                                @Override
                                public void upAPK() {
                                    // Starts the network watchdog before the download. On Wi-Fi
                                    // the download begins at once; otherwise getSize first shows
                                    // the size and asks. Both run on new threads because opening
                                    // the connection is network work.
                                    new NetUpdataFlag().start();
                                    popWindow.dismiss();
                                    if (!isWifi()) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                getSize(uab.getData().getDownLoadUrl());
                                            }
                                        }.start();
                                    } else {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                downApk(uab.getData().getDownLoadUrl());
                                            }
                                        }.start();
                                    }
                                }

                                @Override
                                public void noAPK() {
                                    // Declining only records the time, which the three-day check
                                    // in onCreate compares against.
                                    SPUtils.getInstance().setString("upapktime", "" + System.currentTimeMillis());
                                }
                            });
                            popWindow.showPopupWindow();
                        }
                    }

                    // Failures are ignored, and since "upapktime" stays unchanged the check
                    // repeats on the next onCreate.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });
    }

    //判断是否连接WiFi
    public boolean isWifi() {
        // No active network counts as not Wi-Fi, which sends the download through the size prompt
        // in getSize.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return false;
        }
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Opens the connection on the calling background thread only to read Content-Length, then
     * keeps that same open connection for the download if the user agrees.
     */
    protected void getSize(String mUrl) {
        try {
            URL url = new URL(mUrl);
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // Example: a Content-Length of 15728640 bytes is shown as 15728640/1024/1024 =
            // "15.00mb" in the dialog.
            final float fileLength = conn.getContentLength();  //获取文件大小
            runOnUiThread(new Runnable() {
                public void run() {
                    DownApkDialog dialog = new DownApkDialog(MainActivity.this);
                    dialog.setOli(new DownApkDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            // The progress dialog is created on the UI thread before the copy
                            // thread starts, because the Handler updates it from the first chunk
                            // on.
                            setProgressDialog();
                            new Thread() {
                                public void run() {
                                    InputStream is = null;
                                    FileOutputStream fos = null;
                                    try {
                                        is = conn.getInputStream();
                                        File file = new File(FileUtils.getSdPath());    //下载目录
                                        if (!file.exists()) {
                                            file.mkdir();
                                        }
                                        String filePath = FileUtils.getSdPath() + "/merrygym.apk";
                                        File file1 = new File(filePath);
                                        fos = new FileOutputStream(file1);
                                        byte[] buffer = new byte[1024];
                                        int progress = 0;
                                        // Copies 1 KB chunks until read returns -1, then posts
                                        // message 2 to install. If interceptFlag turns true first,
                                        // the loop stops and no install is triggered. Example:
                                        // 5242880 bytes read of 20971520 gives mProgress = 25.
                                        while (!interceptFlag) {
                                            int len = is.read(buffer);
                                            progress += len;
                                            mProgress = (int) (progress / fileLength * 100);
                                            mUpdateProgressHandler.sendEmptyMessage(1);
                                            if (len < 0) {
                                                mUpdateProgressHandler.sendEmptyMessage(2);
                                                break;
                                            }
                                            fos.write(buffer, 0, len);
                                        }
                                        fos.close();
                                        is.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        downApkFailed(is, fos, conn);
                                    }
                                }
                            }.start();
                        }

                        @Override
                        public void Olno() {
                            // Declining stops the watchdog and closes the open connection on a new
                            // thread, because disconnect can block.
                            actFlag = false;
                            new Thread() {
                                public void run() {
                                    conn.disconnect();
                                }
                            }.start();
                        }
                    });
                    dialog.setTv(String.format(getResources().getString(R.string.updata_dialog_nowifi), String.format("%.2f", fileLength / 1024 / 1024) + "mb"));
                    dialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    T.showShort(getResources().getString(R.string.updata_getapk_error));
                }
            });
        }
    }

    /**
     * A failed download closes its streams and connection and takes the progress dialog away.
     */
    private void downApkFailed(InputStream is, FileOutputStream fos, HttpURLConnection conn) {
        FileUtils.close(fos);
        FileUtils.close(is);
        conn.disconnect();
        runOnUiThread(new Runnable() {
            public void run() {
                if (m_pDialog != null) {
                    m_pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Watchdog for the update download. Every second it exits if actFlag is false; otherwise it
     * checks the network. Cancelling, declining the size prompt, a finished download and onDestroy
     * all clear actFlag.
     */
    public class NetUpdataFlag extends Thread {
        public void run() {
            while (true) {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!actFlag) {
                    break;
                }

                // On network loss interceptFlag is set to stop the copy loop. Because the check
                // needs it false, the "no update" dialog appears once per loss, and its retry
                // calls updataAPK, which asks the server again.
                if (!AppUtils.isNetWork()) {
                    if (!interceptFlag) {
                        interceptFlag = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (m_pDialog != null) {
                                    m_pDialog.dismiss();
                                }
                                NoUpdataDialog dialog = new NoUpdataDialog(MainActivity.this);
                                dialog.setOli(new NoUpdataDialog.OutLoginInter() {
                                    @Override
                                    public void OLok() {
                                        updataAPK();
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Percent written by the download thread and read by the Handler on the main thread for
     * message 1.
     */
    private int mProgress;

    /**
     * The dialog cannot be dismissed by back or by tapping outside. Its only button stops both the
     * watchdog and the copy loop, then closes the dialog, which leaves a partial file behind.
     */
    public void setProgressDialog() {
        m_pDialog = new ProgressDialog(MainActivity.this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_pDialog.setTitle(getResources().getString(R.string.updata_progress_title));
        m_pDialog.setProgress(100);
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(true);
        m_pDialog.setCancelable(false);
        m_pDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.updata_progress_nobtn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                actFlag = false;
                interceptFlag = true;
                m_pDialog.dismiss();
            }
        });
        m_pDialog.show();
        // The window attributes are changed after show so the dialog wraps its content and sits in
        // the center.
        final Window window = m_pDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Created on the main thread while the activity is constructed, so its messages run on the UI
     * thread. Message 1 moves the bar, and message 2 marks the download finished, stops the
     * watchdog and hands the file to openFile.
     */
    private Handler mUpdateProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    m_pDialog.setProgress(mProgress);
                    break;
                case 2:
                    interceptFlag = false;
                    actFlag = false;
                    m_pDialog.cancel();
                    openFile(new File(FileUtils.getSdPath() + "/merrygym.apk"));
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Returns true only when the archive parses, has signatures, carries this app's package name,
     * and its signature array equals the installed one element by element in the same order. Any
     * parse failure or missing installed package gives false.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openFile(File file) {
        // A file that fails the signature check is deleted and reported with the same error toast
        // as a failed download, so it is never handed to the installer.
        if (!isSignedAsThisApp(file)) {
            file.delete();
            T.showShort(getResources().getString(R.string.updata_getapk_error));
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                apkUri = FileProvider.getUriForFile(this, "com.qualemex.sport.fileprovider", file);
            } else {
                apkUri = Uri.fromFile(file);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Read and write access to the URI is also granted to every activity that can handle
            // the install intent, not only through the intent flag.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                this.grantUriPermission(resolveInfo.activityInfo.packageName, apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same download as the getSize confirm path without the size prompt; it is used on Wi-Fi and
     * must be called off the main thread, since connect runs right here.
     */
    public void downApk(String Urlpath) {
        try {
            URL url = new URL(Urlpath);
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            final float fileLength = conn.getContentLength();  //获取文件大小
            runOnUiThread(new Runnable() {
                public void run() {
                    setProgressDialog();
                    new Thread() {
                        public void run() {
                            InputStream is = null;
                            FileOutputStream fos = null;
                            try {
                                is = conn.getInputStream();
                                File file = new File(FileUtils.getSdPath());    //下载目录
                                if (!file.exists()) {
                                    file.mkdir();
                                }
                                String filePath = FileUtils.getSdPath() + "/merrygym.apk";
                                File file1 = new File(filePath);
                                fos = new FileOutputStream(file1);
                                byte[] buffer = new byte[1024];
                                int progress = 0;
                                while (!interceptFlag) {
                                    int len = is.read(buffer);
                                    progress += len;
                                    mProgress = (int) (progress / fileLength * 100);
                                    mUpdateProgressHandler.sendEmptyMessage(1);
                                    if (len < 0) {
                                        mUpdateProgressHandler.sendEmptyMessage(2);
                                        break;
                                    }
                                    fos.write(buffer, 0, len);
                                }
                                fos.close();
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                downApkFailed(is, fos, conn);
                            }
                        }
                    }.start();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    T.showShort(getResources().getString(R.string.updata_getapk_error));
                }
            });
        }
    }

    @Override   //销毁actiivty时，停止线程
    protected void onDestroy() {
        super.onDestroy();
        // Clearing actFlag ends the NetUpdataFlag watchdog; the watcher and screen observer
        // registered in imInit and initView are released here.
        actFlag = false;
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        mScreenObserver.stopScreenStateUpdate();
    }

    @OnClick({R.id.btn2, R.id.btn3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn2:
                // A top-level comment sets COMMENT_TYPE to 1; the send callback closes the input
                // popup, toggles the keyboard and passes the text to commentRequest. Logged-out
                // users get the login prompt instead.
                if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    COMMENT_TYPE = 1;
                    std = new SendTextDialog(this);
                    std.setStDinter(new SendTextDialog.STDinter() {
                        @Override
                        public void send(String string) {
                            std.dismiss();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, 0);
                            sentStr = string;
                            commentRequest();
                        }
                    });
                    std.showPopupWindow();
                    //调起软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is toggled after the popup is shown so that it opens for the
                    // popup's input.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    NoLoginDialog dialog = new NoLoginDialog(MainActivity.this);
                    dialog.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.putExtra("loginType", "mainActivity");
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.btn3:
                fx_pl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The adapter position and item of the dynamic whose comments are open; showPl sets both,
     * onRefresh, onLoadMore and commentRequest read item.getId(), and backItem receives both back.
     */
    public int position;
    private UserDynamic.DataBean item;

    /**
     * Clears the old rows at once so the previous item's comments never show, then autoRefresh
     * triggers onRefresh for the new item. item must be non-null by then, since onRefresh calls
     * item.getId().
     */
    public void showPl(int position, UserDynamic.DataBean item) {
        fx_pl.setVisibility(View.VISIBLE);
        this.position = position;
        this.item = item;
        COMMENT_TYPE = 1;
        list.clear();
        delegationAdapter.setDataItems(list);
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Chooses the request in commentRequest: 1 comments on item, 2 replies to a review, 3 replies
     * to a reply. A successful reply resets it to 1.
     */
    private int COMMENT_TYPE;

    /**
     * Sets up the comment list with one CommentAdapter delegate, attaches this activity as the
     * refresh, load-more and reply listener, and closes the input popup whenever the soft keyboard
     * hides.
     */
    public void initpl() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        comment_recycleview.setLayoutManager(layout);
        delegationAdapter = new DelegationAdapter();
        commentAdapter = new CommentAdapter(MainActivity.this);
        commentAdapter.setReplyListener(this);
        delegationAdapter.addDelegate(commentAdapter);
        comment_recycleview.setAdapter(delegationAdapter);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MRefreshHeader(this));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));

        softKeyBoardListener = new SoftKeyBoardListener(this);
        //设置软键盘的监听
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // std is null until the first input popup has been created, hence the check.
                if (std != null) {
                    std.dismiss();
                }
            }
        });
    }

    /**
     * Text handed over by the send callback and read by commentRequest.
     */
    private String sentStr;
    SendTextDialog std;

    /**
     * Index in list of the review being replied to; updataUserComment reloads and redraws that
     * row.
     */
    private int num;

    /**
     * Keeps the target review and its index for commentRequest and updataUserComment, and passes
     * the pl_hf string followed by the review author's name to setEt before the popup opens.
     */
    @Override
    public void replyContent(int i, ReviewListBean.DataBean dataBean, int num) {
        if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
            COMMENT_TYPE = 2;
            this.reviewData = dataBean;
            this.num = num;
            std = new SendTextDialog(this);
            std.setStDinter(new SendTextDialog.STDinter() {
                @Override
                public void send(String string) {
                    std.dismiss();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, 0);
                    sentStr = string;
                    commentRequest();
                }
            });
            std.setEt(getResources().getString(R.string.pl_hf) + dataBean.getFromUserName());
            std.showPopupWindow();
            //调起软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            NoLoginDialog dialog = new NoLoginDialog(MainActivity.this);
            dialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "mainActivity");
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    private ReviewListBean.DataBean.ReplyListBean reviewData2;

    @Override
    public void secondCommentContent(ReviewListBean.DataBean.ReplyListBean reviewListBean2, ReviewListBean.DataBean reviewListBean, int i) {
        if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
            COMMENT_TYPE = 3;
            this.reviewData2 = reviewListBean2;
            this.reviewData = reviewListBean;
            this.num = i;
            std = new SendTextDialog(this);
            std.setStDinter(new SendTextDialog.STDinter() {
                @Override
                public void send(String string) {
                    std.dismiss();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, 0);
                    sentStr = string;
                    commentRequest();
                }
            });
            std.setEt(getResources().getString(R.string.pl_hf) + reviewListBean2.getFromUserName());
            std.showPopupWindow();
            //调起软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            NoLoginDialog dialog = new NoLoginDialog(MainActivity.this);
            dialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "mainActivity");
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void commentHardDown(ReviewListBean.DataBean dataBean) {
        if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
            Intent intent = new Intent(this, FriendInfoActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("newtype", "1");
            intent.putExtra("userId", dataBean.getFromUserId() + "");
            startActivity(intent);
        } else {
            NoLoginDialog dialog = new NoLoginDialog(MainActivity.this);
            dialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "mainActivity");
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    private ReviewListBean.DataBean reviewData;

    /**
     * One-based page number of the comment list; pageNumber is the page size sent with each
     * request.
     */
    private int page;
    public int pageNumber = 10;

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets to page 1 and re-enables load-more before the request. The result replaces list
        // completely, and a failure ends the refresh with false.
        page = 1;
        refreshlayout.setNoMoreData(false);
        RetrofitClient.getInstance().getApi().getReviewList(item.getId(), page, pageNumber)
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReviewListBean>() {
                    @Override
                    public void accept(ReviewListBean bean) throws Exception {
                        list.clear();
                        list.addAll(bean.getData());
                        delegationAdapter.setDataItems(list);

                        refreshlayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        refreshlayout.finishRefresh(false);//传入false表示刷新失败
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is raised before the request and lowered again on failure, so the next attempt
        // asks for the same page. Example: after two pages, a failed load leaves page at 2.
        page++;
        RetrofitClient.getInstance().getApi().getReviewList(item.getId(), page, pageNumber)
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReviewListBean>() {
                               @Override
                               public void accept(ReviewListBean bean) throws Exception {
                                   int oldSize = list.size();
                                   list.addAll(bean.getData());
                                   delegationAdapter.setDataItems(list);
                                   // Scrolls to the first newly added row. Example: with 10 rows
                                   // and 10 more loaded, oldSize is 10, so position 10 comes into
                                   // view.
                                   comment_recycleview.scrollToPosition(oldSize);
                                   refreshlayout.finishLoadMore();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   page--;
                                   T.showShort(AppUtils.getErrorMessage(throwable));
                                   refreshlayout.finishLoadMore(false);//传入false表示刷新失败
                               }
                           }
                );
    }


    private void commentRequest() {
        // A top-level comment on success raises the item's review count by one, reloads the list
        // through autoRefresh and hands the changed item to backinter.
        if (COMMENT_TYPE == 1) {
            RetrofitClient.getInstance().getApi().getuserReview(MainApplication.getInstance().getLub().getUserId(), item.getId(), sentStr)
                    .compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                                   @Override
                                   public void accept(BaseResponse bean) throws Exception {
                                       if (bean.status == 0) {
                                           std.setEt(getResources().getString(R.string.pl_et_hint));
                                           item.setReviewCount(item.getReviewCount() + 1);
                                           smartRefreshLayout.autoRefresh();
                                           backinter.backItem(position, item);
                                       } else {
                                           T.showShort(bean.msg);
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    T.showShort(AppUtils.getErrorMessage(throwable));
                                }
                            }
                    );
        } else if (COMMENT_TYPE == 2) {
            // Replies carry the review's message id and review id plus the user being answered,
            // the review author for type 2. On success only that review's replies are reloaded
            // instead of the whole list.
            RetrofitClient.getInstance().getApi().userReRly(MainApplication.getInstance().getLub().getUserId(),
                    reviewData.getMsgId(), sentStr, reviewData.getId(), reviewData.getFromUserId())
                    .compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                                   @Override
                                   public void accept(BaseResponse bean) throws Exception {
                                       if (bean.status == 0) {
                                           std.setEt(getResources().getString(R.string.pl_et_hint));
                                           COMMENT_TYPE = 1;//回复评论了 ，恢复原状
                                           updataUserComment();
                                       } else {
                                           T.showShort(bean.msg);
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    T.showShort(AppUtils.getErrorMessage(throwable));
                                }
                            }
                    );
        } else {
            // Same request as type 2, except that the answered user is the author of the reply
            // stored in reviewData2.
            RetrofitClient.getInstance().getApi().userReRly(MainApplication.getInstance().getLub().getUserId(),
                    reviewData.getMsgId(), sentStr, reviewData.getId(), reviewData2.getFromUserId())
                    .compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                                   @Override
                                   public void accept(BaseResponse bean) throws Exception {
                                       if (bean.status == 0) {
                                           std.setEt(getResources().getString(R.string.pl_et_hint));
                                           COMMENT_TYPE = 1;//回复评论了 ，恢复原状
                                           updataUserComment();
                                       } else {
                                           T.showShort(bean.msg);
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    T.showShort(AppUtils.getErrorMessage(throwable));
                                }
                            }
                    );
        }
    }

    /**
     * Replaces the reply list of the row at num and redraws only that row. num must still index
     * the same review, so a list refresh between sending and this reply could update a different
     * row; errors are ignored.
     */
    public void updataUserComment() {
        RetrofitClient.getInstance().getApi().getReplyList(reviewData.getId())
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReplyListBean>() {
                               @Override
                               public void accept(ReplyListBean bean) throws Exception {
                                   if (bean.getStatus() == 0) {
                                       list.get(num).setReplyList(bean.getData());
                                       delegationAdapter.notifyItemChanged(num);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }
                );
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Lets the screen that opened the comment panel receive the dynamic item with its new review
     * count after a comment is posted.
     */
    public interface BackInter {
        //评论后回传更新的动态
        void backItem(int posi, UserDynamic.DataBean bean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("act", "main-onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("act", "main-onPause");
        // When DBManager holds run data, leaving the screen brings up the floating run window.
        if (DBManager.getInstance().getRunData() != null) {
            XFC_RunWindowView.getInstance().init();
        }
    }

    /**
     * Scales the heart tip panel to the screen height while keeping the 1125:2001 width-to-height
     * ratio of these constants. Example: a screen height of 1000 gives tio = 2.001, so the height
     * is 1000 and the width is 562.
     */
    public void showHeartTs() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) heartTipRl.getLayoutParams();
        float BGH = 2001f;
        float BGW = 1125f;
        float h = (float) AppUtils.getH(this);//拿到App屏幕高度
        float tio = BGH / h;
        lp.height = (int) (BGH / tio);
        lp.width = (int) (BGW / tio);
        heartTipRl.setLayoutParams(lp);

        userHeartLook.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.heart_tiprl)
    RelativeLayout heartTipRl;
    /**
     * Public overlay that showHeartTs makes visible and a tap on it hides again through OnClick.
     */
    @BindView(R.id.first_userheartlookrl)
    public RelativeLayout userHeartLook;

    /**
     * Counts taps on the first-launch guide; only the first tap swaps the image, and later taps
     * hide it.
     */
    private int firstLookNum = 0;

}
