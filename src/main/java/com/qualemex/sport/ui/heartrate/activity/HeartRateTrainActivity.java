/*
 * Shows a live heart-rate training session whose data comes from the shared BlueToothUtil
 * singleton. initView registers this activity as the helper's callback and records the device. It
 * prepares the device and start time only when the helper's data-update flag is not yet set, then
 * sets that flag. The helper calls reHeartRate with running session totals; the method stores them
 * in fields and posts the display updates to the UI thread. stopTrainA, reached from the confirm
 * dialog or from event tab code 34, sends event 10, passes the stored totals to
 * HeartRateDataActivity and closes this screen.
 */
package com.qualemex.sport.ui.heartrate.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.BaseDialog;
import com.qualemex.sport.ui.heartrate.contract.HeartRateTrainContract;
import com.qualemex.sport.ui.heartrate.presenter.HeartRateTrainPresenter;
import com.qualemex.sport.utils.BlueToothUtil;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.view.CircleProgress;

import java.util.ArrayList;

/**
 * 心率训练
 */

public class HeartRateTrainActivity extends BaseMvpActivity<HeartRateTrainPresenter> implements HeartRateTrainContract.View, BlueToothUtil.BlueToothInter {

    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.nfc_name)
    TextView nfcName;

    //实时心率
    @BindView(R.id.heartrate_truetime)
    TextView trueTimeTv;
    //最低值
    @BindView(R.id.heartrate_average)
    TextView averageTv;
    //最高值
    @BindView(R.id.heartrate_thehightst)
    TextView theHightstTv;
    //训练时间
    @BindView(R.id.heartrate_traintime)
    TextView trainTimeTv;

    //心率圈百分比
    @BindView(R.id.heartrate_cp)
    CircleProgress cp;
    //心率
    @BindView(R.id.heartrate_heartnum)
    TextView heartNumTv;
    @BindView(R.id.heartrate_heartnumtstv)
    TextView heartNumTsTv;
    //消耗热量
    @BindView(R.id.heartrate_clearhot)
    TextView clearHotTv;

    /**
     * Device taken from the "device" intent extra; its name is saved to SPUtils under
     * "bluetoothName" and passed to the helper.
     */
    private BluetoothDevice device;

    /**
     * Running totals copied from the latest reHeartRate call and passed unchanged to
     * HeartRateDataActivity by stopTrainA; trainTime is shown as elapsed seconds, and trainTime1
     * to trainTime5 are sent as separate extras.
     */
    int heartAll = 0;
    int heartNumber = 0;
    int trainTime = 0;
    int trainTime1 = 0;
    int trainTime2 = 0;
    int trainTime3 = 0;
    int trainTime4 = 0;
    int trainTime5 = 0;
    private double kcalAllNum = 0;
    /**
     * Each reHeartRate call replaces these with the caller's list references; the initial empty
     * lists are only what stopTrainA sends if no reading has arrived.
     */
    private ArrayList<Integer> list = new ArrayList<>(), list2 = new ArrayList<>(), list3 = new ArrayList<>();
    String startTime;

    private int heartRatePercent;

    @Override
    public void initView() {
        mPresenter = new HeartRateTrainPresenter();
        mPresenter.attachView(this);
        setTitle3(topview);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

        list.clear();

        //设置蓝牙功能接口
        BlueToothUtil.getInstance().setBtInter(this);

        // Expects a BluetoothDevice under "device"; the label falls back to the hardware address
        // when the name is null or empty.
        device = getIntent().getParcelableExtra("device");
        SPUtils.getInstance().setString("bluetoothName", device.getName());
        nfcName.setText("ID:" + (device.getName() == null || device.getName().equals("") ? device.getAddress() : device.getName()));

        // The helper's device is filled only when none is set, so an existing device is kept.
        if (BlueToothUtil.getInstance().getDevice() == null) {
            BlueToothUtil.getInstance().setDevice(device);
        }

        BlueToothUtil.getInstance().setNfcName(device.getName());

        // The data-update flag marks a session that has already started in the helper: initDevice
        // and setStartTime run only when it is unset, so reopening this screen keeps the existing
        // start time. The flag is then set in both cases.
        if (!BlueToothUtil.getInstance().getDataUpdataFlag()) {
            BlueToothUtil.getInstance().initDevice(0, "", false, 0);
            BlueToothUtil.getInstance().setStartTime();
        }
        BlueToothUtil.getInstance().setDataUpdataFlag(true);

    }

    @Override
    protected void onDestroy() {
        // Clears the helper callback that initView pointed at this activity.
        BlueToothUtil.getInstance().setBtInter(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heartratetrain;
    }

    @OnClick({R.id.heartratetrain_btn, R.id.heartrate_train_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Stopping asks for confirmation first; only the dialog's ok button ends the session,
            // and no does nothing.
            case R.id.heartratetrain_btn:
                BaseDialog dialog = new BaseDialog(this);
                dialog.setTv(getResources().getString(R.string.heartrate_dialogtv));
                dialog.setNo(getResources().getString(R.string.no));
                dialog.setOk(getResources().getString(R.string.ok));
                dialog.setDbInter(new BaseDialog.DialogBaseInter() {
                    @Override
                    public void ok() {
                        stopTrainA();
                    }

                    @Override
                    public void no() {

                    }
                });
                dialog.show();

                break;

            // Back only closes this screen: no stop event is sent, no data screen opens, and the
            // helper's data-update flag stays set.
            case R.id.heartrate_train_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is true only between onResume and onStop of this screen.
        MainApplication.isHeart = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainApplication.isHeart = false;
    }

    /**
     * Maximum heart rate used as the 100% reference for the ring; set by reHeartRate and forwarded
     * as "maxHartRate".
     */
    double maxHartRate;

    /**
     * May be called off the UI thread: the fields are written at once on the calling thread, while
     * view updates are posted with runOnUiThread. Inside run() the final kcalAllNum and
     * maxHartRate parameters shadow the fields, so the calorie label shows the int value passed
     * in.
     */
    @Override
    public void reHeartRate(final int heartNum, int heartAll, int heartNumber, final int kcalAllNum, final double maxHartRate, int trainTime, int trainTime1, int trainTime2, int trainTime3, int trainTime4, int trainTime5, ArrayList<Integer> list, ArrayList<Integer> list2, ArrayList<Integer> list3, String startTime, final int maxHeartNum, final int minHeartNum) {
        this.heartAll = heartAll;
        this.trainTime = trainTime;
        this.trainTime1 = trainTime1;
        this.trainTime2 = trainTime2;
        this.trainTime3 = trainTime3;
        this.trainTime4 = trainTime4;
        this.trainTime5 = trainTime5;
        this.startTime = startTime;
        this.heartNumber = heartNumber;
        this.kcalAllNum = kcalAllNum;
        this.maxHartRate = maxHartRate;

        this.list = list;
        this.list2 = list2;
        this.list3 = list3;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // View fields are null before binding and after unbind, so an update that arrives
                // then is dropped.
                if (trueTimeTv == null) return;

                // Percent of maximum, truncated: heartNum 150 with maxHartRate 190 gives 78.9,
                // which is stored as 78.
                heartRatePercent = (int) (heartNum / maxHartRate * 100);
                cp.setProgress(heartRatePercent);
                //更新圆圈
                mPresenter.updataTopView(HeartRateTrainActivity.this, heartNumTv, heartNumTsTv, heartRatePercent);

                //实时
                trueTimeTv.setText(String.valueOf(heartNum));
                mPresenter.Alpha(trueTimeTv);
                //最高
                theHightstTv.setText(String.valueOf(maxHeartNum));
                //最低
                averageTv.setText(String.valueOf(minHeartNum));

                //训练时间
                int time = HeartRateTrainActivity.this.trainTime;
                // Formats mm:ss with zero padding and no hour part: 125 s gives 02:05, 45 s gives
                // 00:45, 3725 s gives 62:05.
                if (time >= 60) {
                    int minute = time / 60;
                    int second = time % 60;
                    trainTimeTv.setText((minute >= 10 ? minute + "" : "0" + minute) + ":" + (second >= 10 ? second : "0" + second));
                } else {
                    int second = time % 60;
                    trainTimeTv.setText("00" + ":" + (second >= 10 ? second : "0" + second));
                }
                //热量
                clearHotTv.setText(String.valueOf(kcalAllNum));
            }
        });
    }

    /**
     * endTime is read from the presenter at the moment of stopping. userMaxHeart is parsed back
     * from the text in theHightstTv, so it is the maximum from the last UI update and not a field
     * value.
     */
    public void stopTrainA() {
        EventBusUtil.sendEvent(new Event<String>(10, "", -1));
        Intent intent = new Intent(this, HeartRateDataActivity.class);
        intent.putExtra("type", "train");
        intent.putExtra("trainTime", trainTime);
        intent.putExtra("trainTime1", trainTime1);
        intent.putExtra("trainTime2", trainTime2);
        intent.putExtra("trainTime3", trainTime3);
        intent.putExtra("trainTime4", trainTime4);
        intent.putExtra("trainTime5", trainTime5);
        intent.putExtra("allHeartNum", heartAll);
        intent.putExtra("heartNumber", heartNumber);
        intent.putExtra("kcalAllNum", kcalAllNum);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", mPresenter.getTime());
        intent.putExtra("userMaxHeart", Integer.parseInt(theHightstTv.getText().toString()));
        intent.putExtra("maxHartRate", maxHartRate);
        intent.putIntegerArrayListExtra("heartList", list);
        intent.putIntegerArrayListExtra("heartList2", list2);
        intent.putIntegerArrayListExtra("heartList3", list3);
        startActivity(intent);
        finish();
    }

    @Override
    protected void recEvent(Event event) {
        super.recEvent(event);
        // Tab code 34 ends the session the same way as confirming the dialog, but without asking.
        if (event.getTabCode() == 34) {
            stopTrainA();
        }
    }
}
