/*
 * Runs one live running session on a route map. initView reads the route and room details from the
 * launching Intent, parses the route points from a local JSON text file, and hands them with most
 * views to RunPresenter. It then starts the run through the presenter, or through the DownStart
 * path when a stored RunData record carries an ip. Bluetooth heart-rate callbacks and socket user
 * updates feed the on-screen stats and the ranked user list. Taps on other users open an
 * expression dialog whose choice goes out as a JSON socket message. The activity registers itself
 * as the socket and Bluetooth listener while shown and clears both in onDestroy.
 */
package com.qualemex.sport.ui.run.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.RunUserListRvAdapter;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.ExpressionInfoBean;
import com.qualemex.sport.bean.GoToRunLineBean;
import com.qualemex.sport.bean.RunBean;
import com.qualemex.sport.bean.RunIndexBean;
import com.qualemex.sport.bean.RunLineBean;
import com.qualemex.sport.bean.RunUserDataBean;
import com.qualemex.sport.bean.RunUserDataBean.UserInfosBean;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;
import com.qualemex.sport.dialog.BaseDialog;
import com.qualemex.sport.dialog.RunUserInterActDialog;
import com.qualemex.sport.ui.run.contract.RunContract;
import com.qualemex.sport.ui.run.presenter.RunPresenter;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.BlueToothUtil;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.OrientationWatchDog;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.SocketUtil;
import com.qualemex.sport.utils.XFC_RunWindowView;
import com.qualemex.sport.view.RunLineView;
import com.qualemex.sport.view.ShapeImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the presenter view plus orientation, route-line, dialog, adapter, Bluetooth and
 * socket callbacks; the callbacks that touch views post their work with runOnUiThread.
 */
