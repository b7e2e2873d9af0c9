/*
 * Runs the home run screen: it shows banners, a road list and monthly distance totals, and it
 * starts, resumes and ends device runs and heart-rate training. Pull-to-refresh asks
 * MainRunPresenter for data, and the results come back through getRunIndex and getNewRunOk.
 * BlueToothUtil pushes live readings into reHeartRate and runData once this fragment is registered
 * as its listener. Event-bus codes arriving in recEvent change the binding and run state. Shared
 * state is the deviceId field (empty means no device run), the static MainApplication flags,
 * SPUtils keys such as "bluetoothName", "userId" and "loginFlag", and the RunData and MapRunData
 * rows that let an unfinished run resume. initView must create the presenter before any other step
 * uses it.
 */
package com.qualemex.sport.ui.main.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.RunHlvAdapter;
import com.qualemex.sport.adapter.RunRvAdapter;
import com.qualemex.sport.base.BaseMvpFragment;
import com.qualemex.sport.bean.NewMainRunBean;
import com.qualemex.sport.bean.RunHlvItemBean;
import com.qualemex.sport.bean.RunIndexBean;
import com.qualemex.sport.bean.ScanQrBean;
import com.qualemex.sport.bean.SearchNfcBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.MapRunData;
import com.qualemex.sport.db.RunData;
import com.qualemex.sport.dialog.BaseDialog;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.dialog.PermissionDialog;
import com.qualemex.sport.dialog.RunSettingReGetHeartNfcDialog;
import com.qualemex.sport.ui.heartrate.activity.SearchActivity;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.main.contract.MainRunContract;
import com.qualemex.sport.ui.main.presenter.MainRunPresenter;
import com.qualemex.sport.ui.other.H5WebActivity;
import com.qualemex.sport.ui.run.activity.RoadDetailsActivity;
import com.qualemex.sport.ui.run.activity.RunActivity;
import com.qualemex.sport.ui.run.activity.RunMapActivity;
import com.qualemex.sport.ui.run.activity.RunMapDataActivity;
import com.qualemex.sport.ui.run.activity.RunMapListActivity;
import com.qualemex.sport.ui.run.activity.RunSettingActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.BlueToothRunErrorUtil;
import com.qualemex.sport.utils.BlueToothUtil;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.OSUtil;
import com.qualemex.sport.utils.PermissionsUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.SocketUtil;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.utils.XFC_RunWindowView;
import com.qualemex.sport.view.CircleProcessView;
import com.qualemex.sport.view.HeartProcess;
import com.qualemex.sport.view.HorizontalListView2;
import com.qualemex.sport.view.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainRunFragment extends BaseMvpFragment<MainRunPresenter> implements MainRunContract.View
        , OnBannerListener, NestedScrollView.OnScrollChangeListener, RunRvAdapter.RunRvInter, RunHlvAdapter.RunHlvInter, OnRefreshListener
        , BlueToothRunErrorUtil.BTREUInter, BlueToothUtil.BlueToothInter, BlueToothUtil.RunDataInter {
    private static final int REQUEST_CODE = 1;
    private static final String TAG = "MainMeFragment";
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.run_banner)
    Banner banner;
    @BindView(R.id.run_round_cpv)
    CircleProcessView cpv;
    @BindView(R.id.run_rv)
    RecyclerView rv;
    @BindView(R.id.run_hlv1)
    HorizontalListView2 hlv1;
    @BindView(R.id.run_hlv2)
    HorizontalListView2 hlv2;
    @BindView(R.id.run_tv1)
    TextView runTsTv1;
    @BindView(R.id.run_tv2)
    TextView runTsTv2;
    @BindView(R.id.run_allnum_tv1)
    TextView allNumTv1;
    @BindView(R.id.run_allnum_tv2)
    TextView allNumTv2;
    @BindView(R.id.run_srl)
    SmartRefreshLayout srl;


    @BindView(R.id.heart_cpv)
    HeartProcess hp;

    @BindView(R.id.running_kcal_tv)
    TextView runKcalTv;
    @BindView(R.id.running_time_tv)
    TextView runTimeTv;
    @BindView(R.id.running_pace_tv)
    TextView runPaceTv;
    @BindView(R.id.running_heart_tv)
    TextView runHeartTv;
    @BindView(R.id.running_km_tv)
    TextView runKmTv;
    @BindView(R.id.running_homename)
    TextView homeNameTv;
    @BindView(R.id.running_roadname)
    TextView roadNameTv;
    @BindView(R.id.running_device_cl)
    Switch deviceClSwitch;
    @BindView(R.id.running_device_cl_heart)
    Switch deviceClSwitchHeart;

    @BindView(R.id.run_heartrate_btn)
    Button heartRateBtn;
    @BindView(R.id.run_hearttv_tv1)
    TextView heartRunTv1;
    @BindView(R.id.run_hearttv_tv2)
    TextView heartRunTv2;

    @BindView(R.id.nfc_search_rl)
    RelativeLayout nfcNoTrain;
    @BindView(R.id.nfc_train_rl)
    RelativeLayout nfcTrain;

    @BindView(R.id.nfc_train_heartnum)
    TextView nfcTrainNum;
    @BindView(R.id.nfc_train_heartkcal)
    TextView nfcTrainKcal;
    @BindView(R.id.nfc_train_hearttime)
    TextView nfcTrainTime;


    @BindView(R.id.nfc_heart_tv)
    TextView nfcTrainNumTv;
    @BindView(R.id.nfc_heart_tstv)
    TextView nfcTrainNumTsTv;
    @BindView(R.id.nfc_heart_back)
    RelativeLayout nfcTrainBackRl;
    @BindView(R.id.run_nfctv)
    TextView nfcTsTv;
    @BindView(R.id.run_nfctv_one)
    TextView nfcTvTsOne;
    RelativeLayout nfcTv;


    @BindView(R.id.run_nfc_id)
    TextView nfcId;
    @BindView(R.id.run_nfc_id2)
    TextView nfcId2;

    @BindView(R.id.run_heartrate_view)
    View heartrate;
    @BindView(R.id.run_rl)
    View runRl;
    @BindView(R.id.run_nfc_unbind)
    TextView nfcUnBind;

    @BindView(R.id.run_start_view)
    View startView;
    @BindView(R.id.run_nostart_rl)
    RelativeLayout noStrarRl;
    @BindView(R.id.nfc_zdh_img)
    ImageView nfcZdhImg;

    /**
     * Gives the directory where road map files are cached; getRunIndex checks there before
     * downloading.
     */
    private FileUtils fu = new FileUtils();
    /**
     * Banner image addresses in the same order as rib's banner list, so a banner position indexes
     * both lists.
     */
    List<String> list = new ArrayList<>();
    /**
     * Latest index result; it stays null until the first getRunIndex, which is why OnBannerClick
     * checks it.
     */
    private RunIndexBean rib;
    private RunRvAdapter runRvAdapter;
    private RunHlvAdapter runHlvAdapter;
    /**
     * The exact list handed to the RecyclerView adapter; getRunIndex refills this same object and
     * calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<RunIndexBean.RoadListBean> roadList = new ArrayList<>();
    /**
     * Scratch list used only for the two sorts in getRunIndex before its items are copied into
     * roadList.
     */
    private List<RunIndexBean.RoadListBean> roadList2 = new ArrayList<>();
    /**
     * Tab items shared by hlv1 and hlv2 through one adapter; at most one item has its flag set
     * after RunHlvItemClick.
     */
    private List<RunHlvItemBean> hlvList = new ArrayList<>();

    /**
     * Device id of the current device run, taken from a scanned device (event 15) or a restored
     * RunData (connectRun); event 33 resets it to "", and several taps take a different path when
     * it is empty.
     */
    private String deviceId = "";

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MainApplication.mainF = 1;
            XFC_RunWindowView.getInstance().clear();
            // Both branches set the same status bar mode; only non-MIUI, non-Flyme systems also
            // get a translucent bar and the setTitle3 layout.
            if (OSUtil.isMIUI() || OSUtil.isFlyme()) {
                StatusBarUtil.setStatusBarMode(getActivity(), false, R.color.c_80);
                setTitle(topview);
            } else {
                StatusBarUtil.setStatusBarMode(getActivity(), false, R.color.c_80);
                StatusBarCompat.translucentStatusBar(getActivity());
                setTitle3(topview);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_run;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created and attached first, because getHeartTsTv and the autoRefresh
        // below both call mPresenter.
        mPresenter = new MainRunPresenter();
        mPresenter.attachView(this);
        if (OSUtil.isMIUI() || OSUtil.isFlyme()) {
            StatusBarUtil.setStatusBarMode(getActivity(), false, R.color.c_80);
            setTitle(topview);
        } else {
            StatusBarUtil.setStatusBarMode(getActivity(), false, R.color.c_80);
            StatusBarCompat.translucentStatusBar(getActivity());
            setTitle3(topview);
        }


        hp.setProgress(0f);
        banner.setOnBannerListener(this);

        runRvAdapter = new RunRvAdapter(getActivity(), roadList);
        runRvAdapter.setRunRvInter(this);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutmanager);
        rv.setFocusable(false);

        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(runRvAdapter);
        ///代码设置滑动开关滑块和背景
        deviceClSwitch.setThumbDrawable(getActivity().getResources().getDrawable(R.drawable.switch_custom_thumb_selector));
        deviceClSwitch.setTrackDrawable(getActivity().getResources().getDrawable(R.drawable.switch_custom_track_selector));
        deviceClSwitchHeart.setThumbDrawable(getActivity().getResources().getDrawable(R.drawable.switch_custom_thumb_selector));
        deviceClSwitchHeart.setTrackDrawable(getActivity().getResources().getDrawable(R.drawable.switch_custom_track_selector));

        // getLanguage2 decides the tab set: when true there are two tabs with the run tab selected
        // and the run panel visible; otherwise there is a single bracelet tab and the heart-rate
        // panel is shown. The list view is hidden in both cases.
        if (AppUtils.getLanguage2(getActivity())) {
            rv.setVisibility(View.GONE);
            runRl.setVisibility(View.VISIBLE);
            heartrate.setVisibility(View.GONE);
            hlvList.add(new RunHlvItemBean(getResources().getString(R.string.run_tab_run), true));
            hlvList.add(new RunHlvItemBean(getResources().getString(R.string.run_tab_bracelets), false));
        } else {
            hlvList.add(new RunHlvItemBean(getResources().getString(R.string.run_tab_bracelets), true));
            rv.setVisibility(View.GONE);
            runRl.setVisibility(View.GONE);
            heartrate.setVisibility(View.VISIBLE);
        }

        // One adapter drives both strips, so a selection made in either one shows in both; hlv2 is
        // the copy whose visibility onScrollChange toggles.
        runHlvAdapter = new RunHlvAdapter(getActivity(), hlvList);
        runHlvAdapter.setRunHlvInter(this);
        hlv1.setAdapter(runHlvAdapter);
        hlv2.setAdapter(runHlvAdapter);

        // createFromAsset throws a RuntimeException if the font file is missing from assets, so
        // this path must match the packaged font.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Akrobatbold.woff.ttf");
        nfcTrainNum.setTypeface(typeface);
        runHeartTv.setTypeface(typeface);
        nfcTrainKcal.setTypeface(typeface);
        nfcTrainTime.setTypeface(typeface);
        runKmTv.setTypeface(typeface);
        runKcalTv.setTypeface(typeface);
        runPaceTv.setTypeface(typeface);
        runTimeTv.setTypeface(typeface);

        // An empty id gives the not-bound hint text; for signed-out users initOffLineHeart below
        // replaces it from the stored device name.
        heartRunTv1.setText(mPresenter.getHeartTsTv(""));
        heartRunTv2.setText(mPresenter.getHeartTsTv(""));
        //首页下拉刷新
        srl.setOnRefreshListener(this);
        srl.setRefreshHeader(new MRefreshHeader(getActivity()));
        // autoRefresh triggers onRefresh, so the first load of the index and the totals starts
        // from here.
        srl.autoRefresh();

        // A RunData row left in the database means a device run was not finished. Reconnection
        // starts here, and unless runErrorConnect dropped the row (too old or incomplete) the run
        // panel and floating window are shown at once.
        if (DBManager.getInstance().getRunData() != null) {
            BlueToothRunErrorUtil.getInstance().setBtreuInter(this);
            BlueToothRunErrorUtil.getInstance().runErrorConnect();
        }
        if (DBManager.getInstance().getRunData() != null) {
            MainApplication.newIsRun = true;
            startView.setVisibility(View.VISIBLE);
            noStrarRl.setVisibility(View.GONE);

            // showRl(true) opens the floating window in run mode; startNfc uses showRl(false) for
            // heart-rate training.
            XFC_RunWindowView xfc = XFC_RunWindowView.getInstance();
            xfc.init();
            xfc.showRl(true);
        }

        // Only signed-out users have the heart-rate panel rebuilt here from the locally stored
        // device name.
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            initOffLineHeart();
        }

        // A MapRunData row marks a map run that was left unfinished. If its last update is older
        // than 30 * 60 * 1000 = 1,800,000 ms, the one-button expired dialog (type 1) is shown;
        // otherwise the two-button resume dialog (type 0) is shown. Example: an update 40 minutes
        // ago is 2,400,000 ms old and gets the expired dialog.
        MapRunData mrd = DBManager.getInstance().getMapRunData();
        if (mrd != null) {
            if ((System.currentTimeMillis() - mrd.getUpTime() > 30 * 60 * 1000)) {
                String dialog1 = getActivity().getResources().getString(R.string.maprun_reconnect_tv2);
                String dialog2 = getActivity().getResources().getString(R.string.maprun_reconnect_btn3);
                mPresenter.showDialog(getActivity(), dialog1, dialog2
                        , "", 1);
            } else {
                String dialog1 = getActivity().getResources().getString(R.string.maprun_reconnect_tv1);
                String dialog2 = getActivity().getResources().getString(R.string.maprun_reconnect_btn2);
                String dialog3 = getActivity().getResources().getString(R.string.maprun_reconnect_btn1);
                mPresenter.showDialog(getActivity(), dialog1, dialog2
                        , dialog3, 0);
            }
        }
    }

    @Override
    public void reConnectMapRun(int type) {
        switch (type) {
            case 0:
                ///运行过程中退出到后台，没有结束
                Intent intent = new Intent(getActivity(), RunMapActivity.class);
                intent.putExtra("type", "connect");
                startActivity(intent);
                break;
            case 1:
                //运行过程中退出到后台，没有结束，已超时
            case 2://结束运行
                MapRunData mrd = DBManager.getInstance().getMapRunData();
                if (mrd != null) {
                    // An empty distance, or one below 0.05 (for example "0.03"), gets the
                    // no-upload dialog; anything else opens the result screen. Double.valueOf
                    // throws NumberFormatException if the text is not a number.
                    if (mrd.getRunKmM() != null && !mrd.getRunKmM().equals("")) {
                        if (Double.valueOf(mrd.getRunKmM()) < 0.05) {
                            mPresenter.showNoUpDataDialog(getActivity());
                        } else {
                            startActivity(new Intent(getActivity(), RunMapDataActivity.class));
                        }
                    } else {
                        mPresenter.showNoUpDataDialog(getActivity());
                    }
                } else {
                    T.showShort(getResources().getString(R.string.run_kmerror));
                }
                break;
        }
    }

    @Override
    public void getNewRunOk(NewMainRunBean data) {
        double aims = 25000;
        if (data.getGoalDis() != 0) {
            aims = data.getGoalDis();
        }
        SPUtils.getInstance().setString("runAimsNum", aims + "");
        double allNum = data.getCurrentMonthDis();
        int cp = (int) (allNum / aims * 100);
        if (cp > 100) {
            cp = 100;
        }
        cpv.setProgress(cp);
        // The distance is divided by 1000 and formatted with two decimals, then split at the point
        // into two views. Example: 12500 gives "12.50", shown as "12." and "50"; 0 gives ".00",
        // which doubleToStr turns into "0.00", shown as "0." and "00".
        String[] numStr = doubleToStr(allNum / 1000, "#.00").split("\\.");
        allNumTv1.setText(numStr[0] + ".");
        allNumTv2.setText("" + numStr[1]);

        runTsTv1.setVisibility(View.VISIBLE);
        runTsTv2.setVisibility(View.VISIBLE);
        // Both hint lines are made visible here because onRefresh hides them when the user is
        // signed out.
        runTsTv1.setText(mPresenter.getRunTsTv1(getActivity(), "" + data.getCurrentMonthFitDay(), "" + data.getRecentFitDay()));
        runTsTv2.setText(mPresenter.getRunTsTv2(getActivity(), doubleToStr(data.getCurrentMonthMaxDis() / 1000, "#.00")));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.setNoMoreData(false);//恢复上拉状态
        // The road and banner index is requested whether or not the user is signed in.
        mPresenter.runIndex("run", refreshLayout);
        // userId "0" means signed out. The totals reset to zero and the refresh finishes at once,
        // since no totals request is made.
        String userId = SPUtils.getInstance().getString("userId", "0");
        if (userId.equals("0")) {
            cpv.setProgress(0f);
            allNumTv1.setText("0.");
            allNumTv2.setText("00");
            runTsTv1.setVisibility(View.GONE);
            runTsTv2.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        } else {
            // Only signed-in users request the monthly totals; the refresh layout is passed on
            // with the request.
            mPresenter.getNewRun(userId, refreshLayout);
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @OnClick({R.id.running_jumpmap, R.id.running_stop_rl, R.id.running_device_cl, R.id.running_device_cl_heart
            , R.id.run_nfc_unbind, R.id.run_jump_setting, R.id.run_unhome_rl, R.id.run_hearttv_tv1
            , R.id.run_hearttv_tv2, R.id.run_running_rl, R.id.run_heartrate_btn, R.id.run_scanqr
            , R.id.run_heartrate_stopbtn, R.id.nfc_heart_tsimg})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.run_jump_setting:
                // The run settings screen needs loginFlag; without it a dialog offers to open
                // LoginActivity with loginType "mainActivity".
                if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    startActivity(new Intent(getActivity(), RunSettingActivity.class));
                } else {
                    NoLoginDialog noLoginDialog = new NoLoginDialog(getActivity());
                    noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(MainRunFragment.this.getActivity(), LoginActivity.class);
                            intent.putExtra("loginType", "mainActivity");
                            startActivity(intent);
                        }
                    });
                    noLoginDialog.show();
                }
                break;
            case R.id.run_heartrate_btn:
                // This fragment is registered as both BlueToothUtil listeners before anything
                // starts, so heart-rate and run readings are delivered to reHeartRate and runData.
                BlueToothUtil.getInstance().setBtInter(this);
                BlueToothUtil.getInstance().setRdInter(this);
                // With no stored device name, MainActivity starts the binding flow with "heart".
                // With a name, API level 29 first asks for background location; granting it starts
                // training, and refusing it hands over to MainActivity.startBackLocation. Other
                // API levels start training directly.
                if (SPUtils.getInstance().getString("bluetoothName", "").equals("")) {
                    MainActivity instance = MainActivity.instance;
                    instance.startLocation("heart");
                } else {
                    if (Build.VERSION.SDK_INT == 29) {
                        PermissionsUtil.getPermissions(getActivity(), "android.permission.ACCESS_BACKGROUND_LOCATION", new PermissionsUtil.PermissionsInter() {
                            @Override
                            public void RePerMissOk() {
                                startNfc();
                            }

                            @Override
                            public void RePerMissNo() {
                                MainActivity instance = MainActivity.instance;
                                instance.startBackLocation();
                            }
                        });
                    } else {
                        startNfc();
                    }
                }
                break;
            case R.id.run_heartrate_stopbtn:
                // The stop-training button asks for confirmation; only "ok" calls connectTimeOut,
                // and the second button does nothing.
                BaseDialog bd = new BaseDialog(getActivity());
                bd.setTv(getResources().getString(R.string.run_xfcstopdevice_tv));
                bd.setOk(getResources().getString(R.string.stop));
                bd.setNo(getResources().getString(R.string.run_setting_dialog_next));
                bd.setDbInter(new BaseDialog.DialogBaseInter() {
                    @Override
                    public void ok() {
                        BlueToothUtil.getInstance().connectTimeOut();
                    }

                    @Override
                    public void no() {
                    }
                });
                bd.show();
                break;
            case R.id.nfc_heart_tsimg:
                MainActivity.instance.showHeartTs();
                break;
            case R.id.run_scanqr:
            case R.id.run_running_rl:
                //扫描二维码进行测试
                BlueToothUtil.getInstance();
                BlueToothUtil.getInstance().setRdInter(this);
                BlueToothUtil.getInstance().setBtInter(this);
                // With an active device run, the tap offers to end it. If the saved RunData has an
                // ip (an online run), the user leaves the run line and the socket is stopped
                // before upRunData(true). With no device run, MainActivity.isCamera is called
                // instead.
                if (!deviceId.equals("")) {
                    BaseDialog bd2 = new BaseDialog(getActivity());
                    bd2.setTv(getResources().getString(R.string.run_updatadevice_tv));
                    bd2.setOk(getResources().getString(R.string.run_updatadevice_out));
                    bd2.setNo(getResources().getString(R.string.cancel));
                    bd2.setDbInter(new BaseDialog.DialogBaseInter() {
                        @Override
                        public void ok() {
                            RunData rd = DBManager.getInstance().getRunData();
                            if (rd != null) {
                                if (rd.getIp() != null) {
                                    AppUtils.exitLogin2();
                                    AppUtils.leaveRunLine2();
                                    SocketUtil.getInstance().stopSocker();
                                }
                            }
                            BlueToothUtil.getInstance().upRunData(true);
                        }

                        @Override
                        public void no() {
                            bd2.dismiss();
                        }
                    });
                    bd2.show();
                } else {
                    MainActivity instance = MainActivity.instance;
                    instance.isCamera();
                }
                break;
            case R.id.run_hearttv_tv1:
            case R.id.run_hearttv_tv2:
                // Tapping either hint text also registers the listeners. When unbound it starts
                // binding; when bound it shows a dialog with the part of the stored name after the
                // first "-" (via showStr).
                BlueToothUtil.getInstance().setBtInter(this);
                BlueToothUtil.getInstance().setRdInter(this);
                String tag = SPUtils.getInstance().getString("bluetoothName", "");
                if (tag.equals("")) {
                    MainActivity ins = MainActivity.instance;
                    ins.startLocation("heart");
                } else {
                    RunSettingReGetHeartNfcDialog rd = new RunSettingReGetHeartNfcDialog(getActivity());
                    rd.setTv(showStr(tag));
                    rd.setNext(getActivity().getResources().getString(R.string.ok));
                    rd.show();
                }
                break;
            case R.id.run_nfc_unbind:
                // Sends the user id (or "0" when signed out), the current deviceId, and 1 or 2
                // depending on getLanguage2.
                String id = SPUtils.getInstance().getString("userId", "0");
                mPresenter.unBindNfc(id, deviceId, AppUtils.getLanguage2(getActivity()) ? 1 : 2);
                break;
            case R.id.running_stop_rl:
                // Ends a device run with the same ip-dependent steps as the scan dialog. It also
                // clears newIsRun, returns the panel to its not-started state and empties
                // "blueToothRunAddress". The dialog is built on MainApplication.activity rather
                // than this fragment's activity.
                BaseDialog bd2 = new BaseDialog(MainApplication.activity);
                bd2.setTv(getResources().getString(R.string.run_xfcstopdevice_tv));
                bd2.setOk(getResources().getString(R.string.run_updatadevice_out));
                bd2.setNo(getResources().getString(R.string.cancel));
                bd2.setDbInter(new BaseDialog.DialogBaseInter() {
                    @Override
                    public void ok() {
                        RunData rd = DBManager.getInstance().getRunData();
                        if (rd != null) {
                            if (rd.getIp() != null) {
                                AppUtils.exitLogin2();
                                AppUtils.leaveRunLine2();
                                SocketUtil.getInstance().stopSocker();
                            }
                        }
                        BlueToothUtil.getInstance().upRunData(true);
                        MainApplication.newIsRun = false;
                        startView.setVisibility(View.GONE);
                        noStrarRl.setVisibility(View.VISIBLE);
                        SPUtils.getInstance().setString("blueToothRunAddress", "");
                    }

                    @Override
                    public void no() {
                    }
                });
                bd2.show();
                break;
            case R.id.run_unhome_rl:
                // Starting a map run needs loginFlag, and on API level 29 also background
                // location. RunMapActivity opens with type "first", where reConnectMapRun uses
                // "connect" to resume.
                if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    if (Build.VERSION.SDK_INT == 29) {
                        PermissionsUtil.getPermissions(getActivity(), "android.permission.ACCESS_BACKGROUND_LOCATION", new PermissionsUtil.PermissionsInter() {
                            @Override
                            public void RePerMissOk() {
                                Intent intent = new Intent(MainRunFragment.this.getActivity(), RunMapActivity.class);
                                intent.putExtra("type", "first");
                                startActivity(intent);
                            }

                            @Override
                            public void RePerMissNo() {
                                MainActivity instance = MainActivity.instance;
                                instance.startBackLocation();
                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), RunMapActivity.class);
                        intent.putExtra("type", "first");
                        startActivity(intent);
                    }
                } else {
                    NoLoginDialog noLoginDialog = new NoLoginDialog(getActivity());
                    noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(MainRunFragment.this.getActivity(), LoginActivity.class);
                            intent.putExtra("loginType", "mainActivity");
                            startActivity(intent);
                        }
                    });
                    noLoginDialog.show();
                }
                break;
            case R.id.running_device_cl:
            case R.id.running_device_cl_heart:
                // Both switches toggle one shared flag, MainApplication.deviceCl, and are set
                // together so they never disagree; onResume syncs them again from the flag.
                // AppUtils.deviceShow is called after every toggle.
                if (MainApplication.deviceCl) {
                    MainApplication.deviceCl = false;
                    deviceClSwitch.setChecked(false);
                    deviceClSwitchHeart.setChecked(false);
                } else {
                    MainApplication.deviceCl = true;
                    deviceClSwitch.setChecked(true);
                    deviceClSwitchHeart.setChecked(true);
                }
                AppUtils.deviceShow();
                break;
            case R.id.running_jumpmap:
                // RunActivity is reopened with the saved road and house details only when
                // BlueToothUtil reports a device run and the saved RunData has an ip. Every other
                // case, including a missing row, opens RunMapListActivity with the current
                // deviceId.
                if (BlueToothUtil.getInstance().getIsDeviceRun()) {
                    RunData rd = DBManager.getInstance().getRunData();
                    if (rd != null) {
                        if (rd.getIp() != null) {
                            // The intent is started from the application context, and Android
                            // requires FLAG_ACTIVITY_NEW_TASK for an activity started from a
                            // context that is not an Activity.
                            Intent intent = new Intent(MainApplication.getInstance(), RunActivity.class);
                            intent.putExtra("houseName", rd.getHouseName());
                            intent.putExtra("roadName", rd.getRoadName());
                            intent.putExtra("houseNum", rd.getHouseId());
                            intent.putExtra("ip", rd.getIp());
                            intent.putExtra("port", rd.getPort());
                            intent.putExtra("roadDistance", rd.getRoadDistance());
                            intent.putExtra("backimg", rd.getRoadBackImg());
                            intent.putExtra("roadId", rd.getRoadId());
                            intent.putExtra("deviceId", rd.getDeviceId());
                            intent.putExtra("txtName", rd.getTxtName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//关键的一步，设置启动模式
                            MainApplication.getInstance().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), RunMapListActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), RunMapListActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), RunMapListActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void unBindNfc() {
        nfcId.setText("");
        nfcId2.setText("");
        heartRunTv1.setText(mPresenter.getHeartTsTv(""));
        heartRunTv2.setText(mPresenter.getHeartTsTv(""));
        nfcTvTsOne.setTextColor(Color.BLACK);
        nfcUnBind.setVisibility(View.GONE);
        nfcTsTv.setText(getResources().getString(R.string.nfc_nobind));
        SPUtils.getInstance().setString("bluetoothName", "");
        SPUtils.getInstance().setString("bluetoothMac", "");
        heartRateBtn.setText(getResources().getString(R.string.nfc_bind));
    }

    /**
     * Starts a heart-rate-only session: the device is initialised with type 0 and no id, and the
     * start time and upload flag are set before the training panel is shown. The floating window
     * is opened in heart mode only when no device run is active; during a device run the run-mode
     * window opened with it is left as it is.
     */
    public void startNfc() {
        BlueToothUtil.getInstance().initDevice(0, "", false, 0);
        BlueToothUtil.getInstance().setStartTime();
        BlueToothUtil.getInstance().setDataUpdataFlag(true);
        nfcTrain.setVisibility(View.VISIBLE);
        nfcNoTrain.setVisibility(View.GONE);
        mPresenter.upZDH(nfcZdhImg, 1);
        MainApplication.newIsHeart = true;
        if (deviceId.equals("")) {
            XFC_RunWindowView xfcv = XFC_RunWindowView.getInstance();
            xfcv.init();
            xfcv.showRl(false);
        }
    }

    @Override
    protected void recEvent(Event event) {
        super.recEvent(event);
        if (event.getTabCode() == 39) {
            srl.autoRefresh();
        }
        // Shows a bound heart-rate device from a SearchNfcBean. Unlike event 9, this only updates
        // the display and does not write "bluetoothName" to SPUtils.
        if (event.getTabCode() == 37) {
            SearchNfcBean snb = (SearchNfcBean) event.getData();
            nfcId.setText("ID:" + snb.getHeartRateDeviceId());
            nfcId2.setText("ID:" + snb.getHeartRateDeviceId());
            heartRunTv1.setText(mPresenter.getHeartTsTv(showStr(snb.getHeartRateDeviceId())));
            heartRunTv2.setText(mPresenter.getHeartTsTv(showStr(snb.getHeartRateDeviceId())));
            nfcTvTsOne.setTextColor(getResources().getColor(R.color.c_8FC31F));
            nfcUnBind.setVisibility(View.VISIBLE);
            nfcTsTv.setText(getResources().getString(R.string.nfc_bind_ok));
            heartRateBtn.setText(getResources().getString(R.string.nfc_start_train));
        }
        if (event.getTabCode() == 38) {
            initOffLineHeart();
        }

        if (event.getTabCode() == 36) {
            unBindNfc();
        }

        // Clearing deviceId sends later scan taps to the camera path and makes RunMapItemCheck
        // refuse roads. The window is cleared with runOnUiThread so it is touched on the main
        // thread whatever thread delivered the event.
        if (event.getTabCode() == 33) {
            deviceId = "";
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XFC_RunWindowView xfc = XFC_RunWindowView.getInstance();
                    xfc.clear();
                }
            });
        }

        // A device result arrives with event 15. The toast is shown even when refitConfigType is
        // 0, which then ends handling with no run started.
        if (event.getTabCode() == 15) {
            T.showShort(getResources().getString(R.string.scan_runok));
            ScanQrBean.DataBean sqb = (ScanQrBean.DataBean) event.getData();
            if (sqb.getRefitConfigType() == 0) {
                return;
            }
            // The overlay-permission dialog only offers the app's settings page; the run setup
            // below continues whether or not permission is granted.
            if (!commonROMPermissionCheck(getActivity())) {
                PermissionDialog dialog2 = new PermissionDialog(getActivity());
                dialog2.setTv(getResources().getString(R.string.xfc_tstv));
                dialog2.setDpi(new PermissionDialog.DialogPermissionInter() {
                    @Override
                    public void DPok() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", "com.qualemex.sport", null));
                        MainRunFragment.this.startActivityForResult(intent, 111);
                    }

                    @Override
                    public void DPno() {

                    }
                });
                dialog2.show();
            }

            MainApplication.newIsRun = true;
            startView.setVisibility(View.VISIBLE);
            noStrarRl.setVisibility(View.GONE);

            deviceId = sqb.getDeviceData().getDeviceId();

            XFC_RunWindowView xfc = XFC_RunWindowView.getInstance();
            xfc.init();
            xfc.showRl(true);
            // setReset(false) marks a fresh start, where connectRun uses true for a resumed run.
            BlueToothUtil.getInstance().setReset(false);
            // Device type mapping: with an empty scene device id, config 1 uses type 2 and config
            // 2 uses type 1, both with the boolean false. With a scene device id, both configs use
            // type 3, and the boolean is true only for config 1. A config other than 0, 1 or 2
            // shows the running panel but calls no initDevice.
            if (sqb.getRefitSenceDeviceId().equals("")) {
                if (sqb.getRefitConfigType() == 1) {
                    BlueToothUtil.getInstance().initDevice(2, deviceId, false, sqb.getCoefficient());
                } else if (sqb.getRefitConfigType() == 2) {
                    BlueToothUtil.getInstance().initDevice(1, deviceId, false, sqb.getCoefficient());
                }
            } else {
                if (sqb.getRefitConfigType() == 1) {
                    BlueToothUtil.getInstance().initDevice(3, deviceId, true, sqb.getCoefficient());
                } else if (sqb.getRefitConfigType() == 2) {
                    BlueToothUtil.getInstance().initDevice(3, deviceId, false, sqb.getCoefficient());
                }
            }
        }
        // Stores the chosen Bluetooth device's name and address so later taps see a bound device,
        // and shows the part of the name after the first "-".
        if (event.getTabCode() == 9) {
            BluetoothDevice blueDevice = (BluetoothDevice) event.getData();
            SPUtils.getInstance().setString("bluetoothName", blueDevice.getName());
            SPUtils.getInstance().setString("bluetoothMac", blueDevice.getAddress());
            nfcId.setText("ID:" + showStr(blueDevice.getName()));
            nfcId2.setText("ID:" + showStr(blueDevice.getName()));
            heartRunTv1.setText(mPresenter.getHeartTsTv(showStr(blueDevice.getName())));
            heartRunTv2.setText(mPresenter.getHeartTsTv(showStr(blueDevice.getName())));
            nfcTvTsOne.setTextColor(getResources().getColor(R.color.c_8FC31F));
            nfcUnBind.setVisibility(View.VISIBLE);
            nfcTsTv.setText(getResources().getString(R.string.nfc_bind_ok));
            heartRateBtn.setText(getResources().getString(R.string.nfc_start_train));
        }
        // Resets every counter view to zero text, clears newIsRun, "blueToothRunAddress" and
        // "rlbBean", returns both panels to idle and removes the floating window. deviceId is not
        // cleared here; event 33 does that.
        if (event.getTabCode() == 10) {
            nfcTrainNum.setText("0");
            nfcTrainKcal.setText("0");

            nfcTrainTime.setText("00:00");
            hp.setLeven(1);
            hp.setProgress(0f);
            runKmTv.setText("0.00");
            runTimeTv.setText("00:00");
            runKcalTv.setText("0");
            runHeartTv.setText("0");
            nfcTrainNumTv.setText("0");
            runPaceTv.setText("00'00''");
            roadNameTv.setText(getResources().getString(R.string.run_start_right_tv2_ts));
            homeNameTv.setText("");

            nfcTrainNumTsTv.setText(MainApplication.getInstance().getResources().getString(R.string.heartrate_section_t5));
            MainApplication.newIsRun = false;
            SPUtils.getInstance().setString("blueToothRunAddress", "");
            startView.setVisibility(View.GONE);
            noStrarRl.setVisibility(View.VISIBLE);

            mPresenter.upZDHStop();
            nfcTrainBackRl.setBackgroundResource(R.drawable.shape_heart_leven2);
            nfcTrain.setVisibility(View.GONE);
            nfcNoTrain.setVisibility(View.VISIBLE);
            SPUtils.getInstance().setString("rlbBean", "");
            XFC_RunWindowView xfc = XFC_RunWindowView.getInstance();
            xfc.clear();
        }

        // Starts heart-rate training only while a device run is active. It takes the same device
        // steps as startNfc but leaves the status image and the floating window unchanged.
        if (event.getTabCode() == 35) {
            if (!deviceId.equals("")) {
                BlueToothUtil.getInstance().initDevice(0, "", false, 0);
                BlueToothUtil.getInstance().setStartTime();
                BlueToothUtil.getInstance().setDataUpdataFlag(true);
                nfcTrain.setVisibility(View.VISIBLE);
                nfcNoTrain.setVisibility(View.GONE);
                MainApplication.newIsHeart = true;
            }
        }
        // If Bluetooth is off it is only switched on, and no search screen opens, so the event
        // must arrive again once Bluetooth is on. The search screen is started with
        // FLAG_ACTIVITY_NEW_TASK from an application-context intent.
        if (event.getTabCode() == 11) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            } else {
                Intent intent = new Intent(MainApplication.getInstance(), SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//关键的一步，设置启动模式
                startActivity(intent);
            }
        }
    }

    /**
     * Returns the text after the first "-", or the whole string if it has none. Example: "HR-1234"
     * gives "1234", "A-B-C" gives "B", and "HR-" gives "". str must not be null.
     */
    public String showStr(String str) {
        if (str.contains("-")) {
            // The limit of -1 keeps trailing empty strings, so "HR-" splits into "HR" and "" and
            // index 1 exists; "-1234" gives "" and "1234", which returns "1234".
            return str.split("-", -1)[1];
        } else {
            return str;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        if (rib == null || rib.getBannerList().size() == 0) {
            return;
        }
        if (!rib.getBannerList().get(position).getRedirectTitle().equals("") && !rib.getBannerList().get(position).getRedirectUrl().equals("")) {
            Intent intent = new Intent(getActivity(), H5WebActivity.class);
            intent.putExtra("title", rib.getBannerList().get(position).getRedirectTitle());
            intent.putExtra("url", rib.getBannerList().get(position).getRedirectUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > banner.getBottom()) {
            if (hlv2.getVisibility() == View.INVISIBLE) {
                hlv2.setVisibility(View.VISIBLE);
            }
        } else {
            if (hlv2.getVisibility() == View.VISIBLE) {
                hlv2.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void RunMapItemCheck(RunIndexBean.RoadListBean roadListBean) {
        if (deviceId != null && !deviceId.equals("")) {
            RunData rd = DBManager.getInstance().getRunData();
            if (rd != null) {
                if (rd.getRoadId() != null) {
                    if (!rd.getRoadId().equals("" + roadListBean.getId())) {
                        if (BlueToothUtil.getInstance().getIsDeviceRun()) {
                            T.showShort(getActivity().getResources().getString(R.string.mapin_error));
                            return;
                        }
                    }
                    if (rd.getIp() != null) {
                        SocketUtil.getInstance().stopSocker();
                    }
                }
            }
            Intent intent = new Intent(getActivity(), RoadDetailsActivity.class);
            intent.putExtra("jump_roaddetails_mapbean", roadListBean);
            intent.putExtra("deviceId", deviceId);
            startActivity(intent);
        } else {
            T.showShort(getResources().getString(R.string.no_deviceid));
        }
    }

    @Override
    public void RunHlvItemClick(RunHlvItemBean runHlvItemBean, int index) {
        for (int i = 0; i < hlvList.size(); i++) {
            hlvList.get(i).setFlag(false);
        }
        hlvList.get(index).setFlag(true);
        runHlvAdapter.notifyDataSetChanged();
        if (runHlvItemBean.getName().equals(getResources().getString(R.string.run_tab_run))) {
            rv.setVisibility(View.GONE);
            runRl.setVisibility(View.VISIBLE);
            heartrate.setVisibility(View.GONE);
        } else {
            BlueToothUtil.getInstance().openBlue();
            rv.setVisibility(View.GONE);
            runRl.setVisibility(View.GONE);
            heartrate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRunIndex(RunIndexBean rib) {
        this.rib = rib;
        list.clear();
        for (int i = 0; i < rib.getBannerList().size(); i++) {
            list.add(rib.getBannerList().get(i).getBanner());
        }
        mPresenter.init(banner);
        mPresenter.initBanner(list);

        roadList.clear();
        roadList2.clear();
        for (int i = 0; i < rib.getRoadList().size(); i++) {
            roadList2.add(rib.getRoadList().get(i));
        }
        // Bubble sort by heat, highest first. Only the first three are flagged hot, and only when
        // there are at least three roads. Example: heats 5, 9, 2, 7 become 9, 7, 5, 2, and the
        // roads with 9, 7 and 5 are flagged; with two roads none are flagged.
        for (int i = 0; i < roadList2.size() - 1; i++) {
            for (int k = 0; k < roadList2.size() - 1 - i; k++) {
                if (roadList2.get(k).getHeatPeopleNum() < roadList2.get(k + 1).getHeatPeopleNum()) {
                    RunIndexBean.RoadListBean bean = roadList2.get(k);
                    roadList2.set(k, roadList2.get(k + 1));
                    roadList2.set(k + 1, bean);
                }
            }
        }
        if (roadList2.size() >= 3) {
            roadList2.get(0).setHotFlag(true);
            roadList2.get(1).setHotFlag(true);
            roadList2.get(2).setHotFlag(true);
        }


        // A second bubble sort puts the newest createTime first, parsed as a double, and the hot
        // flags stay with their roads. It swaps only on a strict less-than, so roads with equal
        // times keep their heat order.
        for (int i = 0; i < roadList2.size() - 1; i++) {
            for (int k = 0; k < roadList2.size() - 1 - i; k++) {
                if (Double.valueOf(roadList2.get(k).getCreateTime()) < Double.valueOf(roadList2.get(k + 1).getCreateTime())) {
                    RunIndexBean.RoadListBean bean = roadList2.get(k);
                    roadList2.set(k, roadList2.get(k + 1));
                    roadList2.set(k + 1, bean);
                }
            }
        }
        for (int i = 0; i < roadList2.size(); i++) {
            roadList.add(roadList2.get(i));
        }

        runRvAdapter.notifyDataSetChanged();

        //地图进行缓存
        for (int i = 0; i < rib.getRoadList().size(); i++) {
            int headIndex = rib.getRoadList().get(i).getRoadMapFileAddress().lastIndexOf("/");
            String fileName = rib.getRoadList().get(i).getRoadMapFileAddress().substring(headIndex + 1);
            File file = new File(fu.getFilePath(), fileName);
            if (!file.exists()) {
                AppUtils.downLoad(rib.getRoadList().get(i).getRoadMapFileAddress(), fileName);
            }
        }
    }

    /**
     * 检测权限
     */
    private boolean commonROMPermissionCheck(Context context) {
        // Starts as true, so below API level 23, or if the reflective call throws, the method
        // reports permission as granted. Any exception is only logged.
        Boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                Settings.canDrawOverlays(context);
                // The result comes from Settings.canDrawOverlays called through reflection; the
                // direct call just above discards its result.
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log.e("MainMeFragment", Log.getStackTraceString(e));
            }
        }
        return result;
    }

    @Override
    public void connectRun(RunData rd) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceId = rd.getDeviceId();
                //连接
                XFC_RunWindowView xfc = XFC_RunWindowView.getInstance();
                xfc.init();
                xfc.showRl(true);
                BlueToothUtil.getInstance().setReset(true);
                BlueToothUtil.getInstance().initDevice(rd.getType(), deviceId, rd.getIsGz(), rd.getCoefficient());
                BlueToothUtil.getInstance().reConnectData(rd.getRunTime(), rd.getDistance());
                BlueToothUtil.getInstance().setRdInter(MainRunFragment.this);
                BlueToothUtil.getInstance().setBtInter(MainRunFragment.this);
                BlueToothUtil.getInstance().setBoxSuccess(false);
                BlueToothUtil.getInstance().setOldQsNum(1);

                MainApplication.newIsRun = true;
                startView.setVisibility(View.VISIBLE);
                noStrarRl.setVisibility(View.GONE);

                if (rd.getIp() != null) {
                    SocketUtil.getInstance().init();

                    if (rd.getIp() != null) {
                        //主页显示
                        roadNameTv.setText(rd.getRoadName());
                        homeNameTv.setText(rd.getHouseName());
                    }

                    if (rd.getIsHome()) {
                        Intent intent = new Intent(getActivity(), RunActivity.class);
                        intent.putExtra("houseName", rd.getHouseName());
                        intent.putExtra("roadName", rd.getRoadName());
                        intent.putExtra("houseNum", rd.getHouseId());
                        intent.putExtra("ip", rd.getIp());
                        intent.putExtra("port", rd.getPort());
                        intent.putExtra("roadDistance", rd.getRoadDistance());
                        intent.putExtra("backimg", rd.getRoadBackImg());
                        intent.putExtra("roadId", rd.getRoadId());
                        intent.putExtra("deviceId", rd.getDeviceId());
                        intent.putExtra("txtName", rd.getTxtName());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Rebuilds the heart-rate panel from the stored device name alone: bound or unbound text,
     * colour, unbind link and button label. Both branches end with the idle panel shown. Unlike
     * unBindNfc, it never clears the stored name.
     */
    public void initOffLineHeart() {
        String tag = SPUtils.getInstance().getString("bluetoothName", "");
        if (tag.equals("")) {
            nfcId.setText("");
            nfcId2.setText("");
            heartRunTv1.setText(mPresenter.getHeartTsTv(""));
            heartRunTv2.setText(mPresenter.getHeartTsTv(""));
            nfcTvTsOne.setTextColor(Color.BLACK);
            nfcUnBind.setVisibility(View.GONE);
            nfcTsTv.setText(getResources().getString(R.string.nfc_nobind));
            heartRateBtn.setText(getResources().getString(R.string.nfc_bind));
        } else {
            nfcId.setText("ID:" + showStr(tag));
            nfcId2.setText("ID:" + showStr(tag));
            heartRunTv1.setText(mPresenter.getHeartTsTv(showStr(tag)));
            heartRunTv2.setText(mPresenter.getHeartTsTv(showStr(tag)));
            nfcTvTsOne.setTextColor(getResources().getColor(R.color.c_8FC31F));
            nfcUnBind.setVisibility(View.VISIBLE);
            nfcTsTv.setText(getResources().getString(R.string.nfc_bind_ok));
            heartRateBtn.setText(getResources().getString(R.string.nfc_start_train));
        }
        nfcNoTrain.setVisibility(View.VISIBLE);
        nfcTrain.setVisibility(View.GONE);
    }

    @Override
    public void reHeartRate(int nowHeartRate, int heartLeven, int a, int allKcal, double allHeartRate, int toutalTime, int currentHeartRate, int leftTime, int MiNute, int mhMiNute, int ss, ArrayList<Integer> resistanceMap, ArrayList<Integer> heartRateMap, ArrayList<Integer> kcalMap, String heartTv, int type, int needSs) {
        //心率值
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nfcTrainNum.setText("" + nowHeartRate);
                runHeartTv.setText("" + nowHeartRate);
                nfcTrainKcal.setText(String.valueOf(allKcal));


                String nowTime2 = "";
                // Formats seconds as minutes'seconds''. Example: 125 gives "02'05''" and 45 gives
                // "00'45''"; 6000 seconds gives "100'00''" because the minutes are not limited to
                // two digits.
                if (toutalTime >= 60) {
                    int miNute = toutalTime / 60;
                    int ss = toutalTime % 60;
                    String ssString = "";
                    if (miNute >= 10) {
                        ssString += miNute;
                    } else {
                        ssString = "0" + miNute;
                    }
                    String ssString2 = "";
                    if (ss >= 10) {
                        ssString2 += ss;
                    } else {
                        ssString2 = "0" + ss;
                    }
                    nowTime2 = ssString + "'" + ssString2 + "''";
                } else {
                    int ss = toutalTime % 60;
                    String ssString2 = "";
                    if (ss >= 10) {
                        ssString2 += ss;
                    } else {
                        ssString2 = "0" + ss;
                    }
                    nowTime2 = "00'" + ssString2 + "''";
                }

                nfcTrainTime.setText(nowTime2);

                // The percentage is the current rate divided by the reference rate, times 100,
                // truncated. Example: 150 of 190 is 78.9, shown as 78. A reference of 0 gives
                // Infinity, which the int cast turns into Integer.MAX_VALUE, and 0 of 0 gives NaN,
                // which becomes 0.
                int heartPer = (int) (nowHeartRate / allHeartRate * 100);
                nfcTrainNumTv.setText("" + heartPer);
                mPresenter.showHeart(nfcTrainBackRl, nfcTrainNumTsTv, heartPer, hp, nfcZdhImg);

                XFC_RunWindowView.getInstance().setHeartData(nowTime2, String.valueOf(allKcal), "" + nowHeartRate);
            }
        });
    }

    @Override
    public void runData(int toutalTime, String allKm, String allKcal, String allSpeed, String allPace) {
        runKmTv.setText(doubleToStr(Double.valueOf(allKm), "#.00"));
        runKcalTv.setText(doubleToStr(Double.valueOf(allKcal), "#.0"));

        // Pace is the total seconds per km, truncated, and is skipped only when the distance text
        // is exactly "0.000". Example: 600 seconds over "2.0" km gives 300, shown as "05'00''"; 45
        // seconds over "0.5" gives 90, shown as "01'30''".
        if (!allKm.equals("0.000")) {
            int a = (int) (toutalTime * (1 / Double.valueOf(allKm)));
            if (a >= 60) {
                int miNute = a / 60;
                int ss = a % 60;
                String ssString = "";
                if (miNute >= 10) {
                    ssString += miNute;
                } else {
                    ssString = "0" + miNute;
                }
                String ssString2 = "";
                if (ss >= 10) {
                    ssString2 += ss;
                } else {
                    ssString2 = "0" + ss;
                }
                runPaceTv.setText(ssString + "'" + ssString2 + "''");
            } else {
                int ss = a % 60;
                String ssString2 = "";
                if (ss >= 10) {
                    ssString2 += ss;
                } else {
                    ssString2 = "0" + ss;
                }
                runPaceTv.setText("00'" + ssString2 + "''");
            }
        }

        // Elapsed time uses h:mm:ss from one hour up, mm:ss from one minute, and "00:ss" below
        // that. Example: 3725 gives "1:02:05", 125 gives "02:05" and 7 gives "00:07"; hours are
        // not zero-padded.
        if (toutalTime >= 3600) {
            int hour = toutalTime / 3600;
            int miNute = (toutalTime % 3600) / 60;
            int ss = (toutalTime % 3600) % 60;
            String allTime = "" + hour + ":";
            String miNuteString = miNute + "";
            if (miNute >= 10) {
                allTime += miNuteString + ":";
            } else {
                allTime += "0" + miNute + ":";
            }
            String ssString = ss + "";
            if (ss >= 10) {
                allTime += ssString;
            } else {
                allTime += "0" + ss;
            }
            runTimeTv.setText(allTime);
        } else if (toutalTime < 3600 && toutalTime >= 60) {
            int miNute = toutalTime / 60;
            int ss = toutalTime % 60;
            String allTime = "";
            String miNuteString = miNute + "";
            if (miNute >= 10) {
                allTime += miNuteString + ":";
            } else {
                allTime += "0" + miNute + ":";
            }
            String ssString = ss + "";
            if (ss >= 10) {
                allTime += ssString;
            } else {
                allTime += "0" + ss;
            }
            runTimeTv.setText(allTime);
        } else {
            int ss = toutalTime % 60;
            String allTime = "";
            String ssString = ss + "";
            allTime += "00:";
            if (ss >= 10) {
                allTime += ssString;
            } else {
                allTime += "0" + ss;
            }
            runTimeTv.setText(allTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("act", "mainrun-onResume");
        // The switches are synced from the shared flag because it can change while this fragment
        // is not in front.
        deviceClSwitch.setChecked(MainApplication.deviceCl);
        deviceClSwitchHeart.setChecked(MainApplication.deviceCl);
        RunData rd = DBManager.getInstance().getRunData();
        if (rd != null) {
            if (rd.getIp() != null) {
                roadNameTv.setText(rd.getRoadName());
                homeNameTv.setText(rd.getHouseName());
            }
        }
        // mainF is set to 1 in onHiddenChanged when this tab is shown; while it is 1, returning to
        // the screen removes the floating window.
        if (MainApplication.mainF == 1) {
            XFC_RunWindowView.getInstance().clear();
        }
        Log.e("act", "mainrun-onResume-2");
    }


    /**
     * Formats with a DecimalFormat pattern. The "#" integer part drops a lone zero, so 0.5 with
     * "#.00" gives ".50", which is fixed to "0.50"; 12.5 gives "12.50" unchanged.
     */
    public String doubleToStr(double data, String splitStr) {
        DecimalFormat df = new DecimalFormat(splitStr);
        String str = df.format(data);
        if (str.startsWith(".")) {
            str = "0" + str;
        }
        return str;
    }
}
