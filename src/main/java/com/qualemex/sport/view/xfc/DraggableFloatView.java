/*
 * Inflates a floating panel with a run section and a heart-rate section, each having two alternate
 * layouts (zkRl/sqRl and zkHeartRl/sqHeartRl) switched by buttons. Finger drags and layout
 * switches are forwarded to an OnFlingListener. Three identical touch listeners share the
 * startDown/down/move fields: they report each movement step through onMove and swallow the
 * release of a drag, so only a still tap reaches onClick. zkFlag records which alternate layout is
 * showing and travels with every callback; showRl picks the run or heart section and reapplies
 * that layout. Setters push text into the panel, taps open RunActivity from the stored RunData or
 * return to MainActivity, and stop buttons confirm through a BaseDialog.
 */
package com.qualemex.sport.view.xfc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;
import com.qualemex.sport.dialog.BaseDialog;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.run.activity.RunActivity;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.BlueToothUtil;
import com.qualemex.sport.utils.SocketUtil;
import com.qualemex.sport.utils.XFC_RunWindowView;

import java.text.DecimalFormat;

public class DraggableFloatView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = DraggableFloatView.class.getSimpleName();
    private OnTouchButtonClickListener mTouchButtonClickListener;
    private OnFlingListener mOnFlingListener;
    private RelativeLayout mTouchBt;

    /**
     * Raw screen point of the current press; ACTION_UP compares against it to tell a tap from a
     * drag, and all three touch listeners write these same fields.
     */
    float startDownX;
    float startDownY;
    /**
     * Point of the previous touch event, advanced after each ACTION_MOVE so onMove gets step
     * deltas rather than totals from the press; onClick also reads these with moveX/moveY to build
     * its onCheck offsets.
     */
    float downX;
    float downY;
    /**
     * Latest ACTION_MOVE point, kept as a field so onClick can still compute offsets after the
     * gesture has ended.
     */
    float moveX;
    float moveY;
    private TextView xfcSdTv, xfcXlTv, xfcAllNumTv;
    private RelativeLayout sqRl, zkRl, runRl, heartRl, sqHeartRl, zkHeartRl;
    private TextView heartTv1, heartTv2, heartTv3;
    private Context mContext;
    private ImageView titleTs;
    private TextView roadName, device;
    private RelativeLayout backHouse;

    /**
     * The touch handlers capture this parameter rather than the field; with null, drags are
     * reported to nobody while buttons still switch layouts.
     */
    public DraggableFloatView(Context context, OnFlingListener mOnFlingListener) {
        super(context);
        mContext = context;
        // 加载Xml布局文件
        LayoutInflater.from(mContext).inflate(R.layout.xfc_run, this);
        // Every view is looked up once here, so the xfc_run layout must contain each id used, or a
        // later call on the missing view throws NullPointerException.
        mTouchBt = (RelativeLayout) findViewById(R.id.touchBt);
        xfcSdTv = (TextView) findViewById(R.id.xfc_run_tv1);
        xfcXlTv = (TextView) findViewById(R.id.xfc_run_tv3);
        xfcAllNumTv = (TextView) findViewById(R.id.xfc_run_tv2);
        ImageView sqDhView = (ImageView) findViewById(R.id.xfc_run_sq_dh);

        sqRl = (RelativeLayout) findViewById(R.id.xfc_run_sq_rl);
        zkRl = (RelativeLayout) findViewById(R.id.xfc_run_zk_rl);

        sqHeartRl = (RelativeLayout) findViewById(R.id.xfc_heart_sq_rl);
        zkHeartRl = (RelativeLayout) findViewById(R.id.xfc_heart_rl);
        heartTv1 = (TextView) findViewById(R.id.xfc_heart_tv1);
        heartTv2 = (TextView) findViewById(R.id.xfc_heart_tv2);
        heartTv3 = (TextView) findViewById(R.id.xfc_heart_tv3);

        titleTs = (ImageView) findViewById(R.id.xfc_ts);
        roadName = (TextView) findViewById(R.id.road_name);
        backHouse = (RelativeLayout) findViewById(R.id.xfc_back_house);
        device = (TextView) findViewById(R.id.xfc_device);
        runRl = (RelativeLayout) findViewById(R.id.device_run);
        heartRl = (RelativeLayout) findViewById(R.id.device_heart);
        findViewById(R.id.xfc_zk).setOnClickListener(this);
        findViewById(R.id.xfc_sq).setOnClickListener(this);
        findViewById(R.id.xfc_back_house).setOnClickListener(this);
        findViewById(R.id.xfc_run_stop).setOnClickListener(this);

        findViewById(R.id.xfc_heart_sq).setOnClickListener(this);
        findViewById(R.id.xfc_heart_zk).setOnClickListener(this);
        findViewById(R.id.xfc_heart_stop).setOnClickListener(this);

        ImageView heartSqDhView = (ImageView) findViewById(R.id.xfc_heart_sq_dh);
        Glide.with(mContext).load(R.drawable.xfc_heart_gif).into(heartSqDhView);
        // The cast requires the xfc_run_sq_dh background to be an AnimationDrawable; any other
        // drawable throws ClassCastException during construction.
        AnimationDrawable animationDrawable = (AnimationDrawable) sqDhView.getBackground();
        animationDrawable.start();
        this.mOnFlingListener = mOnFlingListener;
        // Android calls the touch listener first and only goes on to click handling when it
        // returns false, which is how a drag is kept from counting as a click.
        sqHeartRl.setOnClickListener(this);
        sqHeartRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consume the event when it is a drag, so the click listener only fires on a tap
                boolean isClick = false;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "ACTION_DOWN");
                        startDownX = downX = motionEvent.getRawX();
                        startDownY = downY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d(TAG, "ACTION_MOVE");
                        moveX = motionEvent.getRawX();
                        moveY = motionEvent.getRawY();
                        if (mOnFlingListener != null) {
                            // Example: a press at rawX 100 followed by moves to 110 and then 115
                            // gives onMove deltas of 10 and then 5, because downX advances after
                            // each call.
                            mOnFlingListener.onMove(moveX - downX, moveY - downY, zkFlag);
                        }
                        downX = moveX;
                        downY = moveY;
                        isClick = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "ACTION_UP");
                        float x = motionEvent.getRawX();
                        float y = motionEvent.getRawY();
                        // Exact float comparison: a release even one pixel off the press point
                        // counts as a drag and is consumed, so no click follows.
                        if (x != startDownX || y != startDownY) {
                            isClick = true;
                        }
                        break;
                    default:
                        // Other actions, such as ACTION_CANCEL, are consumed as well.
                        isClick = true;
                        break;
                }
                return isClick;
            }
        });


        // Same drag-versus-tap handler for the touch view; it writes the same shared fields, so
        // the last press on any of the three views sets the reference points.
        findViewById(R.id.touch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isClick = false;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "ACTION_DOWN");
                        startDownX = downX = motionEvent.getRawX();
                        startDownY = downY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d(TAG, "ACTION_MOVE");
                        moveX = motionEvent.getRawX();
                        moveY = motionEvent.getRawY();
                        if (mOnFlingListener != null) {
                            mOnFlingListener.onMove(moveX - downX, moveY - downY, zkFlag);
                        }
                        downX = moveX;
                        downY = moveY;
                        isClick = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "ACTION_UP");
                        float x = motionEvent.getRawX();
                        float y = motionEvent.getRawY();
                        if (x != startDownX || y != startDownY) {
                            isClick = true;
                        }
                        break;
                    default:
                        isClick = true;
                        break;
                }
                return isClick;
            }
        });

        // Third copy of the handler, this time for mTouchBt.
        mTouchBt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isClick = false;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "ACTION_DOWN");
                        startDownX = downX = motionEvent.getRawX();
                        startDownY = downY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d(TAG, "ACTION_MOVE");
                        moveX = motionEvent.getRawX();
                        moveY = motionEvent.getRawY();
                        if (mOnFlingListener != null) {
                            mOnFlingListener.onMove(moveX - downX, moveY - downY, zkFlag);
                        }
                        downX = moveX;
                        downY = moveY;
                        isClick = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "ACTION_UP");
                        float x = motionEvent.getRawX();
                        float y = motionEvent.getRawY();
                        if (x != startDownX || y != startDownY) {
                            isClick = true;
                        }
                        break;
                    default:
                        isClick = true;
                        break;
                }
                return isClick;
            }
        });

        mTouchBt.setOnClickListener(this);
        findViewById(R.id.touch).setOnClickListener(this);
    }

    public void setTouchButtonClickListener(OnTouchButtonClickListener mTouchButtonClickListener) {
        this.mTouchButtonClickListener = mTouchButtonClickListener;
    }

    /**
     * The second argument goes to the xfc_run_tv3 view and the third to xfc_run_tv2, not in id
     * order.
     */
    public void setData(String x, String y, String z) {
        xfcSdTv.setText(x);
        xfcXlTv.setText(y);
        xfcAllNumTv.setText(z);
    }

    // 设置心率数据
    public void setHeartData(String x, String y, String z) {
        // Fills heartTv1 to heartTv3 in argument order; showRl resets the same views to "00:00",
        // "0" and "0".
        heartTv1.setText(x);
        heartTv2.setText(y);
        heartTv3.setText(z);
    }

    public void setRunData(String x, String y) {
        xfcSdTv.setText(x);
        // y must parse as a double, since Double.valueOf throws NumberFormatException otherwise;
        // it is shown with three decimals, e.g. "2.5" becomes "2.500".
        xfcAllNumTv.setText(doubleToStr3(Double.valueOf(y)));
        // RunData is read fresh from DBManager on every call, so the road line always follows
        // whatever run is currently stored.
        RunData runData = DBManager.getInstance().getRunData();
        if (isRd(runData)) {
            roadName.setText(runData.getRoadName() + "·" + runData.getHouseName());
            titleTs.setVisibility(GONE);
            backHouse.setVisibility(VISIBLE);
        } else {
            // Without a stored run that has an IP, the road line shows run_nohouse, the tip image
            // appears and the back-house button is hidden.
            roadName.setText(MainApplication.getInstance().getResources().getString(R.string.run_nohouse));
            titleTs.setVisibility(VISIBLE);
            backHouse.setVisibility(GONE);
        }
    }

    // 判断是否需要显示RUN
    public boolean isRd(RunData runData) {
        // Besides answering, this writes the device label whenever RunData exists, even when it
        // has no IP and false is returned; true needs both RunData and an IP.
        if (runData != null) {
            device.setText(MainApplication.getInstance().getResources().getString(R.string.run_device) + runData.getDeviceId());
            if (runData.getIp() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The "#.000" pattern always gives three decimals but drops a zero integer part, so 0.5
     * formats as ".500" and the prefix turns it into "0.500"; 12.3456 gives "12.346".
     */
    public String doubleToStr3(double d) {
        DecimalFormat df = new DecimalFormat("#.000");
        String s = df.format(d);
        if (s.startsWith(".")) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Writes only xfcXlTv, the same view setData fills from its second argument.
     */
    public void setNfcData(String x) {
        xfcXlTv.setText(x);
    }

    public void sq() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.touch:
            // Both targets lead here: with a stored run that has an IP, RunActivity is reopened
            // with all of its details; otherwise the app goes back to the first tab of
            // MainActivity and the floating window is cleared.
            case R.id.xfc_back_house:
                RunData runData = DBManager.getInstance().getRunData();
                if (runData != null && runData.getIp() != null) {
                    Intent intent = new Intent(MainApplication.getInstance(), RunActivity.class);
                    intent.putExtra("houseName", runData.getHouseName());
                    intent.putExtra("roadName", runData.getRoadName());
                    intent.putExtra("houseNum", runData.getHouseId());
                    intent.putExtra("ip", runData.getIp());
                    intent.putExtra("port", runData.getPort());
                    intent.putExtra("roadDistance", runData.getRoadDistance());
                    intent.putExtra("backimg", runData.getRoadBackImg());
                    intent.putExtra("roadId", runData.getRoadId());
                    intent.putExtra("deviceId", runData.getDeviceId());
                    intent.putExtra("txtName", runData.getTxtName());
                    // The activity is started from the application context, which is not an
                    // activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainApplication.getInstance().startActivity(intent);
                } else {
                    // The local class name is compared as a string relative to the app package;
                    // returnToActivity runs only when a current activity is tracked and it is not
                    // MainActivity.
                    if (MainApplication.activity != null && (!MainApplication.activity.getLocalClassName()
                            .equals("ui.main.activity.MainActivity"))) {
                        AppManager.getAppManager().returnToActivity(MainActivity.class);
                    }
                    MainActivity.instance.TabSwitchTo(0);
                    XFC_RunWindowView.getInstance().clear();
                }
                break;
            // A tap on this heart layout always goes to the first tab of MainActivity, with no
            // RunActivity path.
            case R.id.xfc_heart_sq_rl:
                if (MainApplication.activity != null && (!MainApplication.activity.getLocalClassName()
                        .equals("ui.main.activity.MainActivity"))) {
                    AppManager.getAppManager().returnToActivity(MainActivity.class);
                }
                MainActivity.instance.TabSwitchTo(0);
                XFC_RunWindowView.getInstance().clear();
                break;
            // Heart-section buttons pass runFlag false to onCheck, while the run-section buttons
            // below pass true; each sets zkFlag before the callback so the listener sees the new
            // layout.
            case R.id.xfc_heart_sq:
                zkFlag = false;
                if (mOnFlingListener != null) {
                    mOnFlingListener.onCheck(moveX - downX, moveY - downY, zkFlag, false);
                }
                zkHeartRl.setVisibility(GONE);
                sqHeartRl.setVisibility(VISIBLE);
                break;
            case R.id.xfc_heart_zk:
                zkFlag = true;
                if (mOnFlingListener != null) {
                    mOnFlingListener.onCheck(moveX - downX, moveY - downY, zkFlag, false);
                }
                zkHeartRl.setVisibility(VISIBLE);
                sqHeartRl.setVisibility(GONE);
                break;
            // Stop switches to the sqHeartRl layout first and then asks for confirmation;
            // confirming calls connectTimeOut.
            case R.id.xfc_heart_stop:
                zkFlag = false;
                if (mOnFlingListener != null) {
                    mOnFlingListener.onCheck(moveX - downX, moveY - downY, zkFlag, false);
                }
                zkHeartRl.setVisibility(GONE);
                sqHeartRl.setVisibility(VISIBLE);
                BaseDialog dialog = new BaseDialog(MainApplication.activity);
                dialog.setTv(getResources().getString(R.string.run_xfcstopdevice_tv));
                dialog.setOk(getResources().getString(R.string.run_updatadevice_out));
                dialog.setNo(getResources().getString(R.string.cancel));
                dialog.setDbInter(new BaseDialog.DialogBaseInter() {
                    @Override
                    public void ok() {
                        BlueToothUtil.getInstance().connectTimeOut();
                    }

                    @Override
                    public void no() {
                        // Cancel undoes the switch made before the dialog: zkFlag goes back to
                        // true, the listener is told again and zkHeartRl is shown.
                        zkFlag = true;
                        if (mOnFlingListener != null) {
                            mOnFlingListener.onCheck(moveX - downX, moveY - downY, zkFlag, false);
                        }
                        zkHeartRl.setVisibility(VISIBLE);
                        sqHeartRl.setVisibility(GONE);
                    }
                });
                dialog.show();
                break;
            case R.id.xfc_zk:
                // Run-section buttons only swap zkRl and sqRl; the heart layouts keep whatever
                // visibility they had.
                zkFlag = true;
                if (mOnFlingListener != null) {
                    mOnFlingListener.onCheck(moveX - downX, moveY - downY, zkFlag, true);
                }
                zkRl.setVisibility(VISIBLE);
                sqRl.setVisibility(GONE);
                break;
            case R.id.xfc_sq:
                zkFlag = false;
                if (mOnFlingListener != null) {
                    mOnFlingListener.onCheck(moveX - downX, moveY - downY, zkFlag, true);
                }
                zkRl.setVisibility(GONE);
                sqRl.setVisibility(VISIBLE);
                break;
            // Same confirm pattern for the run section, switching to sqRl before the dialog opens.
            case R.id.xfc_run_stop:
                zkFlag = false;
                if (mOnFlingListener != null) {
                    mOnFlingListener.onCheck(moveX - downX, moveY - downY, zkFlag, true);
                }
                zkRl.setVisibility(GONE);
                sqRl.setVisibility(VISIBLE);
                BaseDialog bd = new BaseDialog(MainApplication.activity);
                bd.setTv(getResources().getString(R.string.run_xfcstopdevice_tv));
                bd.setOk(getResources().getString(R.string.run_updatadevice_out));
                bd.setNo(getResources().getString(R.string.cancel));
                bd.setDbInter(new BaseDialog.DialogBaseInter() {
                    @Override
                    public void ok() {
                        DBManager instance = DBManager.getInstance();
                        RunData runData = instance.getRunData();

                        // exitLogin2, leaveRunLine2 and stopSocker run only for a stored run with
                        // an IP, while upRunData(true) runs in every case.
                        if (runData != null && runData.getIp() != null) {
                            AppUtils.exitLogin2();
                            AppUtils.leaveRunLine2();
                            SocketUtil.getInstance().stopSocker();
                        }
                        BlueToothUtil.getInstance().upRunData(true);
                    }

                    @Override
                    public void no() {
                        // Cancel restores the zkRl layout, reports it to the listener and
                        // dismisses the dialog.
                        zkFlag = true;
                        if (mOnFlingListener != null) {
                            mOnFlingListener.onCheck(moveX - downX, moveY - downY, zkFlag, true);
                        }
                        zkRl.setVisibility(VISIBLE);
                        sqRl.setVisibility(GONE);
                        bd.dismiss();
                    }
                });
                bd.show();
                break;
        }
    }

    /**
     * True while the expanded layout shows; starts false, as the collapsed layout shows first.
     * Every click handler sets it before calling onCheck, and drags pass its current value to
     * onMove.
     */
    private boolean zkFlag = false;

    /**
     * Shows the run section when runFlag is true and the heart section otherwise, resets that
     * section's values to zero placeholders, and reapplies the current zkFlag layout so the layout
     * choice carries over; zkFlag itself is not changed.
     */
    public void showRl(boolean runFlag) {
        if (runFlag == true) {
            runRl.setVisibility(VISIBLE);
            heartRl.setVisibility(GONE);
            xfcSdTv.setText("0.0");
            xfcXlTv.setText("0");
            xfcAllNumTv.setText("0.000");
            if (zkFlag) {
                zkRl.setVisibility(VISIBLE);
                sqRl.setVisibility(GONE);
            } else {
                zkRl.setVisibility(GONE);
                sqRl.setVisibility(VISIBLE);
            }
        } else {
            runRl.setVisibility(GONE);
            heartRl.setVisibility(VISIBLE);
            heartTv1.setText("00:00");
            heartTv2.setText("0");
            heartTv3.setText("0");
            if (zkFlag) {
                zkHeartRl.setVisibility(VISIBLE);
                sqHeartRl.setVisibility(GONE);
            } else {
                zkHeartRl.setVisibility(GONE);
                sqHeartRl.setVisibility(VISIBLE);
            }
        }
    }


    public interface OnTouchButtonClickListener {
        void onClick(View v);
    }

}
