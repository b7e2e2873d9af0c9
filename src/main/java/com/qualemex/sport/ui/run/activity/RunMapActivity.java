/*
 * Tracks an outdoor run on an AMap screen. Location fixes every 3 s feed addLocation, which stores
 * every point; while not paused, it also appends the point to the newest MapRunBean segment and
 * redraws that segment's polyline, the distance and the calories. A one-second Handler tick
 * advances runTime, refreshes the clock and pace, and saves a MapRunData snapshot through
 * DBManager; connectData reads that snapshot back to resume an interrupted run. pauseFlag is
 * shared by all these paths: the countdown, the pause button and the restore logic set it, and the
 * tick, the heart callback and the track drawing skip work while it is true. Pausing drops the
 * current polyline and resuming opens a new segment, so each segment is drawn and measured on its
 * own.
 */
package com.qualemex.sport.ui.run.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.reflect.TypeToken;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.MapRunBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.MapRunData;
import com.qualemex.sport.dialog.BaseDialog;
import com.qualemex.sport.logger.LocalLog;
import com.qualemex.sport.ui.run.util.GPSListener;
import com.qualemex.sport.ui.run.util.OutRunPresenter;
import com.qualemex.sport.ui.run.util.TextUtils;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.BlueToothUtil;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.StopMapRunProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements LocationSource so the map's location layer drives the location client,
 * AMapLocationListener to receive fixes, MapRunDataInter to receive heart-rate strings, and
 * StopMapRun to receive the stop callback from the StopMapRunProgress view.
 */
