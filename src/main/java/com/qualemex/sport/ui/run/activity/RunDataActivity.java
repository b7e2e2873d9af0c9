/*
 * Shows the summary screen after a session. initView reads distance, time, heart rate, calorie and
 * type extras from the launching intent and formats them into the five stat text views. It also
 * fills the header with the user's avatar, label and the current time. A ViewPager of five
 * background images is paired with a horizontal indicator list whose Boolean flags mark the
 * selected page, and onPageSelected keeps those flags in step with swipes. The share button turns
 * the share_rl layout into an image and opens ShapeActivity with its path and size. The type extra
 * decides whether back returns to MainActivity or only closes this screen.
 */
package com.qualemex.sport.ui.run.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.RunDataVpHlvAdapter;
import com.qualemex.sport.adapter.VpAdapter;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.other.ShapeActivity;
import com.qualemex.sport.ui.run.contract.RunDataContract;
import com.qualemex.sport.ui.run.presenter.RunDataPresenter;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.BlueToothUtil;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.OrientationWatchDog;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.view.HorizontalListView;
import com.qualemex.sport.view.ShapeImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class RunDataActivity extends BaseMvpActivity<RunDataPresenter> implements RunDataContract.View, OrientationWatchDog.OnOrientationListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.share_rl)
    RelativeLayout shareRl;
    @BindView(R.id.rundata_date)
    TextView dateTv;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rundata_head)
    ShapeImageView head;
    @BindView(R.id.rundata_label)
    TextView label;

    @BindView(R.id.rundata_b1)
    TextView b1;
    @BindView(R.id.rundata_b2)
    TextView b2;
    @BindView(R.id.rundata_b3)
    TextView b3;
    @BindView(R.id.rundata_b4)
    TextView b4;
    @BindView(R.id.rundata_b5)
    TextView b5;
    @BindView(R.id.run_data_back)
    RelativeLayout back;
    @BindView(R.id.run_data_shaperl)
    RelativeLayout shape_view;
    private OrientationWatchDog orientationWatchDog;
    @BindView(R.id.hlv)
    HorizontalListView vppll;


    RunDataVpHlvAdapter rdvhAdapter;


    /**
     * Background drawables for the pager; the array length also sets how many indicator flags are
     * created and bounds the random start page.
     */
    Integer[] vpArr = new Integer[]{R.drawable.back_rundata_vp1, R.drawable.back_rundata_vp2, R.drawable.back_rundata_vp3, R.drawable.back_rundata_vp4, R.drawable.back_rundata_vp5};
    /**
     * One flag per pager page, shared with rdvhAdapter; after initView or onPageSelected exactly
     * one flag is true, marking the highlighted indicator.
     */
    private List<Boolean> list = new ArrayList<>();
    /**
     * Read from the intent in initView; OnClick and onKeyDown call equals on it, so it must be set
     * before either runs, and "run" sends back navigation to MainActivity.
     */
    private String type;

    @OnClick({R.id.run_data_back, R.id.run_data_shaperl})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.run_data_back:
                // After a run, back returns to MainActivity through AppManager, leaving any
                // screens in between; other callers just close this screen.
                if (type.equals("run")) {
                    AppManager.getAppManager().returnToActivity(MainActivity.class);
                } else {
                    finish();
                }
                break;
            case R.id.run_data_shaperl:
                shareRl.setDrawingCacheEnabled(true);
                // The back and share buttons are hidden before the drawing cache is built so they
                // do not appear in the captured image, and they are shown again right after.
                back.setVisibility(View.GONE);
                shape_view.setVisibility(View.GONE);
                //获取bitmap
                shareRl.buildDrawingCache();
                Bitmap bitmap = shareRl.getDrawingCache();
                //创建截图
                String imgPath = FileUtils.saveImageToGallery2(this, bitmap);
                shape_view.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                shareRl.setDrawingCacheEnabled(false);
                //跳转到分享页面
                Intent intent = new Intent(this, ShapeActivity.class);
                // The saved file path and the bitmap's pixel height and width go to ShapeActivity
                // under the keys path, h and w.
                intent.putExtra("path", imgPath);
                intent.putExtra("h", bitmap.getHeight());
                intent.putExtra("w", bitmap.getWidth());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rundata;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, not only the first showing, so the flag stays false while this
        // screen is in front.
        MainApplication.isRunHome = false;
    }

    @Override
    public void initView() {
        mPresenter = new RunDataPresenter();
        mPresenter.attachView(this);
        setTitle3(topview);
        StatusBarCompat.translucentStatusBar(RunDataActivity.this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        mSwipeBackLayout.setEnableGesture(false);
        // Before the screen is filled, Bluetooth data updates are switched off, the heart flag is
        // reset, the stored NFC address is set to an empty string, and an event with code 10 is
        // posted to other listeners.
        BlueToothUtil.getInstance().setDataUpdataFlag(false);
        MainApplication.newIsHeart = false;
        SPUtils.getInstance().setString("blueToothNfcAddress", "");
        EventBusUtil.sendEvent(new Event<>(10, "", -1));
        vp.setAdapter(new VpAdapter(this, vpArr));
        vp.setOnPageChangeListener(this);
        //hlv
        for (int i = 0; i < vpArr.length; i++) {
            if (i == 0) {
                list.add(false);
            } else {
                list.add(false);
            }
        }
        rdvhAdapter = new RunDataVpHlvAdapter(this, list);
        vppll.setAdapter(rdvhAdapter);
        // Picks a random start page from 0 to 4 and marks its flag before moving the pager there,
        // so the indicator and the page agree from the start.
        int index = new Random().nextInt(vpArr.length);
        list.set(index, true);
        rdvhAdapter.notifyDataSetChanged();
        vp.setCurrentItem(index);

        Intent intent = getIntent();
        String km = intent.getStringExtra("kmNum");
        int runTime = intent.getIntExtra("runTime", 1);
        String mapName = intent.getStringExtra("mapName");
        String heartNum = intent.getStringExtra("heartNum");
        type = intent.getStringExtra("type");
        String kcalStr = intent.getStringExtra("kcal");

        //head
        Glide.with(this).load(MainApplication.getInstance().getLub().getHeadImgUrl()).error(R.drawable.img_add1head).into(head);
        label.setText(MainApplication.getInstance().getLub().getLabel());

        //date
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // The date shown is when this screen opens, formatted as year/month/day hour:minute, not
        // when the session started.
        Date date = new Date(System.currentTimeMillis());
        dateTv.setText(sDateFormat.format(date));
        //set data
        DecimalFormat df = new DecimalFormat("#.0");
        DecimalFormat df1 = new DecimalFormat("#.00");
        // The km extra must be parseable text, since Float.valueOf throws on null or non-numeric
        // input.
        float f1 = Float.valueOf(km);
        int a1 = (int) f1;
        if (f1 == 0) {
            b1.setText("0.0");
        } else {
            // The "#.00" pattern drops the leading zero below 1, so 0.53 formats as ".53" and gets
            // a "0" prepended to read 0.53; a zero distance shows 0.0 instead.
            if (a1 < 1 && !(f1 >= 1)) {
                if (km.equals("0")) {
                    b1.setText("0.00");
                } else {
                    b1.setText("0" + df1.format(Float.valueOf(km)));
                }
            } else {
                b1.setText(df1.format(Float.valueOf(km)));
            }

        }
        //time
        if (runTime >= 3600) {
            // An hour or more is shown as h:mm:ss, so 3725 s shows as 1:02:05.
            int hour = runTime / 3600;
            int f = runTime % 3600;
            int min = f / 60;
            int second = f % 60;
            b2.setText(hour + ":" + (min >= 10 ? min : ("0" + min)) + ":" + ((second >= 10 ? second : ("0" + second))));
        } else if (runTime < 3600 && runTime >= 60) {
            // Under an hour the format is mm:ss, so 125 s shows as 02:05; under a minute the next
            // branch gives 00:ss, so 45 s shows as 00:45.
            int min = runTime / 60;
            int second = runTime % 60;
            b2.setText((min >= 10 ? min : ("0" + min)) + ":" + (second >= 10 ? second : (("0" + second))));
        } else {
            int second = runTime % 60;
            b2.setText("00:" + (second >= 10 ? second : ("0" + second)));
        }
        //pace 配速
        Log.e("rundatatime", runTime + "   ");
        // Distance per hour: km times 3600 divided by the seconds, with 0 seconds taken as 1 so
        // there is no division by zero; 5 km in 1800 s gives 10.0.
        float pace = (Float.valueOf(km) * (3600 / Float.valueOf((runTime != 0 ? runTime : 1) + "")));
        if (pace == 0) {
            b3.setText("0.0");
        } else {
            // Same leading-zero repair as the distance, so a value of 0.3 that formats as ".3" is
            // shown as 0.3.
            if (df.format(Double.valueOf(pace)).startsWith(".")) {
                b3.setText("0" + df.format(Double.valueOf(pace)));
            } else {
                b3.setText(String.valueOf(df.format(Double.valueOf(pace))));
            }
        }

        //kcal
        String weightStr = "60";
        // The weight falls back to 60 when the user record or its weight is missing, empty or
        // zero.
        if (MainApplication.getInstance().getLub() != null && MainApplication.getInstance().getLub().getWeight() != null) {
            weightStr = MainApplication.getInstance().getLub().getWeight();
        }
        if (weightStr.equals("")) {
            weightStr = "60";
        } else {
            float weight = Float.valueOf(weightStr);
            if (weight == 0) {
                weightStr = "60";
            }
        }
        // The estimated kcal is weight × km × 1.25, so 60 × 5 × 1.25 gives 375.00. It is shown
        // only when the kcal extra is empty; otherwise the passed value is displayed as is.
        String kcal1 = df1.format(Float.valueOf(weightStr) * Float.valueOf(km) * 1.25f);
        if (kcalStr.equals("")) {
            if (kcal1.startsWith(".")) {
                kcal1 = "0" + kcal1;
            }
            b4.setText(kcal1);
        } else {
            b4.setText(kcalStr);
        }

        //heart
        b5.setText(heartNum == null ? "0" : heartNum);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For a run, this returns false without calling super after going back to
            // MainActivity, so the default back handling is skipped.
            if (type.equals("run")) {
                AppManager.getAppManager().returnToActivity(MainActivity.class);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void changedToLandScape() {
        // OrientationWatchDog callbacks: landscape maps to reverse landscape and portrait maps to
        // normal landscape, so the screen is only ever asked for a landscape orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    @Override
    public void changedToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears every flag, then sets the one for the new page, so only the shown page's
        // indicator is highlighted.
        for (int i = 0; i < list.size(); i++) {
            list.set(i, false);
        }
        list.set(position, true);
        rdvhAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