public class RunActivity extends BaseMvpActivity<RunPresenter> implements RunContract.View,
        OrientationWatchDog.OnOrientationListener, RunLineView.InitMapLine, RunUserInterActDialog.RUIADialog, RunUserListRvAdapter.RULRAdapter
        , BlueToothUtil.GetRunDataInter,SocketUtil.SocketInter {
    FileUtils f = new FileUtils();
    @BindView(R.id.run_backimg)
    ImageView run_backimg;

    @BindView(R.id.run_flag)
    ImageView flag;
    @BindView(R.id.run_gifimg)
    ImageView gif_img;
    @BindView(R.id.run_giftv_siv)
    ShapeImageView gifTvImg;
    @BindView(R.id.run_giftv_tv)
    TextView giftv;


    @BindView(R.id.run_mapname)
    TextView mapname;//地图名称
    @BindView(R.id.run_speedperhout_tv)
    TextView sphTv;


    @BindView(R.id.run_title_time_tv)
    TextView runTimeTv;//时间
    @BindView(R.id.run_title_distance_tv)
    TextView runDistanceTv;//距离
    @BindView(R.id.run_title_calorie_tv)
    TextView runCalorieTv;//卡路里
    @BindView(R.id.run_title_heartrate_tv)
    TextView runHeartrateTv;//心率


    @BindView(R.id.run_start_img)
    ImageView startImg;//开始按钮
    @BindView(R.id.run_start_show_downnum)
    ImageView downNum;
    @BindView(R.id.run_user_top)
    RelativeLayout userTop;


    @BindView(R.id.run_userlist_rlhide)
    RelativeLayout ulhide;
    @BindView(R.id.run_userlist_rlshow)
    RelativeLayout ulshow;


    /**
     * Route length text from the Intent; it is passed unchanged to both the database record and
     * the presenter.
     */
    private String roadDistance;
    @BindView(R.id.run_runlineview)
    RunLineView runline;

    private String houseName;
    private String houseNum;

    private String roadId;
    private String ip;
    private String port;
    private String deviceId;


    private GoToRunLineBean goToRunLineBean;

    @BindView(R.id.run_rl)
    RelativeLayout rl;
    /**
     * Route points parsed from the file named by txtName; the same list instance is shared by
     * runline and the presenter.
     */
    private List<RunLineBean> list;

    private String roadName;
    private String backUrl;
    private String txtName;

    @BindView(R.id.run_rl2)
    RelativeLayout rl2;


    @BindView(R.id.run_show_img)
    ImageView userListImg;
    @BindView(R.id.run_speedperhout_tvts)
    TextView speedTsTv;
    @BindView(R.id.run_speedperhout_img)
    ImageView speedImg;


    @BindView(R.id.run_userlist_rv)
    RecyclerView userlist_rv;

    @BindView(R.id.run_showtv_rl)
    RelativeLayout showtv_rl;

    private OrientationWatchDog orientationWatchDog;
    @BindView(R.id.run_userlist_llrl)
    RelativeLayout userlist_llrl;
    @BindView(R.id.run_userlist_rl)
    RelativeLayout userlist_rl;


    /**
     * Stays false until the run has started; the start button uses it to choose between starting
     * the run and asking to stop.
     */
    private boolean runStartFlag = false;
    private RunUserListRvAdapter rulrAdapter;
    /**
     * Backing list of rulrAdapter; updataUserList clears, refills and sorts it in place, then
     * notifies the adapter.
     */
    private List<RunUserDataBean.UserInfosBean> uibList = new ArrayList<>();


    @BindView(R.id.run_userlist_username)
    TextView me_name;
    @BindView(R.id.run_userlist_usernum)
    TextView me_num;
    @BindView(R.id.run_userlist_userimg)
    ShapeImageView me_siv;
    @BindView(R.id.run_userlist_userimg_sex)
    ShapeImageView me_sex;
    @BindView(R.id.run_userlist_buttom_kmnum)
    TextView me_kmNum;


    /**
     * Counts setFlag calls so that only the first three reposition the flag through the presenter.
     */
    private int flagNum = 0;
    private int boxBackNum = 0;
    private String runLc = "";


    /**
     * Runs on the UI thread; on the fourth and later calls the counter still rises but only
     * visibility is ensured, so the flag stays where the third call put it.
     */
    @Override
    public void setFlag(final float x, final float y) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flagNum++;
                if (flagNum <= 3) {
                    mPresenter.initFlag(x, y);
                }
                if (flag.getVisibility() == View.GONE) {
                    flag.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_run;
    }


    /**
     * Order matters: the presenter is attached before goStart can be called, and the route list is
     * parsed before runline and the presenter receive it.
     */
    @Override
    public void initView() {
        mPresenter = new RunPresenter();
        mPresenter.attachView(this);
        //设置固定横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //控制横屏后的旋转
        mSwipeBackLayout.setEnableGesture(false);
        // The watchdog reports device rotation; the two change callbacks below map it onto the two
        // landscape modes only.
        orientationWatchDog = new OrientationWatchDog(this);
        orientationWatchDog.setOnOrientationListener(this);
        orientationWatchDog.startWatch();
        runStartFlag = false;
        //获取跳转传值参数
        Intent intent = getIntent();
        roadDistance = intent.getStringExtra("roadDistance");
        houseName = intent.getStringExtra("houseName");
        ip = intent.getStringExtra("ip");
        port = intent.getStringExtra("port");
        houseNum = intent.getStringExtra("houseNum");
        roadName = intent.getStringExtra("roadName");
        backUrl = intent.getStringExtra("backimg");
        txtName = intent.getStringExtra("txtName");
        deviceId = intent.getStringExtra("deviceId");
        roadId = intent.getStringExtra("roadId");

        mapname.setText(roadName);
        Glide.with(this).load(backUrl).into(run_backimg);

        // Reads the route file under FileUtils.getFilePath() and lets Gson build a List of
        // RunLineBean, using the TypeToken subclass to keep the generic element type.
        list = gson.fromJson(AppUtils.ReadTxtFile(FileUtils.getFilePath() + "/" + txtName),
                new TypeToken<List<RunLineBean>>() {
                }.getType());
        runline.setIml(this);
        runline.setList2(list);


        // With a stored record that has an ip, DownStart(0) goes straight to its final branch
        // (panels shown, socket initialised) and runStartFlag stays false. With no record or no
        // ip, the start button is hidden and the run begins at once.
        RunData rd = DBManager.getInstance().getRunData();
        if (rd != null) {
            if (rd.getIp() != null) {
                DownStart(0);
            } else {
                startImg.setVisibility(View.GONE);
                startImg.setEnabled(false);
                runStartFlag = true;
                mPresenter.goStart();
            }
        } else {
            startImg.setVisibility(View.GONE);
            startImg.setEnabled(false);
            runStartFlag = true;
            mPresenter.goStart();
        }


        // Stores the current route, room and server values so the running state can be read back
        // later through getRunData.
        DBManager.getInstance().upDataRunMapId(houseNum + "", roadId + "", roadName, ip, port, txtName, backUrl, roadDistance, houseName);
        mPresenter.init(this, gif_img, flag, giftv, showtv_rl, list, rl2, roadDistance, runline, sphTv, runTimeTv, runDistanceTv, runCalorieTv, runHeartrateTv, deviceId, gifTvImg, speedImg, speedTsTv);
        // The adapter shares uibList with this activity and also receives the presenter's user
        // list, so in-place changes need notifyDataSetChanged.
        rulrAdapter = new RunUserListRvAdapter(this, uibList, mPresenter.getUserList());
        rulrAdapter.setRulrAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        userlist_rv.setLayoutManager(layoutManager);
        userlist_rv.setFocusable(false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userlist_rv.setAdapter(rulrAdapter);

        //动态删除控件
        rl2.removeAllViews();
        //显示列表在前
        userlist_rl.bringToFront();
        userlist_llrl.bringToFront();
        // Registers for Bluetooth run data (runHeart, runData); onDestroy sets the listener back
        // to null.
        BlueToothUtil.getInstance().setGrdInter(this);
        XFC_RunWindowView.getInstance().clear();
        //执行完成之后
        AppManager.getAppManager().finishActivity(RunMapListActivity.class);
    }





    /**
     * 更新自己的名次
     *
     * @param num
     */
    public void updataUserNum(int num) {
        // num is the zero-based index in the sorted list, so index 0 is shown as rank "1".
        me_num.setText(String.valueOf(num + 1));
    }

    /**
     * 更新自己的map参数
     *
     * @param num
     * @param n
     */
    public void updataListMe(int num, UserInfosBean n) {
        // The pattern "#.000" drops the leading zero, so 0.5 would show as ".500"; the branch
        // below prepends "0" to give "0.500", while 2.3 shows as "2.300". A non-numeric distance
        // string makes Float.valueOf throw NumberFormatException.
        DecimalFormat decimalFormat = new DecimalFormat("#.000");
        float f = Float.valueOf(n.getRunDistance());
        int n1 = (int) f;
        me_name.setText(n.getWxName());
        // An empty string is loaded when the presenter has no entry for this user id.
        Glide.with(this).load(mPresenter.getUser(n.getUserId()) == null ? "" : mPresenter.getUser(n.getUserId()).getHeadUrl())
                .error(R.drawable.img_add1head).into(me_siv);
        // Sex value 2 picks img_sex2; every other value, including 0, picks img_sex1.
        if (n.getSex() == 2) {
            me_sex.setImageResource(R.drawable.img_sex2);
        } else {
            me_sex.setImageResource(R.drawable.img_sex1);
        }
        // Both tests hold only when f is below 1, so the branch covers distances under one
        // kilometre.
        if (n1 < 1 && !(f >= 1.0f)) {
            me_kmNum.setText("0" + decimalFormat.format(Float.valueOf(n.getRunDistance())));
        } else {
            me_kmNum.setText(decimalFormat.format(Float.valueOf(n.getRunDistance())));
        }
    }


    /**
     * Copies the incoming users and refreshes the own-user panel while copying. The list is then
     * sorted by distance, largest first, and the own user's rank is found in the sorted order. The
     * current user is the "userId" preference, default "0".
     */
    @Override
    public void updataUserList(RunUserDataBean n) {
        uibList.clear();
        for (int i = 0; i < n.getUserInfos().size(); i++) {
            uibList.add(n.getUserInfos().get(i));
            if (n.getUserInfos().get(i).getUserId().equals(SPUtils.getInstance().getString("userId", "0"))) {
                updataListMe(i, n.getUserInfos().get(i));
            }
        }
        // Bubble sort that swaps only on strictly smaller distance, so equal distances keep their
        // incoming order. For example, 1.2, 3.0, 2.5 becomes 3.0, 2.5, 1.2.
        for (int j = 0; j < uibList.size() - 1; j++) {
            for (int k = 0; k < uibList.size() - j - 1; k++) {
                if (Float.valueOf(uibList.get(k).getRunDistance()) < Float.valueOf(uibList.get(k + 1).getRunDistance())) {
                    UserInfosBean t = uibList.get(k);
                    uibList.set(k, uibList.get(k + 1));
                    uibList.set(k + 1, t);
                }
            }
        }
        for (int i = 0; i < uibList.size(); i++) {
            if (uibList.get(i).getUserId().equals(SPUtils.getInstance().getString("userId", "0"))) {
                updataUserNum(i);
            }
        }
        rulrAdapter.notifyDataSetChanged();
    }

    /**
     * One handler for the start/stop button, the user-list toggle and the back area.
     */
    @OnClick({R.id.run_start_img,
            R.id.run_show_userlist_rlbtn,
            R.id.run_back_rl
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.run_back_rl:



                // With a stored run record the XFC_RunWindowView singleton is initialised before
                // leaving. The record is then marked as not on the run screen.
                RunData rd = DBManager.getInstance().getRunData();
                if(rd!=null){
                    XFC_RunWindowView.getInstance().init();
                }

                DBManager.getInstance().upDataRunIsHome(false);
                if (rd != null) {
                    // Reopens RoadDetailsActivity only when a record with an ip exists and a
                    // non-empty "rlbBean" JSON preference parses into a RoadListBean; every branch
                    // finishes this activity.
                    if (rd.getIp() != null) {
                        String rblbStr=SPUtils.getInstance().getString("rlbBean","");
                        if(!rblbStr.equals("")){
                            Intent intent=new Intent(this, RoadDetailsActivity.class);
                            intent.putExtra("jump_roaddetails_mapbean",gson.fromJson(rblbStr,RunIndexBean.RoadListBean.class));
                            intent.putExtra("deviceId",deviceId);
                            startActivity(intent);
                            finish();
                        }else{
                            finish();
                        }
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }

                break;

            // Toggles between the expanded and collapsed user panels and flips the arrow image to
            // match.
            case R.id.run_show_userlist_rlbtn:
                if (ulshow.getVisibility() == View.VISIBLE) {
                    userListImg.setImageResource(R.drawable.run_userlist_left);
                    ulshow.setVisibility(View.GONE);
                    ulhide.setVisibility(View.VISIBLE);
                } else {
                    userListImg.setImageResource(R.drawable.run_userlist_right);
                    ulshow.setVisibility(View.VISIBLE);
                    ulhide.setVisibility(View.GONE);
                }
                break;
            // The first press starts the run and disables the button against repeated starts. Once
            // started, a press asks for confirmation, and "ok" opens RunDataActivity and closes
            // this screen. "no" leaves the run going.
            case R.id.run_start_img:
                if (!runStartFlag) {
                    startImg.setEnabled(false);
                    runStartFlag = true;
                    mPresenter.goStart();
                } else {
                    BaseDialog baseDialog = new BaseDialog(this);
                    baseDialog.setTv(getResources().getString(R.string.run_stop_dialogtv));
                    baseDialog.setNo(getResources().getString(R.string.no));
                    baseDialog.setOk(getResources().getString(R.string.ok));
                    baseDialog.setDbInter(new BaseDialog.DialogBaseInter() {
                        @Override
                        public void ok() {
                            Intent intent = new Intent(RunActivity.this, RunDataActivity.class);
                            // Falls back to distance "0" and run time 1 when the presenter has no
                            // current user entry or no run time.
                            intent.putExtra("kmNum", mPresenter.getNowUib() == null ? "0" : mPresenter.getNowUib().getRunDistance());
                            intent.putExtra("runTime", mPresenter.getNowUib() == null ? 1 : mPresenter.getNowUib().getRunTime() == null ? 1 : mPresenter.getNowUib().getRunTime());
                            intent.putExtra("mapName", roadName);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void no() {

                        }
                    });
                    baseDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void runData(int man, String heart, String speed, String am, String tm) {

    }

    @Override
    public void runHeart(final String heart) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runHeartrateTv.setText(heart);
            }
        });
    }

    @Override
    public void boxBack() {
    }

    /**
     * Saves the reported time only when a run record exists and its type is 3; otherwise the value
     * is dropped.
     */
    @Override
    public void boxTime(String time) {
        RunData runData = DBManager.getInstance().getRunData();
        if (runData != null) {
            if (runData.getType() == 3) {
                DBManager.getInstance().upDataBoxTime(time);
            }
        }
    }

    /**
     * Countdown images map 4 to three, 3 to two, 2 to one and 1 to go. Any other value, such as
     * the 0 from initView, ends the countdown: the start button is hidden, the user panels are
     * shown and the socket is initialised.
     */
    @Override
    public void DownStart(final int n) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (n == 4) {
                    downNum.setImageResource(R.drawable.run_start_threeimg);
                } else if (n == 3) {
                    downNum.setImageResource(R.drawable.run_start_twoimg);
                } else if (n == 2) {
                    downNum.setImageResource(R.drawable.run_start_oneimg);
                } else if (n == 1) {
                    downNum.setImageResource(R.drawable.run_start_goimg);
                } else {
                    startImg.setEnabled(true);
                    downNum.setImageDrawable(null);
                    startImg.setImageResource(R.drawable.run_stopimg);
                    startImg.setVisibility(View.GONE);
                    userTop.setVisibility(View.VISIBLE);
                    userlist_rl.setVisibility(View.VISIBLE);
                    userlist_llrl.setVisibility(View.VISIBLE);
                    SocketUtil.getInstance().init();
                }
            }
        });

    }

    @Override
    public void MapLineOk() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    /**
     * Tapping one's own entry does nothing; for anyone else the presenter fetches expression info,
     * which comes back through getEI.
     */
    @Override
    public void ClickUser(UserInfosBean uib) {
        if (!SPUtils.getInstance().getString("userId", "0").equals(uib.getUserId())) {
            mPresenter.getExpressionInfo(uib.getUserId(), "", SPUtils.getInstance().getString("userId", "0"));
        }
    }

    /**
     * Same rule as ClickUser, reached from a list item instead of the user icon.
     */
    @Override
    public void clickItem(UserInfosBean bean) {
        if (!SPUtils.getInstance().getString("userId", "0").equals(bean.getUserId())) {
            mPresenter.getExpressionInfo(bean.getUserId(), "", SPUtils.getInstance().getString("userId", "0"));
        }
    }

    /**
     * The dialog reports the chosen expression back through MeToUser because this activity is set
     * as its RUIADialog.
     */
    @Override
    public void getEI(ExpressionInfoBean eib) {
        RunUserInterActDialog runUserInterActDialog = new RunUserInterActDialog(this, eib);
        runUserInterActDialog.setRuiaDialog(this);
        runUserInterActDialog.show();
    }

    /**
     * i indexes eib.getExpressions(); an index outside that list throws IndexOutOfBoundsException.
     */
    @Override
    public void MeToUser(ExpressionInfoBean eib, int i) {
        sendExpression(eib.getExpressions().get(i), eib.getUserLessInfo());
    }


    /**
     * Builds the interaction message from the current user to the chosen user. Sender name, head
     * image and target device come from the presenter's user cache, with "" when the cache has no
     * entry.
     */
    private void sendExpression(ExpressionInfoBean.ExpressionsBean b, ExpressionInfoBean.UserLessInfoBean uib) {
        JSONObject jsonObject = new JSONObject();
        String userId = SPUtils.getInstance().getString("userId", "0");
        try {
            jsonObject.put("fromUserId", SPUtils.getInstance().getString("userId", "0"));
            jsonObject.put("fromWxName", mPresenter.getUser(userId) == null ? "" : mPresenter.getUser(userId).getUib().getWxName());
            jsonObject.put("fromHeadImage", mPresenter.getUser(userId) == null ? "" : mPresenter.getUser(userId).getHeadUrl());
            jsonObject.put("fromDeviceId", deviceId);
            jsonObject.put("toUserId", uib.getId());
            jsonObject.put("toWxName", uib.getWxName());
            jsonObject.put("toDeviceId", mPresenter.getUser(uib.getId()) == null ? "" : mPresenter.getUser(uib.getId()).getDeviceId());
            jsonObject.put("expressionId", b.getId());
            jsonObject.put("expressionname", b.getExpressionName());
            jsonObject.put("expressionWhiteUrl", b.getExpressionWhiteUrl());
            jsonObject.put("expressionRedUrl", b.getExpressionRedUrl());
            jsonObject.put("companyId", "");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        if (jsonObject != null) {
            // Sent over the shared socket with message type 2.
            SocketUtil.getInstance().sendMessage(jsonObject, 2, "上报互动信息");
        }
    }

    /**
     * Forwarded to the presenter on the UI thread because the presenter animates views directly.
     */
    @Override
    public void startGif(final int num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresenter.startGif(num);
            }
        });
    }

    @Override
    public void showGifTv(final int num, final String a, final String b, final String img) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresenter.showGifTv(num, a, b, img);
            }
        });
    }

    /**
     * The watchdog's landscape maps to reverse landscape and its portrait to normal landscape, so
     * the screen never goes portrait.
     */
    @Override
    public void changedToLandScape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    @Override
    public void changedToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Marks the run screen as foreground in both the database and the static MainApplication flag
     * before super.onResume.
     */
    @Override
    protected void onResume() {
        DBManager.getInstance().upDataRunIsHome(true);
        MainApplication.isRunHome = true;
        super.onResume();
        Log.e("NETTY","onresume");

        // Takes the socket listener slot only if it is empty. ReSetThis checks again 80 ms later
        // on a background thread and takes the slot if it is still empty then.
        if(SocketUtil.getInstance().getsInter()==null){
            Log.e("NETTY","onresume==this");
            SocketUtil.getInstance().setsInter(this);
        }
        //延迟设置
        new ReSetThis().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * onDestroy resets the presenter's gif counter, stops the watchdog and clears the socket and
     * Bluetooth listeners unconditionally, even if another component set them.
     */
    @Override
    protected void onDestroy() {
        mPresenter.setGoneGifTvNum(0);
        orientationWatchDog.stopWatch();
        Log.e("NETTY","onDestroy");
        Log.e("run","onDestroy");
        SocketUtil.getInstance().setsInter(null);
        BlueToothUtil.getInstance().setGrdInter(null);
        MainApplication.isRunHome = false;
        super.onDestroy();
    }

    /**
     * The Back key repeats the back-button logic, but only the RoadDetailsActivity path finishes
     * here. Otherwise super.onKeyDown applies the default Back handling, and it runs in every
     * case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DBManager.getInstance().upDataRunIsHome(false);
           RunData rd=DBManager.getInstance().getRunData();
            if(rd!=null) {
                XFC_RunWindowView.getInstance().init();
            }
            if(rd!=null){
                if(rd.getIp()!=null){
                    String rblbStr=SPUtils.getInstance().getString("rlbBean","");
                    if(!rblbStr.equals("")) {
                        Intent intent = new Intent(this, RoadDetailsActivity.class);
                        intent.putExtra("jump_roaddetails_mapbean", gson.fromJson(rblbStr, RunIndexBean.RoadListBean.class));
                        intent.putExtra("deviceId",deviceId);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Socket updates for other rooms are ignored; only a matching houseNum is forwarded to the
     * presenter on the UI thread.
     */
    @Override
    public void UserRunUpdata(RunUserDataBean ruib, RunBean b) {
        Log.e("NETTY",houseNum+"   "+b.getHouseNum());
        if (houseNum.equals(b.getHouseNum())) {
            Log.e("NETTY","刷新==="+b.getHouseNum());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPresenter.UserRunUpdata(ruib);
                }
            });
        }
    }

    /**
     * One-shot delayed retry of the socket listener registration; an interrupt during the 80 ms
     * sleep skips the retry and only prints the stack trace.
     */
    class ReSetThis extends Thread {
        @Override
        public void run() {
            try {
                sleep(80);
                if(SocketUtil.getInstance().getsInter()==null){
                    Log.e("NETTY","ReSetThis==this");
                    SocketUtil.getInstance().setsInter(RunActivity.this);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