public class RunMapActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, BlueToothUtil.MapRunDataInter, StopMapRunProgress.StopMapRun {

    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.maprun_device_cl)
    TextView mapRunCl;

    @BindView(R.id.down_img)
    TextView downImg;
    @BindView(R.id.down_rl)
    RelativeLayout downRl;
    @BindView(R.id.maprun_start_km)
    TextView startKm;
    @BindView(R.id.maprun_start_time)
    TextView startTime;
    @BindView(R.id.maprun_start_pace)
    TextView startPace;
    @BindView(R.id.maprun_start_kcal)
    TextView startKcal;
    @BindView(R.id.maprun_start_heart)
    TextView startHeart;
    @BindView(R.id.maprun_pause_km)
    TextView pauseKm;
    @BindView(R.id.maprun_pause_time)
    TextView pauseTime;
    @BindView(R.id.maprun_pause_pace)
    TextView pausePace;
    @BindView(R.id.maprun_pause_kcal)
    TextView pauseKcal;
    @BindView(R.id.maprun_pause_heart)
    TextView pauseHeart;
    @BindView(R.id.runmap_start)
    View startView;
    @BindView(R.id.runmap_pause)
    View pauseView;
    @BindView(R.id.maprun_stop_rl)
    RelativeLayout stopRl;
    @BindView(R.id.smrp)
    StopMapRunProgress stopProgress;
    @BindView(R.id.stoptip)
    ImageView stopTipImg;

    /**
     * Three bars of the GPS signal indicator, coloured by updateGpsLevel.
     */
    @BindView(R.id.maprun_leven1)
    TextView leven1;
    @BindView(R.id.maprun_leven2)
    TextView leven2;
    @BindView(R.id.maprun_leven3)
    TextView leven3;

    private AMap mAMap;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    private OnLocationChangedListener mListener;
    private PolylineOptions mPolyoptions;
    private Polyline mpolyline;
    private long mStartTime;
    Intent intent;
    OutRunPresenter outRunPresenter = new OutRunPresenter(this);
    /**
     * Total distance as the kilometre string from TextUtils.doubleM3stringKm, or the stored km
     * text after a restore; the tick treats "" and "0.000" as no distance yet and then skips the
     * pace.
     */
    private String runAllNum = "";
    /**
     * True while paused or counting down. While it is set, the tick does not advance runTime or
     * save, new fixes are not added to a segment, and the heart labels are not refreshed.
     */
    private boolean pauseFlag = false;
    /**
     * Counted in whole seconds by the tick and restored from MapRunData.getRunTime.
     */
    private int runTime;//运动时间
    /**
     * Countdown value for a fresh run; message 2 lowers it once per second from 3 down to -1.
     */
    private int downTime = 3;
    /**
     * Holds every heart value received, paused or not, and is written to JSON in each snapshot.
     */
    private List<Integer> heartList = new ArrayList<>();
    /**
     * Handles the device toggle, re-centring, pause and resume. Pause nulls the polyline
     * references, so the first point after resuming starts a new line instead of joining across
     * the paused stretch. Resume appends a new MapRunBean with startFlag set, so later fixes and
     * their distance go into a fresh segment.
     */
    @SuppressLint("InvalidWakeLockTag")
    @OnClick({R.id.maprun_device_cl,
            R.id.maprun_pause_rl, R.id.maprun_start_rl, R.id.maprun_location})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.maprun_device_cl:
                // Flips a process-wide flag and mirrors it in the button background, the same way
                // initView sets it at start-up.
                MainApplication.deviceCl = !MainApplication.deviceCl;
                if (MainApplication.deviceCl) {
                    mapRunCl.setBackgroundResource(R.drawable.shape_runmap_cl2);
                } else {
                    mapRunCl.setBackgroundResource(R.drawable.shape_runmap_cl1);
                }
                AppUtils.deviceShow();
                break;
            case R.id.maprun_location:
                // Re-centres on the newest stored point at zoom 17; with no point yet, nothing
                // happens.
                if (mAMap != null&&latLngs.size()!=0) {
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(latLngs.size() - 1), 17));
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngs.get(latLngs.size() - 1)));
                }
                break;
            case R.id.maprun_pause_rl:
                pauseFlag = true;
                mpolyline = null;
                polyOptions = null;
                startView.setVisibility(View.GONE);
                pauseView.setVisibility(View.VISIBLE);
                break;
            case R.id.maprun_start_rl:
                pauseFlag = false;
                MapRunBean bean = new MapRunBean();
                bean.setStartFlag(true);
                mrbList.add(bean);
                startView.setVisibility(View.VISIBLE);
                pauseView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Ensures the start marker is added once, either at the first live fix or at the first
     * restored point.
     */
    private boolean startImgFlag = false;//地图定位显示标识
    /**
     * One MapRunBean per running segment, and the last one receives new points; the whole list is
     * serialized into every snapshot.
     */
    private List<MapRunBean> mrbList = new ArrayList<>();
    private boolean stopFlag = false;
    private PowerManager.WakeLock wakeLock;
    /**
     * Set only when this activity registered itself with BlueToothUtil, so onDestroy unregisters
     * only in that case.
     */
    private boolean interFlag = false;//蓝牙数据回调标识
    /**
     * Integer.parseInt runs on the calling thread before anything is posted, so a non-numeric
     * string throws there. Values are stored even while paused; only the labels wait for the run
     * to resume.
     */
    @Override
    public void runHeart(String heartData) {
        final String heart = heartData;
        final int heartValue = Integer.parseInt(heart);
        // The callback may come from the Bluetooth side, so the list and label updates are posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                heartList.add(heartValue);
                if (pauseFlag)
                    return;
                startHeart.setText(heart);
                pauseHeart.setText(heart);
            }
        });
    }

    public void alertToShort() {
        // The clock stops and the saved run is deleted before the dialog appears. The dialog cannot be dismissed and
        // has only an OK button, which closes this screen.
        handler.removeMessages(1);
        DBManager.getInstance().deleteMapRunData();
        BaseDialog dialog = new BaseDialog(RunMapActivity.this);
        dialog.setTv(getResources().getString(R.string.run_kmshort));
        dialog.setOk(getResources().getString(R.string.ok));
        dialog.setNo("");
        dialog.getNo().setVisibility(View.GONE);
        dialog.setCancelable(false);
        dialog.setDbInter(new BaseDialog.DialogBaseInter() {
            @Override
            public void ok() {
                finish();
            }

            @Override
            public void no() {

            }
        });
        dialog.show();
    }

    /**
     * Opens the summary screen only if a snapshot is still stored. alertToShort deletes the
     * snapshot, so after it this path shows the error toast instead. Either way this screen
     * finishes.
     */
    public void stopRun() {
        if (DBManager.getInstance().getMapRunData()!=null) {
            startActivity(new Intent(RunMapActivity.this, RunMapDataActivity.class));
        } else {
            T.showShort(getResources().getString(R.string.run_kmerror));
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved state to the TextureMapView, whose lifecycle must be driven by the
        // host activity; onResume, onPause, onSaveInstanceState and onDestroy forward the other
        // lifecycle calls.
        mMapView.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_runmap;
    }

    /**
     * Sets up fonts, the map and the first segment, then either resumes a stored run (intent extra
     * type equal to connect) or starts a fresh run that begins paused behind a 3-2-1-GO countdown.
     * Both paths start the one-second tick, which keeps rescheduling itself.
     */
    @Override
    public void initView() {
        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        mSwipeBackLayout.setEnableGesture(false);
        Typeface fontFace = Typeface.createFromAsset(getAssets(),
                "fonts/Akrobatbold.woff.ttf");
        startKm.setTypeface(fontFace);
        pauseKm.setTypeface(fontFace);
        startTime.setTypeface(fontFace);
        pauseTime.setTypeface(fontFace);
        startPace.setTypeface(fontFace);
        pausePace.setTypeface(fontFace);
        startKcal.setTypeface(fontFace);
        pauseKcal.setTypeface(fontFace);
        startHeart.setTypeface(fontFace);
        pauseHeart.setTypeface(fontFace);
        downImg.setTypeface(fontFace);
        // The map is fetched and configured only once; setUpMap enables the location layer, which
        // calls activate.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }
        // Seeds the first segment so addLocation always has a last MapRunBean to append to;
        // connectData replaces the list when it restores a run.
        MapRunBean bean = new MapRunBean();
        bean.setStartFlag(true);
        mrbList.add(bean);

        // Heart data is subscribed only when MainApplication.newIsHeart is set.
        if (MainApplication.newIsHeart) {
            interFlag = true;
            BlueToothUtil.getInstance().setMrdInter(this);
        }
        if (MainApplication.deviceCl) {
            mapRunCl.setBackgroundResource(R.drawable.shape_runmap_cl2);
        } else {
            mapRunCl.setBackgroundResource(R.drawable.shape_runmap_cl1);
        }
        if (getIntent().getStringExtra("type").equals("connect")) {
            connectData();
        } else {
            startRun();
            // The fresh run stays paused until message 2 has counted down past GO.
            pauseFlag = true;
            downTime = 3;
            downRl.setVisibility(View.VISIBLE);
            downImg.setText("3");
            handler.sendEmptyMessageDelayed(2, 1000);
        }
        // Message 1 is the clock tick; it reposts itself every second, paused or not, until
        // onDestroy removes it.
        handler.sendEmptyMessageDelayed(1, 1000);
        // Registers this activity as the StopMapRun listener of the progress view.
        stopProgress.setSmr(this);
        // Pressing enlarges the stop button and starts the progress; releasing before it reaches
        // 100 cancels the progress and restores the button, while at 100 the enlarged state is
        // kept. Returning true consumes the gesture so the UP event arrives here.
        findViewById(R.id.stop_touch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopRl.setScaleX(1.25f);
                        stopRl.setScaleY(1.25f);
                        stopProgress.setVisibility(View.VISIBLE);
                        stopTipImg.setVisibility(View.VISIBLE);
                        stopProgress.startNum();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (stopProgress.getProgress() < 100) {
                            stopProgress.stopNum();
                            stopTipImg.setVisibility(View.GONE);
                            stopProgress.setVisibility(View.GONE);
                            stopRl.setScaleX(1f);
                            stopRl.setScaleY(1f);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Created on the UI thread, so both messages are handled there and can touch views and the
     * shared lists without locking.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Clock tick: while paused it only reposts itself; otherwise it counts one second,
                // refreshes the time and pace labels and saves a snapshot.
                case 1:
                    if (pauseFlag) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                        return;
                    }
                    runTime++;
                    // Worked example: runTime 3725 gives hour 1, min 125/60 = 2 and sec 5, shown
                    // as 1:02:05; hours are not padded, while minutes and seconds get a leading 0
                    // below 10.
                    if (runTime>=3600){
                        int hour = runTime/3600;
                        int min = (runTime%3600)/60;
                        int sec = (runTime%3600)%60;
                        startTime.setText(hour+":"+(min >= 10 ? min : "0" + min)+":"+(sec >= 10 ? sec : "0" + sec));
                        pauseTime.setText(hour+":"+(min >= 10 ? min : "0" + min)+":"+(sec >= 10 ? sec : "0" + sec));
                    } else if (runTime<3600&&runTime>=60){
                        int min = runTime/60;
                        int sec = runTime%60;
                        startTime.setText("00:"+(min >= 10 ? min : "0" + min)+":"+(sec >= 10 ? sec : "0" + sec));
                        pauseTime.setText("00:"+(min >= 10 ? min : "0" + min)+":"+(sec >= 10 ? sec : "0" + sec));
                    } else {
                        int sec = runTime%60;
                        startTime.setText("00:00:"+(sec >= 10 ? sec : "0" + sec));
                        pauseTime.setText("00:00:"+(sec >= 10 ? sec : "0" + sec));
                    }

                    // Pace in seconds per km is runTime divided by the distance in km: with
                    // runAllNum 2.500 and runTime 900, km is 0.4 and value is 360, shown as
                    // 06'00''. Only the running panel's pace label is set here.
                    if (!runAllNum.equals("0.000") && !runAllNum.equals("")) {
                        double km = 1 / Double.valueOf(runAllNum);
                        int value = (int) (runTime * km);
                        if (value >= 60) {
                            int min = value / 60;
                            int sec = value % 60;
                            startPace.setText((min >= 10 ? min : "0" + min) + "'" + (sec >= 10 ? sec : "0" + sec) + "''");
                        } else {
                            int sec = value % 60;
                            startPace.setText("00'" + (sec >= 10 ? sec : "0" + sec) + "''");
                        }
                    }
                    // The snapshot holds what connectData reads to resume: seconds, label texts,
                    // the km string, heart values and segments as JSON (an empty list becomes ""),
                    // plus the save time.
                    MapRunData mapRunData=new MapRunData();
                    mapRunData.setRunTime(runTime);
                    mapRunData.setRunKm(startKm.getText().toString());
                    mapRunData.setKcal(startKcal.getText().toString());
                    mapRunData.setRunKmM(runAllNum);
                    mapRunData.setHeartListStr(heartList.size()==0?"":gson.toJson(heartList));
                    mapRunData.setRecordStr(mrbList==null||mrbList.size()==0?"":gson.toJson(mrbList));
                    mapRunData.setUpTime(System.currentTimeMillis());
                    DBManager.getInstance().setMapRunData(mapRunData);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                // Countdown: starting from 3, successive ticks show 2, 1 and GO. On the tick that
                // takes downTime to -1, it stops reposting, unpauses and hides the overlay, about
                // four seconds after the start.
                case 2:
                    downTime--;
                    if (downTime >= 0) {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        pauseFlag = false;
                        downRl.setVisibility(View.GONE);
                    }
                    switch (downTime) {
                        case 2:
                            downImg.setText("2");
                            break;
                        case 1:
                            downImg.setText("1");
                            break;
                        case 0:
                            downImg.setText("GO");
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * 初始划线
     */
    private PolylineOptions initpolyline(int color) {
        PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.width(10f);
        polyOptions.color(color);
        return polyOptions;
    }

    /**
     * 开始运动，初始化
     *
     */
    public void startRun() {
        // Removes overlays left on the map before the run begins.
        mAMap.clear(true);
        // 获取开始时间
        mStartTime = System.currentTimeMillis();
    }

    @SuppressLint("SimpleDateFormat")
    private String getcueDate(long time) {
        // The pattern has two spaces between date and time and a trailing space; it uses the
        // default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd  HH:mm:ss ");
        Date curDate = new Date(time);
        String date = formatter.format(curDate);
        return date;
    }

    private void setUpMap() {
        // The LocationSource is registered before the location layer is enabled, so enabling the
        // layer calls activate. The built-in locate button and zoom controls are hidden, and the
        // custom style is read from style.data and style_extra.data under FileUtils.getFilePath().
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setMyLocationType(1);
        mAMap.setMyLocationStyle(setupLocationStyle());
        mAMap.setCustomMapStyle(new CustomMapStyleOptions()
                .setEnable(true)
                .setStyleDataPath(FileUtils.getFilePath()+"/style.data")
                .setStyleExtraPath(FileUtils.getFilePath()+"/style_extra.data"));
    }

    private MyLocationStyle setupLocationStyle() {
        MyLocationStyle myLocationStyle;

        myLocationStyle = new MyLocationStyle();
        // Replaces the default location icon with the app's own and makes the accuracy circle
        // fully transparent.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_xfc_run_l2));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1.0f);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        return myLocationStyle;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener, then starts the location client.
        mListener = listener;
        startlocation();
    }

    private void startlocation() {
        // Creates and starts a client only when none exists, so repeated activate calls never
        // start a second one; fixes then arrive at onLocationChanged in high-accuracy mode every
        // 3000 ms.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位时间间隔
            mLocationOption.setInterval(3000);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        // Stops and destroys the client and nulls it, so the next activate builds a new one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onDestroy() {
        // Stops the clock tick, the pending ripple posts and every running ripple animator,
        // releases the GPS listener, and unregisters the Bluetooth callback if it was set.
        mMapView.onDestroy();
        handler.removeMessages(1);
        handle.removeCallbacks(ripple1Runnable);
        handle1.removeCallbacks(ripple2Runnable);
        handle2.removeCallbacks(ripple3Runnable);
        for (AnimatorSet set : rippleAnimators) {
            set.cancel();
        }
        rippleAnimators.clear();
        GPSListener.getInstance(outRunPresenter).destory();
        if (interFlag)
            BlueToothUtil.getInstance().setMrdInter(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GPSListener is initialised on each resume and released in onDestroy.
        GPSListener.getInstance(outRunPresenter).init();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private void changeGpsHintVisible(boolean visible){
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The GPS accuracy status goes to the presenter for each fix. A fix reaches addLocation
        // only while the location layer is active and its error code is 0; failed fixes are only
        // logged.
        outRunPresenter.notifyGPSStateChange(amapLocation.getGpsAccuracyStatus());
        LocalLog.e("maprun", "gps=====" + amapLocation.getGpsAccuracyStatus());
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                LocalLog.e("location","old=="+amapLocation.getLatitude()+"  "+amapLocation.getLongitude()+"  "+amapLocation.getGpsAccuracyStatus());
                addLocation(latLng);
            } else {
                LocalLog.e("location","ol_error_d==location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 移动位置标记及波纹圆到当前位置
     **/
    public void mapWave(LatLng latlng) {
        // Called from redrawline once a segment holds two points; the first call creates the
        // marker and rings, and later calls only move them.
        if (locMarker != null) {
            locMarker.setPosition(latlng);
        } else {
            addLocationMarker(latlng);
        }
        if (rippleCircle1 != null) {
            rippleCircle1.setCenter(latlng);
        }
        if (rippleCircle2 != null) {
            rippleCircle2.setCenter(latlng);
        }
        if (rippleCircle3 != null) {
            rippleCircle3.setCenter(latlng);
        }
    }

    /**
     * Moving marker for the current position, created once through addLocationMarker.
     */
    private Marker locMarker;


    /**
     * 绘制手机当前位置标记
     */
    private Marker addMarker(LatLng latLngStart) {

        BitmapDescriptor end = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_addcustomize_barbtn));
        // Anchor 0.5, 0.5 centres the icon on the point.
        return (mAMap.addMarker(new MarkerOptions().position(latLngStart).icon(end).anchor(0.5f, 0.5f)));
    }

    /**
     * Three rings centred on the marker, each animated by its own AnimatorSet.
     */
    private Circle rippleCircle1;
    private Circle rippleCircle2;
    private Circle rippleCircle3;

    /**
     * 绘制手机当前位置及波纹动画
     */
    private void addLocationMarker(LatLng latLngStart) {

        // The radius comes from the coordinates: at latitude 30 and longitude 120 it is 120 / 30 *
        // 15 = 60.
        float circleRadius = (float) (latLngStart.longitude / latLngStart.latitude * 15); //circle 的半径大小，单位为米
        if (locMarker == null) {
            locMarker = addMarker(latLngStart);
            if (rippleCircle1 == null) {
                // Rings start with the fixed colour and no stroke; Scalecircle1 then rewrites
                // their fill colour on every frame.
                rippleCircle1 = mAMap.addCircle(new CircleOptions().center(latLngStart).fillColor(getResources().getColor(R.color.c_00ffba23)).radius(circleRadius).strokeColor(getResources().getColor(R.color.c_00ffba23)).strokeWidth(0f));
            }
            if (rippleCircle2 == null) {
                rippleCircle2 = mAMap.addCircle(new CircleOptions().center(latLngStart).fillColor(getResources().getColor(R.color.c_00ffba23)).radius(circleRadius).strokeColor(getResources().getColor(R.color.c_00ffba23)).strokeWidth(0f));
            }
            if (rippleCircle3 == null) {
                rippleCircle3 = mAMap.addCircle(new CircleOptions().center(latLngStart).fillColor(getResources().getColor(R.color.c_00ffba23)).radius(circleRadius).strokeColor(getResources().getColor(R.color.c_00ffba23)).strokeWidth(0f));
            }
        } else {
            locMarker.setPosition(latLngStart);
            rippleCircle1.setCenter(latLngStart);
            rippleCircle1.setRadius(circleRadius);
            rippleCircle2.setCenter(latLngStart);
            rippleCircle2.setRadius(circleRadius);
            rippleCircle3.setCenter(latLngStart);
            rippleCircle3.setRadius(circleRadius);
        }
        // Starting the rings 0, 800 and 1600 ms apart on a 2500 ms cycle keeps them about a third
        // of a cycle out of step. Each post builds a new endless animator set.
        handle.postDelayed(ripple1Runnable, 0);
        handle1.postDelayed(ripple2Runnable, 800);
        handle2.postDelayed(ripple3Runnable, 1600);
    }
    /**
     * Each runnable animates one ring; onDestroy removes the runnables from their handlers.
     */
    Runnable ripple1Runnable = new Runnable() {
        @Override
        public void run() {
            Scalecircle1(rippleCircle1);
        }
    };
    Handler handle = new Handler();
    Runnable ripple2Runnable = new Runnable() {
        @Override
        public void run() {
            Scalecircle1(rippleCircle2);
        }
    };
    Handler handle1 = new Handler();
    Runnable ripple3Runnable = new Runnable() {
        @Override
        public void run() {
            Scalecircle1(rippleCircle3);
        }
    };
    Handler handle2 = new Handler();

    private final Interpolator interpolator1 = new LinearInterpolator();
    /**
     * Every ripple set that was started is kept here so onDestroy can cancel it; the sets repeat
     * without end until cancelled.
     */
    private final List<AnimatorSet> rippleAnimators = new ArrayList<>();

    /**
     * 绘制波纹动画
     */
    private void Scalecircle1(final Circle circle) {
        //圆心不动，半径从0增大到原半径
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, (float) circle.getRadius());
        // The target radius was read once when the animator was built, so these updates, which
        // restart from 0, do not change it.
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {


                //半径在不断的变大，极小值以科学计数法表示时按0处理
                float r = (Float) animation.getAnimatedValue();
                // Float.toString uses E notation below 10^-3 and from 10^7 upward, so values in
                // both ranges are set to 0.
                if (String.valueOf(r).contains("e") || String.valueOf(r).contains("E")) {
                    r = 0;
                }
                circle.setRadius(r);
            }
        });
        // Fill alpha fades from 160 to 0 while the radius grows, so each ring fades out as it
        // widens.
        ValueAnimator mValueAnimator3 = ValueAnimator.ofInt(160, 0);
        mValueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {


                //alpha在不断的变小
                int alpha = (Integer) animation.getAnimatedValue();
                // The RGB parts stay fixed and only alpha changes.
                circle.setFillColor(Color.argb(alpha, 0xFF, 0xBA, 0x23));
            }
        });

        // The repeat count is INFINITE, so at 2.5 s per cycle the rings keep pulsing for
        // as long as the map shows them.
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);

        mValueAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator3.setRepeatMode(ValueAnimator.RESTART);

        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators share the set's 2500 ms duration and linear interpolator, so growth and
        // fade stay in step.
        animatorSet.play(mValueAnimator).with(mValueAnimator3);
        animatorSet.setDuration(2500);
        animatorSet.setInterpolator(interpolator1);
        rippleAnimators.add(animatorSet);
        animatorSet.start();

    }

    /**
     * Options of the polyline now being drawn; nulled on pause and at the end of each restored
     * segment so the next point starts a new line.
     */
    PolylineOptions polyOptions;

    /**
     * 绘制定位曲线
     */
    private void redrawline() {
        // Live drawing takes the point that addLocation has just appended to the last segment. The
        // line and the moving marker appear only once the options hold two points; a single point
        // draws nothing.
        if (polyOptions == null) {
            polyOptions = initpolyline(getResources().getColor(R.color.c_ffba23));
        }
        // Relies on the last segment being non-empty; addLocation appends before calling.
        LatLng latLng = mrbList.get(mrbList.size()-1).getLatLngs().get(mrbList.get(mrbList.size()-1).getLatLngs().size()-1);
        polyOptions.add(latLng);
        if (polyOptions.getPoints().size() > 1) {
            mapWave(latLng);
            if (mpolyline != null) {
                mpolyline.setPoints(polyOptions.getPoints());
            } else {
                mpolyline = mAMap.addPolyline(polyOptions);
                mpolyline.setPoints(polyOptions.getPoints());
            }
        }
        // Distance is recomputed over all segments on each fix; km and km2 then update the labels
        // and runAllNum.
        double d = getDistance();
        String km = TextUtils.doubleM2stringKm(d);
        String km2 = TextUtils.doubleM3stringKm(d);
        String cal = TextUtils.getCurrentCal(d);
        TextUtils.getSpeed(outRunPresenter.getCurrentRunTimes(), d);
        refRunData(km, cal, km2);
    }

    /**
     * <h3>离开&进入页面，重绘定位曲线(数据库获取)</h3>
     */
    private void redrawline2() {

        // Replays every restored segment point by point into its own polyline. At each segment's
        // last point the references are nulled, so segments stay separate and the next live point
        // starts a new line.
        for(int i=0;i<mrbList.size();i++) {

            if (polyOptions == null) {
                polyOptions = initpolyline(getResources().getColor(R.color.c_ffba23));
            }
            LatLng latLng;
            for (int j = 0; j < mrbList.get(i).getLatLngs().size(); j++) {
                latLng = mrbList.get(i).getLatLngs().get(j);
                polyOptions.add(latLng);
                if (polyOptions.getPoints().size() > 1) {
                    if (mpolyline != null) {
                        mpolyline.setPoints(polyOptions.getPoints());
                    } else {
                        mpolyline = mAMap.addPolyline(polyOptions);
                    }
                }
                if (j == mrbList.get(i).getLatLngs().size() - 1) {
                    polyOptions = null;
                    mpolyline = null;
                }
            }

            // Restoring any segment clears the pause that connectData set, so the restored run
            // keeps counting at once; with an empty list the run stays paused.
            pauseFlag = false;
        }
        double d = getDistance();
        String km = TextUtils.doubleM2stringKm(d);
        String km2 = TextUtils.doubleM3stringKm(d);
        String cal = TextUtils.getCurrentCal(d);
        TextUtils.getSpeed(outRunPresenter.getCurrentRunTimes(), d);
        refRunData(km, cal, km2);
    }

    /**
     * km fills the distance labels of both panels, km2 becomes runAllNum for the pace, and cal
     * fills the calorie labels.
     */
    public void refRunData(String km,String cal,String km2) {
        runAllNum=km2;
        startKm.setText(km);
        pauseKm.setText(km);
        startKcal.setText(cal);
        pauseKcal.setText(cal);
    }

    /**
     * <h3>计算所有轨迹段的总距离</h3>
     *
     * @return 距离，单位为米
     */
    public float getDistance() {
        // Sums straight-line distances between neighbouring points inside each segment only: with
        // segment one 100 m long and segment two 50 m long, the total is 150 m and the stretch
        // between them is not counted.
        float distance = 0;
        if (mrbList == null || mrbList.size() == 0) {
            return distance;
        }
        for (int i = 0; i < mrbList.size(); i++) {
            for (int j = 0; j < mrbList.get(i).getLatLngs().size() - 1; j++) {
                LatLng latLng1 = new LatLng(mrbList.get(i).getLatLngs().get(j).latitude, mrbList.get(i).getLatLngs().get(j).longitude);
                LatLng latLng2 = new LatLng(mrbList.get(i).getLatLngs().get(j + 1).latitude, mrbList.get(i).getLatLngs().get(j + 1).longitude);
                distance += AMapUtils.calculateLineDistance(latLng1, latLng2);
            }
        }
        return distance;
    }

    public void updateGpsLevel(int level) {

        // All three bars are reset to grey, then the switch falls through from the given level
        // downwards: 3 lights all three, 2 lights leven2 and leven1, and 1 lights leven1; any
        // other value leaves all grey.
        leven1.setBackgroundColor(getResources().getColor(R.color.c_707077));
        leven2.setBackgroundColor(getResources().getColor(R.color.c_707077));
        leven3.setBackgroundColor(getResources().getColor(R.color.c_707077));
        switch (level) {
            case 3:
                leven3.setBackgroundColor(getResources().getColor(R.color.c_ffba23));
            case 2:
                leven2.setBackgroundColor(getResources().getColor(R.color.c_ffba23));
            case 1:
                leven1.setBackgroundColor(getResources().getColor(R.color.c_ffba23));
                break;
        }

    }

    /**
     * Number of restored points, set by connectData.
     */
    int count = 0;

    public void connectData() {
        // Restores a stored run: labels, runTime, heart values and segments come from the
        // snapshot, latLngs is rebuilt by flattening the segments for the locate button, and
        // redrawline2 redraws the track. Without a snapshot, a fresh run starts at once with no
        // countdown.
        MapRunData mapRunData = DBManager.getInstance().getMapRunData();
        if (mapRunData != null) {
            pauseFlag=true;
            runAllNum = mapRunData.getRunKm();
            startKm.setText(mapRunData.getRunKm());
            pauseKm.setText(mapRunData.getRunKm());
            runTime=mapRunData.getRunTime();
            startKcal.setText(mapRunData.getKcal());
            pauseKcal.setText(mapRunData.getKcal());
            heartList.clear();
            // An empty string means no heart values were saved, and the cleared list is kept.
            if(!mapRunData.getHeartListStr().equals("")){
                heartList = gson.fromJson(mapRunData.getHeartListStr(), new TypeToken<List<Integer>>() {
                }.getType());
            }
            mrbList = gson.fromJson(mapRunData.getRecordStr(), new TypeToken<List<MapRunBean>>() {
            }.getType());
            latLngs.clear();
            for (int i = 0; i < mrbList.size(); i++) {
                for (int j = 0; j < mrbList.get(i).getLatLngs().size(); j++) {
                    latLngs.add(mrbList.get(i).getLatLngs().get(j));
                }
            }
            count=latLngs.size();
                // The start marker goes on the first restored point, and startImgFlag stops
                // addLocation from adding a second one.
                if (latLngs.size() != 0&&!startImgFlag) {
                    startImgFlag = true;
                    mAMap.addMarker(new MarkerOptions().position(latLngs.get(0))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_maprun_location)));
                }
            redrawline2();
        } else {
            startRun();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 屏蔽返回键，提示用户先结束跑步
            T.showShort(getResources().getString(R.string.login_runstop));

            // Skipping the superclass keeps the back key from closing the screen; the run is left
            // through the stop control.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void stopMapRun() {
        // Hands the end of the run to OutRunPresenter.
        outRunPresenter.stopRun();
    }
    /**
     * Every point received, including those during pause and countdown; the locate button uses its
     * last entry.
     */
    private List<LatLng> latLngs = new ArrayList<LatLng>();
    public void addLocation(LatLng latLng) {
        // Each fix moves the camera to it at zoom 17, and the first fix also gets the start
        // marker. The point joins the last segment and is drawn only when not paused, so paused
        // stretches add nothing to the distance.
        latLngs.add(latLng);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        if (!startImgFlag) {
            startImgFlag = true;
            mAMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_maprun_location)));
        }
        if (!pauseFlag) {
            mrbList.get(mrbList.size()-1).addLatLng(latLng);
            redrawline();
        }
    }

    @Override
    public void onStickyEventBus(Event event) {
        super.onStickyEventBus(event);
        // Tab code 40 carries a LatLng, which is only logged here.
        if (event.getTabCode() == 40) {

            LatLng latLng = (LatLng) event.getData();

            Log.d("LocationService", "=== eventLog:" + latLng.latitude + "  " + latLng.longitude);
        }
    }
}
