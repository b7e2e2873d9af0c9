/*
 * Keeps one shared Bluetooth LE scan running and turns advertisements from treadmills and
 * heart-rate devices into session data, reading values straight from the advertisement payloads. A
 * treadmill session starts with initDevice, which picks a mode (runNum 1, 2 or 3), resets counters
 * and starts worker threads and a one-second handler tick. LED advertisements and the runR tick
 * feed runData, which averages speed, notifies listeners and the overlay, sends socket updates and
 * stores a record through DBManager. In mode 3, boxNet reports network values to rdInter directly.
 * A heart session (type 0) uses the tick r and heartRe to build heart statistics and zone times
 * for BlueToothInter. Idle checks in RunStopThread, runR, boxNet and nfcConnectError end a session
 * through upRunData or connectTimeOut, and all of these share plain fields across the scan
 * callback, worker threads and the handler's thread.
 */
package com.qualemex.sport.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.esunny.yk_protocol.YkBleParserTools;
import com.google.gson.Gson;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.RefitDataBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;
import com.qualemex.sport.dialog.BaseDialog;
import com.qualemex.sport.ui.heartrate.activity.HeartRateDataActivity;
import com.qualemex.sport.ui.run.activity.RunDataActivity;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlueToothUtil {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that first
     * calls getInstance; r, runR and the posts from postUpRunData and stopConnect all run there.
     */
    private Handler mHandler = new Handler();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner bluetoothLeScanner;
    private BlueToothInter btInter;
    public RunDataInter rdInter;
    /**
     * Receives every runData call, including the mode 3 ticks that rdInter does not get, plus each
     * heart value passed to heartRe.
     */
    private GetRunDataInter grdInter;

    private MapRunDataInter mrdInter;
    private static BlueToothUtil instance = null;
    BluetoothDevice device = null;
    /**
     * Overwritten from the bluetoothName preference on each scan result that reaches the heart
     * branch, so a value set through setNfcName lasts only until the next such result.
     */
    private String nfcName = "";
    public String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
    public String HEART_WATCH_SERVICE2 = "0000fee7-0000-1000-8000-00805f9b34fb";
    public String HEART_WATCH_SERVICE3 = "0000180d-0000-1000-8000-00805f9b34fb";

    /**
     * Set true by initDevice(0) and false through setDataUpdataFlag(false); r and heartRe count
     * nothing while it is false, and nfcConnectError exits once it turns false.
     */
    private boolean dataUpdataFlag = false;//默认是无数据上传的，运动和体质测试中才会有数据上传
    /**
     * initDevice sets 2 for type 2, 3 for type 3 and 1 for any other nonzero type; type 0 leaves
     * the previous value in place.
     */
    private int runNum = 0;//跑步机类型，3代表夹猿，默认为0不开启
    /**
     * While true, boxNet's network values drive the display and runR's idle timer is held at zero;
     * boxNet clears it after 15 s without a change in distance.
     */
    private boolean boxSuccess = false;//夹猿是否成功
    private String runStartTime = "";
    /**
     * Read only by initDevice, where it picks the starting value of oldQsNum.
     */
    private boolean isGzTimeReset = false;//是否跟踪记忆时间
    /**
     * Filled asynchronously by the AppUtils.runStart callback; runData copies the current value on
     * every tick, so records written before that callback arrives carry the earlier value.
     */
    private String refitHash;

    /**
     * Enables the adapter if it is off and starts scanning; getBluetoothLeScanner returns null
     * while Bluetooth is not on, and in that case ReScanThread retries every 3 s until a scanner
     * appears.
     */
    public BlueToothUtil() {
        PackageManager packageManager = MainApplication.getInstance().getPackageManager();
        packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        // 初始化 Bluetooth adapter, 通过蓝牙管理器得到一个参考蓝牙适配器
        final BluetoothManager bluetoothManager = (BluetoothManager) MainApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        //获取广播扫描管理
        bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner != null) {
            connect();
        } else {
            ReScanThread reScanThread = new ReScanThread();
            reScanThread.start();
        }

    }

    /**
     * Can return null until ReScanThread has obtained a scanner.
     */
    public BluetoothLeScanner getBluetoothLeScanner() {
        return bluetoothLeScanner;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setNfcName(String nfcName) {
        this.nfcName = nfcName;
    }

    public void setBtInter(BlueToothInter btInter) {
        this.btInter = btInter;
    }

    public void setRdInter(RunDataInter runDataInter) {
        this.rdInter = runDataInter;
    }

    public void setGrdInter(GetRunDataInter getRunDataInter) {
        this.grdInter = getRunDataInter;
    }

    public void setMrdInter(MapRunDataInter mapRunDataInter) {
        this.mrdInter = mapRunDataInter;
    }

    /**
     * Lazily creates the shared object on the first call; that caller's thread runs the
     * constructor, so it also supplies mHandler's looper.
     */
    public static BlueToothUtil getInstance() {
        if (instance == null) {
            instance = new BlueToothUtil();
        }
        return instance;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void openBlue() {
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
    }

    /**
     * 开启广播扫描
     */
    public void connect() {
        Log.e("ljwcssssss", "scan-------connect");
        // Scans with no filter in low-latency mode so treadmill and heart advertisements both
        // reach scanCallback; ReSetScanThread then restarts the scan every 3 minutes, and each
        // call to connect starts another such thread.
        ScanSettings settings = new ScanSettings.Builder()     //创建扫描的设置
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        List<ScanFilter> filters = new ArrayList<>();
        bluetoothLeScanner.startScan(null, settings, scanCallback);
        Log.e("ljwcssssss", "start___scan");
        new ReSetScanThread().start();
    }

    /**
     * 取消广播扫描
     *
     * @param type 0表示断开nfc，其他值为跑步机类型
     */
    public void stopConnect(int type) {
        // Type 0 ends heart collection: the tick r is removed, the device and name are forgotten,
        // and the overlay heart value is reset to "0" on the handler's thread. Any other type ends
        // the treadmill workers: isNoBox stops NoBoxThread, boxFlag stops BoxThread, and runR is
        // removed in mode 2, or in mode 3 only when isGz had started it.
        if (type == 0) {//断开nfc

            mHandler.removeCallbacks(r);
            device = null;
            nfcName = "";
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    XFC_RunWindowView.getInstance().setNfcData("0");
                }
            });
        } else {//断开跑步机
            isNoBox = true;
            if (runNum == 2) {
                mHandler.removeCallbacks(runR);
            } else if (runNum == 3) {
                boxFlag = true;
                if (isGz) {
                    mHandler.removeCallbacks(runR);
                }
            }
        }


    }

    /**
     * Also stores the flag through DBManager so the saved record matches the in-memory state.
     */
    public void setBoxSuccess(boolean boxSuccess) {
        this.boxSuccess = boxSuccess;
        DBManager.getInstance().upDataBoxSuccess(boxSuccess);
    }

    public void setOldQsNum(int oldQsNum) {
        this.oldQsNum = oldQsNum;
    }

    public void setReset(boolean gzTimeRese) {
        this.isGzTimeReset = gzTimeRese;
    }


    /**
     * Starts a session. Type 0 is a heart session; types 2 and 3 start treadmill modes 2 and 3,
     * and any other nonzero type starts mode 1. For every nonzero type it resets the treadmill
     * counters, stamps the start time, requests a hash when no record is stored and starts
     * RunStopThread; the per-type branch below then schedules the timers and workers. refitStr
     * becomes runDeviceName, the key that scan results and boxNet match against.
     */
    public void initDevice(int type, String refitStr, boolean isGz, double run_coefficient) {
        Log.e("houseeeeeee", "tttt===" + type);
        if (type != 0) {
            // Mode 3 starts with boxSuccess true and the network values zeroed until boxNet fills
            // them.
            if (type == 3) {
                boxSuccess = true;
                boxNetTime = 0;
                boxNetDistance = 0;
                boxNetspeed = 0;
            }
            deviceNoShowFlag = false;
            runDeviceName = refitStr;
            this.run_coefficient = run_coefficient;
            this.isGz = isGz;
            speedSb.delete(0, speedSb.length());
            // Only when no record is stored does this ask for a new hash; otherwise refitHash
            // keeps its current value.
            if (DBManager.getInstance().getRunData() == null) {
                AppUtils.runStart(refitStr, new AppUtils.RunStartInter() {
                    @Override
                    public void refitHash(String hash) {
                        refitHash = hash;
                    }
                });
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            runStartTime = formatter.format(date);

            isNoBox = false;
            runStopFlag = false;
            isDeviceRun = false;
            m3QTimeInt = 0;
            m3QsNum = 0;
            // Starting oldQsNum at 1 means runR's first tick compares the lap count against 1, not
            // 0: if laps already read 57 by then, oldQsNum becomes 57 without the reset of
            // m3RunTime to 1. Starting at 0, the first nonzero lap count resets m3RunTime to 1.
            if (isGzTimeReset) {
                oldQsNum = 1;
            } else {
                oldQsNum = 0;
            }
            m3SdNum = 0;
            m3RunTime = 0;
            lcNum = 0;
            oldQsNumTime = 0;
            boxDistance = "0";
            runStopNum = 0;
            boxTime = 0;
            boxDistanceStr = "";
            // Reference time for boxNet's 15 s check until the network distance first changes.
            boxOutTime = System.currentTimeMillis();

            runHeartList.clear();
            list.clear();

            sdList.clear();

            // The thread sleeps 1 s before it first reads runNum, by which time the branch below
            // has set runNum for this session.
            RunStopThread runStopThread = new RunStopThread();
            runStopThread.start();
        }

        if (type == 0) {//nfc
            // r first fires after 1 s and then reschedules itself every second until it is
            // removed.
            mHandler.postDelayed(r, 1000);
            getHeartTime = System.currentTimeMillis();

            nfcGetDataTime = System.currentTimeMillis();
            nfcShowFlag = false;

            dataUpdataFlag = true;
            // The watchdog started here measures from nfcGetDataTime and getHeartTime, so both are
            // stamped just above.
            nfcConnectError();
        } else if (type == 2) {
            mHandler.postDelayed(runR, 1000);
            runNum = 2;
        } else if (type == 3) {
            // boxFlag must be false before BoxThread starts, or the thread returns on its first
            // check.
            boxFlag = false;
            if (isGz) {
                mHandler.postDelayed(runR, 1000);
            }

            BoxThread boxThread = new BoxThread();
            boxThread.start();

            runNum = 3;
        } else {
            runNum = 1;
        }
        // NoBoxThread runs only in modes 1 and 2; mode 3 polls through BoxThread instead.
        if (type != 0) {
            if (runNum == 1 || runNum == 2) {
                NoBoxThread noBoxThread = new NoBoxThread();
                noBoxThread.start();
            }
        }
    }

    /**
     * 掉线重连时，更新数据
     */
    public void reConnectData(String s, String s1) {
        // Seeds runR's elapsed seconds and accumulated distance so counting continues from the
        // given values; a string that does not parse throws NumberFormatException.
        m3RunTime = Integer.parseInt(s);
        lcNum = Double.valueOf(s1);
    }

    /**
     * "ab-cd" gives "cd", and "a-b-c" gives "b". A name ending in "-" with no other "-", such as
     * "ab-", gives an empty string.
     */
    public String showStr(String name) {
        if (name.contains("-")) {
            // The -1 limit keeps trailing empty pieces, so s[1] always exists when the name
            // contains "-"; a null name throws at the contains call.
            String[] s = name.split("-", -1);
            return s[1];
        }
        return name;
    }

    /**
     * Ends the current treadmill session. It stops every timer and worker, shows RunDataActivity
     * when the stored distance is at least 0.05, leaves the remote line when needed, and then
     * either uploads the record and deletes it after a successful upload (isUp), or deletes it at
     * once. Event 33 is sent at the end on every path.
     */
    public void upRunData(boolean isUp) {
        SPUtils.getInstance().setString("rlbBean", "");
        //做数据查询，如果存在就上传，否则不上传
        stopConnect(0);
        // Set before anything else so RunStopThread returns and any pending postUpRunData does
        // nothing, which keeps that path from ending the session a second time.
        runStopFlag = true;//跑步机数据采集轮询
        // Zero turns off boxNet's 15 s timeout, which requires boxOutTime != 0.
        boxOutTime = 0;//夹猿数据是否采集到
        m3SdNum = 0;
        oldQsNumTime = 0;
        //断开跑步机
        stopConnect(runNum);
        DBManager.getInstance().upDataIsRun(false);
        RunData runData = DBManager.getInstance().getRunData();
        // The remote cache is cleared only when the network path had taken over (boxSuccess) and
        // the record has an ip.
        if (boxSuccess) {
            if (runData != null) {
                if (runData.getIp() != null) {
                    Log.e("ljwcssssss", "refitClearRedis===");
                    AppUtils.refitClearRedis(runData.getDeviceId(), runData.getRoadId(), runData.getHouseId());
                }
            }
        }

        float sumDistance = 0f;
        if (runData != null) {
            sumDistance = Float.valueOf(runData.getDistance());
        }

        // Below 0.05 no summary screen opens; instead heart collection is reset, the saved heart
        // address is cleared so later scans are no longer filtered to it, and event 10 is sent.
        if (sumDistance >= 0.05) {
            Intent intent2 = new Intent(MainApplication.getInstance(), RunDataActivity.class);
            if (runData != null) {
                // In mode 3 with network data the summary shows boxDistance and boxTime from
                // boxNet; otherwise it uses the stored record, falling back to "0" and 1 second
                // for missing fields.
                if (runNum == 3 && boxSuccess) {
                    intent2.putExtra("kmNum", boxDistance);
                    intent2.putExtra("runTime", boxTime);
                } else {
                    intent2.putExtra("kmNum", runData.getDistance() == null ? "0" : runData.getDistance());
                    intent2.putExtra("runTime", runData.getRunTime() == null ? 1 : Integer.parseInt(runData.getRunTime()));
                }
                intent2.putExtra("mapName", runData.getRoadName() == null ? "" : runData.getRoadName());
            } else {
                intent2.putExtra("kmNum", "0.000");
                intent2.putExtra("runTime", 0);
                intent2.putExtra("mapName", "");
            }
            int num = 0;
            for (int i = 0; i < runHeartList.size(); i++) {
                num += runHeartList.get(i);
            }
            // Integer average of all heart values, zeros included: samples 120, 125 and 131 give
            // 376 / 3 = 125.
            intent2.putExtra("heartNum", runHeartList.size() == 0 ? "0" : "" + (num / runHeartList.size()));
            intent2.putExtra("type", "run");
            intent2.putExtra("kcal", "");

            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainApplication.getInstance().startActivity(intent2);
        } else {
            getInstance().setDataUpdataFlag(false);
            //重置
            MainApplication.newIsHeart = false;
            SPUtils.getInstance().setString("blueToothNfcAddress", "");
            EventBusUtil.sendEvent(new Event<>(10, "", -1));
        }
        runHeartList.clear();
        // In modes 1 and 2 the line is left whenever the record has an ip; in mode 3 only when the
        // network path had not taken over.
        if (runNum == 3) {
            if (!boxSuccess) {
                if (runData != null) {
                    if (runData.getIp() != null) {
                        Log.e("ljwcssssss", "leaveRunLine===");
                        AppUtils.exitLogin2();
                        AppUtils.leaveRunLine2();
                        SocketUtil.getInstance().stopSocker();
                    }
                }
            }
        } else {
            if (runData != null) {
                if (runData.getIp() != null) {
                    Log.e("ljwcssssss", "leaveRunLine===");
                    AppUtils.exitLogin2();
                    AppUtils.leaveRunLine2();
                    SocketUtil.getInstance().stopSocker();
                }
            }
        }
        Log.e("ljwcssssss", "leaveGeneralRun===" + runDeviceName);
        AppUtils.runStop(runDeviceName);

        // An empty name also makes BoxThread return and makes scanCallback ignore treadmill
        // packets.
        runDeviceName = "";
        if (isUp) {
            if (runData != null) {
                // Mode 3 records with network data are deleted without upload, as are records
                // whose distance is exactly "0.000".
                if (runData.getType() == 3 && boxSuccess) {
                    Log.e("ljwcssssss", "delete11111===");
                    DBManager.getInstance().deleteData();
                } else {
                    if (runData.getDistance().equals("0.000")) {
                        Log.e("ljwcssssss", "delete=0.000=");
                        DBManager.getInstance().deleteData();
                    } else {
                        Log.e("ljwcssssss", "delete22222===");

                        Float distance = Float.valueOf(runData.getDistance());
                        // Distance in km over time in seconds gives km/h: 1.5 km in 600 s gives
                        // 1500 / 600 = 2.5 m/s, times 3600 / 1000 = 9.0.
                        float speed = distance * 1000 / (Float.valueOf(Integer.parseInt(runData.getRunTime()))) * 3600 / 1000;
                        String weight = "60";
                        if (MainApplication.getInstance().getLub() != null) {
                            if (MainApplication.getInstance().getLub().getWeight() != null) {
                                weight = MainApplication.getInstance().getLub().getWeight();
                            }
                        }

                        // A short distance other than "0.000", such as "0.030", is deleted and a
                        // blocking dialog with a single OK button is shown.
                        if (sumDistance < 0.05) {
                            DBManager.getInstance().deleteData();
                            BaseDialog baseDialog = new BaseDialog(MainApplication.activity);
                            baseDialog.setTv(MainApplication.activity.getResources().getString(R.string.run_kmshort));
                            baseDialog.setOk(MainApplication.activity.getResources().getString(R.string.ok));
                            baseDialog.setNo("");
                            baseDialog.getNo().setVisibility(View.GONE);
                            baseDialog.setCancelable(false);
                            baseDialog.show();
                        } else {
                            //上传跑步记录
                            RetrofitClient.getInstance().getApi().upRunData(runData.getDeviceId(),
                                    runData.getKcal(), runData.getDistance(), runData.getHouseId(),
                                    runData.getRoadId(), runData.getRunTime(), runData.getSpeedList(), "",
                                    runData.getUid(), doubleToStr(speed), weight, runData.getRefitHash() + "phone", "").enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    // Only a non-empty body counts as success; with an empty body
                                    // or a failed call the record stays in the database.
                                    if (response.body() != null) {
                                        if (!response.body().toString().equals("")) {
                                            //上传成功
                                            DBManager.getInstance().deleteData();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                }
                            });
                        }
                    }
                }
            }
        } else {//不上传时直接删除本地数据
            // Without isUp the record is dropped without any upload.
            Log.e("ljwcssssss", "delete33333===");
            DBManager.getInstance().deleteData();
        }
        EventBusUtil.sendEvent(new Event<>(33, "", -1));
    }

    /**
     * Per-tick sink for treadmill values: keeps a five-sample speed average for the overlay and
     * socket, forwards the raw values to listeners, and passes a fresh RunData to DBManager.
     * trainTime is the same field that r counts during heart sessions.
     */
    public void runData(int trainTime, String distance, String kcal, String nowSdStr, String slope) {


        // The oldest sample is removed before adding, so the list holds at most five; the average
        // is used only once five are present. Speeds 8, 9, 10, 11 and 12 give 50 / 5 = 10.
        if (sdList.size() == 5) {
            sdList.remove(0);
        }

        this.trainTime = trainTime;

        // The treadmill's kcal figure replaces the running total that heart sessions build in r.
        kcalAllNum = Double.valueOf(kcal);

        sdList.add(Double.valueOf(nowSdStr));
        double speed = Double.valueOf(nowSdStr);
        if (sdList.size() == 5) {
            double szSum = 0;
            for (int i = 0; i < sdList.size(); i++) {
                szSum += sdList.get(i);
            }
            speed = szSum / 5;
        }

        Log.e("scannnnn", "5次平均速度===" + speed + "   ");


        Log.e("ljwcssssss", "rundata===" + boxSuccess);

        String kcal_Str;
        if (!kcal.equals(""))
            kcal_Str = doubleToStr2(Double.valueOf(kcal));
        else kcal_Str = "0";

        // In mode 3 the overlay and rdInter get these values only while boxSuccess is false; while
        // it is true, boxNet reports network values to them instead.
        if (runNum != 3) {
            Log.e("ljwcssssss", "悬浮窗数据更新  " + speed + "  " + distance);
            XFC_RunWindowView.getInstance().setRunData(doubleToStr(speed), distance);

            //传给运动或体质测试更新数据
            if (rdInter != null)
                rdInter.runData(trainTime, distance, kcal_Str, nowSdStr, slope);
        } else {
            if (!boxSuccess) {
                XFC_RunWindowView.getInstance().setRunData(doubleToStr(speed), distance);
                DBManager.getInstance().upDataBoxTime("" + trainTime);
                if (rdInter != null) {
                    rdInter.runData(trainTime, distance, kcal_Str, nowSdStr, slope);
                }
            }
        }
        if (grdInter != null) {
            grdInter.runData(trainTime, distance, kcal_Str, nowSdStr, slope);
        }

        //socket数据上传
        RunData runData_Socket = DBManager.getInstance().getRunData();
        if (runData_Socket != null) {
            if (runData_Socket.getIp() != null) {
                Log.e("ljwcssssss", "socket数据上传数据更新  " + distance + "  " + trainTime + "   " + runData_Socket.getHouseId());
                SocketUtil.getInstance().sendRunData(distance, trainTime, runData_Socket.getHouseId(), doubleToStr(speed));
            }
        }

        //数据库数据更新
        RunData runData = new RunData();
        runData.setKcal(kcal_Str);
        runData.setRunTime("" + trainTime);
        runData.setDistance(distance);
        runData.setDeviceId(runDeviceName);
        runData.setUpdataTime(System.currentTimeMillis());
        runData.setType(runNum);
        runData.setIsRun(true);
        runData.setRefitHash(refitHash);
        runData.setIsHome(false);
        runData.setIsGz(isGz);
        runData.setStartTime(runStartTime);
        runData.setBoxSuccess(boxSuccess);
        runData.setRoadName(MainApplication.getInstance().getResources().getString(R.string.run_stop_name));
        runData.setCoefficient(run_coefficient);
        runData.setSpeed(nowSdStr);
        runData.setSlope(slope);
        runData.setUid(MainApplication.getInstance().getLub() == null ? "" : "" + MainApplication.getInstance().getLub().getUserId());

        // The speed list grows only when the speed string changes, as trainTime-speed pairs joined
        // by commas: 8.0 at 12 s and then 9.5 at 30 s give "12-8.0,30-9.5".
        if (!this.nowSdStr.equals(nowSdStr)) {
            this.nowSdStr = nowSdStr;

            if (!speedSb.toString().equals("")) {
                speedSb.append(",");
            }
            speedSb.append(trainTime + "-" + nowSdStr);
        }
        runData.setSpeedList(speedSb.toString());


        DBManager.getInstance().upDataRunData(runData);
    }

    public boolean getIsDeviceRun() {
        return isDeviceRun;
    }

    /**
     * Polls the server for the network copy of the session, keyed by runDeviceName plus "phone". A
     * status object in data ends the session on "200" or triggers an upload on "300"; otherwise
     * the data fields update the box values, and each change in the 4-decimal distance renews
     * boxOutTime and sets boxSuccess. A failed call changes nothing.
     */
    public void boxNet() {
        RetrofitClient.getInstance().getApi().getRefitData(runDeviceName + "phone").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    if (!response.body().toString().equals("")) {
                        Log.e("ljwcssssss", "box===" + response.body().toString());
                        String s = StringEscapeUtils.unescapeJava(response.body().toString());
                        // After unescaping, an embedded object arrives quoted, as in
                        // "data":"{...}"; dropping those quotes turns it into a real nested object
                        // that JSONObject and Gson can read.
                        s = s.replace("\"{", "{");
                        s = s.replace("}\"", "}");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString returns the object's text, so this only tests whether a
                            // status key appears in data.
                            if (jsonObject.getString("data").contains("status")) {
                                Log.e("ljwcssssss", "box===准备正常退出");
                                String status = jsonObject.getJSONObject("data").getString("status");
                                if (status.equals("200")) {//200 代表正常退出成功
                                    Log.e("ljwcssssss", "box===正常退出成功");
                                    upRunData(true);
                                    // Returning skips the timeout check below, because the session
                                    // has just ended.
                                    return;
                                } else if (status.equals("300")) {
                                    AppUtils.refitDataUpload();
                                }
                            } else {
                                RefitDataBean refitDataBean = gson.fromJson(s, RefitDataBean.class);
                                int status = refitDataBean.getStatus();
                                if (status == 0) {
                                    if (refitDataBean.getData() != null) {
                                        boxNetDistance = refitDataBean.getData().getDistance();
                                        String cal = refitDataBean.getData().getCal();
                                        String slope = refitDataBean.getData().getSlope();
                                        boxNetspeed = refitDataBean.getData().getSpeed();
                                        boxNetTime = refitDataBean.getData().getTime();

                                        String distanceStr = doubleToStr4(boxNetDistance);
                                        // boxOutTime marks the last change in distance, not the
                                        // last response, so an unchanged distance lets it age
                                        // toward the 15 s limit.
                                        if (!boxDistanceStr.equals(distanceStr)) {
                                            boxDistanceStr = distanceStr;
                                            boxOutTime = System.currentTimeMillis();
                                            boxSuccess = true;
                                            DBManager.getInstance().upDataBoxSuccess(boxSuccess);

                                        }
                                        boxDistance = distanceStr;
                                        boxTime = boxNetTime;


                                        if (boxSuccess) {
                                            DBManager.getInstance().upDataBoxTime("" + boxTime);
                                            XFC_RunWindowView.getInstance().setRunData(doubleToStr(boxNetspeed), doubleToStr3(boxNetDistance));
                                            if (rdInter != null) {
                                                rdInter.runData(boxTime, doubleToStr3(boxNetDistance), cal, doubleToStr(boxNetspeed), slope);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Once the distance has not changed for over 15 s the network path is
                        // dropped. When isGz is set, runR's counters take over the larger network
                        // values first: network time 300 s against m3RunTime 280 makes m3RunTime
                        // 300 and lcNum the network distance. oldQsNumTime then starts runR's idle
                        // timer.
                        if (boxSuccess)
                            if (boxOutTime != 0) {
                                if (System.currentTimeMillis() - boxOutTime > 15000) {
                                    if (isGz && boxSuccess) {
                                        if (boxNetTime > m3RunTime) {
                                            m3RunTime = boxNetTime;
                                            lcNum = boxNetDistance;
                                        }
                                    }
                                    boxSuccess = false;
                                    DBManager.getInstance().upDataBoxSuccess(boxSuccess);
                                    oldQsNumTime = System.currentTimeMillis();
                                }
                            }
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });


    }

    public String doubleToStr(double b) {
        // With "#" as the integer part, values below 1 format without a leading zero, so one is
        // added: 0.5 gives ".5" and then "0.5", and 0 gives "0.0". US symbols keep the decimal
        // point a dot in every locale, which the Double.valueOf calls on these strings rely on.
        DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));//格式化小数
        String s = df.format(b);
        if (s.startsWith(".")) {
            s = "0" + s;
        }
        return s;
    }

    public String doubleToStr2(double b) {
        // Same as doubleToStr with two decimals: 3.14159 gives "3.14".
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));//格式化小数
        String s = df.format(b);
        if (s.startsWith(".")) {
            s = "0" + s;
        }
        return s;
    }

    public String doubleToStr3(double b) {
        // Three decimals: 0.25 gives ".250" and then "0.250".
        DecimalFormat df = new DecimalFormat("#.000", new DecimalFormatSymbols(Locale.US));//格式化小数
        String s = df.format(b);
        if (s.startsWith(".")) {
            s = "0" + s;
        }
        return s;
    }

    public String doubleToStr4(double b) {
        // Four decimals: 2.0 gives "2.0000"; boxNet compares distances at this precision.
        DecimalFormat df = new DecimalFormat("#.0000", new DecimalFormatSymbols(Locale.US));//格式化小数
        String s = df.format(b);
        if (s.startsWith(".")) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Sum of the list; an empty list gives 0.
     */
    public int getAllNum(List<Integer> mlist) {
        int num = 0;
        for (int i = 0; i < mlist.size(); i++) {
            num = num + mlist.get(i);
        }
        return num;
    }

    /**
     * Reads values straight from each advertisement. Names containing "M3" or "RUN" are treadmill
     * packets, used only while runDeviceName is set: 26-byte payloads are decrypted and matched by
     * an embedded decimal id, 18-byte ones by MAC address without colons. Every other named device
     * is checked against the saved heart device and decoded by header and length. Results without
     * a scan record, a parsed payload or a name are ignored.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            if (result.getScanRecord() != null) {
                //在这里处理周围设备
                byte[] scanRecord = result.getScanRecord().getBytes();
                byte[] data = BleUtils.parseData(scanRecord);
                if (data != null) {
                    String trim = BleUtils.ByteArrToHex(data).trim();
                    String address = result.getDevice().getAddress();
                    String name = result.getDevice().getName();

                    // Unnamed devices are dropped here, before the name checks below call contains
                    // on it.
                    if (name == null) {
                        return;
                    }
                    Log.e("ljwtextscann", name + "   " + address);
                    if (name.contains("M3") || name.contains("RUN")) {
                        Log.e("ljwcssssss", "有跑步机设备");
                        //跑步机设备
                        if (!runDeviceName.equals("")) {
                            if (data.length == 26) {
                                YkBleParserTools parserTools = new YkBleParserTools();
                                byte[] bytes = parserTools.BlePacketDecrypt(data);
                                if (bytes != null) {
                                    String s = BleUtils.ByteArrToHex(bytes).trim();
                                    s = s.replace(" ", "");
                                    // Only decrypted packets whose hex starts with "1208" are
                                    // used; the six bytes at offset 9, passed through
                                    // TransformUtils.downByte and read as an unsigned hex number,
                                    // give the decimal id compared with runDeviceName.
                                    if (s.startsWith("1208")) {
                                        Log.e("scannnn", "改装==" + s);
                                        byte[] devTypeByte = new byte[6];
                                        System.arraycopy(bytes, 9, devTypeByte, 0, 6);
                                        String s2 = TransformUtils.bytesToHexString(TransformUtils.downByte(devTypeByte));
                                        BigInteger bigint2 = new BigInteger(s2, 16);
                                        String devType = bigint2.toString(10);

                                        if (runDeviceName.equals(devType)) {
                                            SPUtils.getInstance().setString("blueToothRunAddress", address);
                                            // boxOutTime is set only on the first matching packet
                                            // of the session, while oldQsNumTime is renewed on
                                            // every one, which keeps runR's idle check from firing
                                            // while packets arrive.
                                            if (!isDeviceRun) {
                                                boxOutTime = System.currentTimeMillis();
                                            }
                                            isDeviceRun = true;

                                            //设备在运行中修改最后一次获得数据时间
                                            oldQsNumTime = System.currentTimeMillis();
                                            deviceNoShowFlag = false;

                                            // runR's idle limit: 15 s while the device is shown,
                                            // 20 s otherwise.
                                            if (MainApplication.isDeviceShow)
                                                outRunTime = 15000;
                                            else
                                                outRunTime = 20000;
                                            Log.e("ljwtextscann", "   222222222222" + address);
                                            Log.e("ljwcssssss", "魔贴==" + runNum + "  " + oldQsNumTime);
                                            byte[] byte9 = new byte[2];
                                            System.arraycopy(bytes, 4, byte9, 0, 2);
                                            String s9 = TransformUtils.bytesToHexString(TransformUtils.downByte(byte9));
                                            BigInteger bigint99 = new BigInteger(s9, 16);
                                            String f = bigint99.toString(10);

                                            // Lap count and lap time are read only when the
                                            // two-byte value at offset 4 changes, so repeated
                                            // advertisements of the same reading are skipped;
                                            // m3QsNum comes from offset 17 and m3QTimeInt from
                                            // offset 21.
                                            if (!m3RunFlagStr.equals(f)) {
                                                m3RunFlagStr = f;

                                                Log.e("ljwcssssss", "魔贴正常数据获取");
                                                byte[] byte10 = new byte[4];
                                                System.arraycopy(bytes, 17, byte10, 0, 4);
                                                String s10 = TransformUtils.bytesToHexString(TransformUtils.downByte(byte10));
                                                BigInteger bigint1 = new BigInteger(s10, 16);
                                                String s11 = bigint1.toString(10);
                                                m3QsNum = Integer.parseInt(s11);

                                                byte[] byte11 = new byte[4];
                                                System.arraycopy(bytes, 21, byte11, 0, 4);
                                                String s12 = TransformUtils.bytesToHexString(TransformUtils.downByte(byte11));
                                                BigInteger bigint3 = new BigInteger(s12, 16);
                                                String s13 = bigint3.toString(10);

                                                m3QTimeInt = Double.valueOf(s13);

                                                Log.e("scannnn", "改装==" + devType + "  " + f + "  " + s11 + "   " + m3QTimeInt);
                                            }
                                        }
                                    }
                                }
                            } else if (data.length == 18) {//LED显示数据
                                // LED packets match by address with the colons removed:
                                // 12:34:56:78:9A:BC matches a runDeviceName of 123456789ABC.
                                String replace = address.replace(":", "");
                                if (runDeviceName.equals(replace)) {
                                    SPUtils.getInstance().setString("blueToothRunAddress", address);
                                    Log.e("ljwcssssss", "LED==" + runNum + "   " + isGz + "   " + runDeviceName + "  " + address + "  " + replace);
                                    Log.e("ljwcssssss", "getdata===" + trim);
                                    String s = TransformUtils.bytesToHexString(data);
                                    Log.e("ljwcssssss", "getdata===" + s);

                                    // Fixed character ranges of the hex text become the values
                                    // passed to runData: 14–18 divided by 1000 as distance, 22–26
                                    // as trainTime, 26–28 divided by 10 as speed, and 28–30 as
                                    // slope.
                                    int sleep15 = TransformUtils.hexStringToAlgorism(s.substring(14, 18));
                                    int sleep16 = TransformUtils.hexStringToAlgorism(s.substring(18, 22));
                                    int sleep17 = TransformUtils.hexStringToAlgorism(s.substring(22, 26));
                                    double sleep18 = TransformUtils.hexStringToAlgorism(s.substring(26, 28)) / 10f;
                                    int sleep19 = TransformUtils.hexStringToAlgorism(s.substring(28, 30));

                                    // Weight falls back to 60 when there is no profile or its
                                    // weight is empty.
                                    float weightLed;
                                    if (MainApplication.getInstance().getLub() != null) {
                                        if (!TextUtils.isEmpty(MainApplication.getInstance().getLub().getWeight())) {
                                            weightLed = Float.valueOf(MainApplication.getInstance().getLub().getWeight());
                                        } else {
                                            weightLed = 60;
                                        }
                                    } else {
                                        weightLed = 60;
                                    }

                                    // kcal grows with weight and distance: weight 60 and a raw
                                    // 2000 give 60 × 2000 / 1000 × 1.25 = 150.0.
                                    String kcalLed = (weightLed * sleep15 / 1000f * 1.25f) + "";

                                    // m3SdNum becomes 1 at the first nonzero speed; after that a
                                    // zero speed ends the session with upload below, and
                                    // RunStopThread's two-minute check in mode 1 fires only if no
                                    // nonzero speed was ever seen.
                                    if (m3SdNum == 0) {
                                        if (sleep18 != 0) {
                                            m3SdNum = 1;
                                        }
                                    }
                                    if (sleep18 != 0) {
                                        if (!isDeviceRun) {
                                            boxOutTime = System.currentTimeMillis();
                                        }
                                        isDeviceRun = true;
                                    }

                                    Log.e("ljwcssssss", "LED数据==" + sleep17 + "   " + doubleToStr3(sleep15 / 1000f) + "  " + kcalLed + "  " + doubleToStr(sleep18) + "  " + sleep19);
                                    runData(sleep17, doubleToStr3(sleep15 / 1000f), kcalLed, "" + doubleToStr(sleep18), sleep19 + "");

                                    Log.e("ljwcssssss", "跑步退出=====leddddd     " + m3SdNum + "   " + doubleToStr(sleep18));

                                    if (m3SdNum != 0 && sleep18 == 0) {
                                        Log.e("ljwcssssss", "跑步退出=====1");
                                        upRunData(true);
                                    }
                                }
                            }
                        }
                    } else {
                        //心率设备
                        nfcName = SPUtils.getInstance().getString("bluetoothName", "");
                        // The saved name matches the device name, the address, the saved MAC, or
                        // the second "-"-separated piece of the name (showStr); an empty saved
                        // name ignores every heart packet.
                        String nfcMac = SPUtils.getInstance().getString("bluetoothMac", "");
                        if (nfcName.equals("")) {
                            return;
                        }
                        Log.e("heartnum", "1===" + name + "   2===" + trim);
                        if (nfcName.equals(name) || nfcName.equals(address) || address.equals(nfcMac)
                                || nfcName.equals(showStr(name))) {
                            SPUtils.getInstance().setString("blueToothNfcAddress", address);
                            nfcGetDataTime = System.currentTimeMillis();
                            nfcShowFlag = false;
                            RunData runData = DBManager.getInstance().getRunData();
                            // A matched heart packet while heart collection is off but a treadmill
                            // record exists sends event 35.
                            if (!dataUpdataFlag && runData != null) {
                                EventBusUtil.sendEvent(new Event<>(35, "", -1));
                            }

                            // trim holds the bytes as spaced hex pairs (the header test compares
                            // against "02 FF"), so its first five characters are the first two
                            // bytes and byte i starts at character 3i. Header and length pick the
                            // byte: the third for "02 FF", the last for "34 12", the ninth for "7A
                            // 1D", the sixth for any 6-byte payload; other packets yield no value.
                            // A byte "5A" gives 90.
                            String head = trim.substring(0, 5);
                            String heartHex = null;
                            if (head.equals("02 FF") && (data.length == 10 || data.length == 13)) {
                                heartHex = trim.substring(6, 8);
                            } else if (head.equals("34 12") && data.length == 11) {
                                heartHex = trim.substring(trim.length() - 2).trim();
                            } else if (head.equals("7A 1D") && data.length == 15) {
                                heartHex = trim.substring(24, 26).trim();
                            } else if (data.length == 6) {
                                //6字节广播的心率都在同一位置
                                heartHex = trim.substring(15, 17).trim();
                            }
                            if (heartHex != null) {
                                int heartValue = TextUtils.isEmpty(heartHex) ? 0 : Integer.parseInt(heartHex, 16);
                                heartRe(heartValue);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    /**
     * Speed change log built by runData, cleared by initDevice, and stored as the record's speed
     * list.
     */
    public StringBuffer speedSb = new StringBuffer();
    /**
     * Last speed string appended to speedSb, so an unchanged speed adds nothing.
     */
    public String nowSdStr = "";
    /**
     * Set to 1 by the LED path; cleared by initDevice and upRunData.
     */
    public double m3SdNum = 0;//m3跑步机数据是否获取到
    List<Double> sdList = new ArrayList<>();//算速度平均值参数

    /**
     * Seconds counted by RunStopThread; reset by initDevice.
     */
    private int runStopNum = 0;//停止检测计数（秒）
    private boolean runStopFlag = false;//标识确定停止

    /**
     * Ends the session without upload on the handler's thread; runStopFlag is checked when the
     * post runs, so a session already ended in between is left alone.
     */
    private void postUpRunData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!runStopFlag)
                    upRunData(false);
            }
        });
    }

    /**
     * Two-minute start check: if no data arrived for the mode in about 120 s (mode 1: no nonzero
     * LED speed, mode 2: no lap count, other modes: no matching packet), the session ends through
     * postUpRunData. The thread exits early once data appears or runStopFlag is set.
     */
    class RunStopThread extends Thread {
        @Override
        public void run() {
            while (true) {
                runStopNum++;
                if (runStopFlag)
                    return;
                else {
                    try {
                        sleep(1000);
                        if (runNum == 1) {
                            // The counter is raised before each 1 s sleep, so the check at 120
                            // runs after 120 sleeps, about two minutes after the thread started.
                            if (runStopNum == 120) {
                                if (m3SdNum == 0) {
                                    if (runStopFlag)
                                        return;
                                    Log.e("ljwcssssss", "跑步退出=====2");
                                    postUpRunData();
                                    break;
                                }
                            }
                            if (m3SdNum != 0)
                                break;
                        } else if (runNum == 2) {
                            if (runStopNum == 120) {
                                if (m3QsNum == 0) {
                                    if (runStopFlag)
                                        return;
                                    Log.e("ljwcssssss", "跑步退出=====3");
                                    postUpRunData();
                                    break;
                                }
                            }
                            if (m3QsNum != 0)
                                break;
                        } else {
                            if (runStopNum == 120) {
                                if (!isDeviceRun) {
                                    Log.e("ljwcssssss", "跑步退出=====4");
                                    postUpRunData();
                                    break;
                                }
                            }
                            // Any mode other than 1 and 2, including mode 3, waits on isDeviceRun,
                            // which a matching treadmill packet sets.
                            if (isDeviceRun)
                                break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Parses the non-status replies in boxNet into RefitDataBean.
     */
    Gson gson = new Gson();
    private String boxDistanceStr = "";//当前对比的值
    private long boxOutTime = 0;//最后一个有效值的时间
    private boolean isDeviceRun = false;//设备是否有返回数据
    private int boxNetTime = 0;
    private double boxNetDistance = 0;
    private double boxNetspeed = 0;
    /**
     * Network distance at four decimals and time in seconds, used by upRunData's summary in mode 3
     * with network data.
     */
    private String boxDistance = "0";
    private int boxTime = 0;

    /**
     * Calls boxNet every 3 s once a matching packet has set isDeviceRun; it returns when
     * stopConnect sets boxFlag or upRunData empties runDeviceName, both checked before the sleep,
     * so it can take up to 3 s to notice.
     */
    class BoxThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    if (boxFlag)
                        return;
                    if (runDeviceName.equals(""))
                        return;
                    sleep(3000);
                    if (isDeviceRun)
                        boxNet();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Seconds counted by runR; reset to 1 on the first lap change and raised by boxNet or
     * reConnectData.
     */
    private int m3RunTime = 0;
    private String m3RunFlagStr = "";
    private int m3QsNum = 0; // m3跑步机总圈数
    private double lcNum = 0; // 每隔1s按速度累加的里程数
    /**
     * Session key from initDevice: the decimal id for decrypted packets, the colon-free MAC for
     * LED packets, and the boxNet query key; an empty value means no treadmill session.
     */
    private String runDeviceName = "";
    private boolean boxFlag = false;
    /**
     * Factor in runR's speed formula, set per session by initDevice.
     */
    double run_coefficient = 0;
    /**
     * Latest lap time read from decrypted packets; zero makes runR report zero speed.
     */
    double m3QTimeInt = 0;


    /**
     * Per-second tick in mode 2, and in mode 3 when isGz is set: derives speed from the latest lap
     * time, adds one second of distance, estimates kcal, feeds runData and then checks for idle
     * timeout.
     */
    Runnable runR = new Runnable() {
        @Override
        public void run() {
            // Rescheduling first keeps a steady 1 s cadence; it stops only when stopConnect calls
            // removeCallbacks(runR).
            mHandler.postDelayed(this, 1000);
            m3RunTime++;
            if (list.size() == 5) {
                list.remove(0);
            }
            list.add(m3QsNum);
            // Window of the last five lap counts: 10, 10, 11, 11 and 12 give 54 × 60 / 5 = 648;
            // the value is only logged.
            int rpm = getAllNum(list) * 60 / list.size();

            double pastSpeed;
            String speedKm = "";
            String distanceKm = "";

            if (m3QTimeInt == 0) {
                speedKm = doubleToStr(m3QTimeInt);
                distanceKm = doubleToStr3(m3QTimeInt);
            } else {
                // Speed is run_coefficient × 3600 / m3QTimeInt: a factor of 2.5 and a lap time of
                // 1000 give 9.0, and distanceKm holds the same value at three decimals.
                pastSpeed = run_coefficient * 0.001 * 3600000 / m3QTimeInt;
                speedKm = doubleToStr(pastSpeed);
                distanceKm = doubleToStr3(pastSpeed);
            }
            // Each tick adds speed divided by 3600, so 9.000 adds 0.0025 per second, and an hour
            // at that speed adds 9.
            lcNum = (Double.valueOf(distanceKm) / 3600) + lcNum;

            String weightstr = "60";
            if (MainApplication.getInstance().getLub() != null) {
                if (MainApplication.getInstance().getLub().getWeight() != null) {
                    weightstr = MainApplication.getInstance().getLub().getWeight();
                }
            }
            // Weight falls back to "60" when missing, empty or zero.
            if (weightstr.equals("")) {
                weightstr = "60";
            } else {
                if (Float.valueOf(weightstr) == 0) {
                    weightstr = "60";
                }
            }

            // kcal is weight × distance × 1.25: weight 60 after 2 units of distance gives 150.0.
            String kcal = Float.valueOf(weightstr) * (lcNum) * 1.25 + "";
            Log.e("scannnnn", "===========");
            Log.e("scannnnn", "======时间=" + m3RunTime);
            Log.e("scannnnn", "======圈数=" + m3QsNum);
            Log.e("scannnnn", "=======RPM=" + rpm);
            Log.e("scannnnn", "======速度=" + speedKm);
            Log.e("scannnnn", "======里程=" + doubleToStr3(lcNum));
            Log.e("scannnnn", "==热量消耗=" + kcal);
            Log.e("ljwcssssss", "魔贴数据判断，圈数" + m3QsNum + "   " + oldQsNumTime + "   " + System.currentTimeMillis());
            runData(m3RunTime, doubleToStr3(lcNum), kcal, speedKm, "0");

            // On the first lap change from zero m3RunTime restarts at 1; runData above already
            // used the old value, so the reset shows from the next tick.
            if (oldQsNum != m3QsNum) {
                if (oldQsNum == 0) {
                    m3RunTime = 1;
                }
                oldQsNum = m3QsNum;

            }

            int time = outRunTime;
            // While network data drives mode 3, the idle timer is held at zero so only boxNet can
            // time the session out.
            if (boxSuccess) {
                oldQsNumTime = 0;
            }
            if (oldQsNumTime != 0) {
                // After outRunTime without a packet the session ends with upload if the device is
                // shown or the retry was used. Otherwise one retry: the timer restarts and
                // lockDevice narrows the scan; lockDevice sets outRunTime to 20000 before its
                // thread starts, and the next line lowers it to 10000, so the retry window is 10
                // s.
                if (System.currentTimeMillis() - oldQsNumTime > time) {
                    if (MainApplication.isDeviceShow || deviceNoShowFlag) {
                        Log.e("ljwcssssss", "跑步退出=====6");
                        upRunData(true);
                    } else {
                        Log.e("ljwcssssss", "跑步退出=====6    给一次重试");
                        oldQsNumTime = System.currentTimeMillis();
                        deviceNoShowFlag = true;
                        lockDevice();
                        outRunTime = 10000;
                    }


                }
            }
        }
    };

    /**
     * Lap count seen on the previous runR tick.
     */
    private int oldQsNum = 0;//上一次的圈数
    /**
     * Time of the last matching decrypted packet, or of boxNet's fallback; zero means runR's idle
     * check is off.
     */
    private long oldQsNumTime = 0;//判断上次数据更新时间
    /**
     * Rolling window of the last five lap counts for runR.
     */
    private List<Integer> list = new ArrayList<>();
    /**
     * Every heart value passed to heartRe, zeros included, averaged for the run summary and
     * cleared by initDevice and upRunData.
     */
    private List<Integer> runHeartList = new ArrayList<>();

    //召测信息
    boolean nfcShowFlag = false;
    /**
     * Time of the last matched heart packet; nfcConnectError's 20 s check reads it, and
     * nfcShowFlag limits that check to one lockDevice per quiet spell.
     */
    long nfcGetDataTime = 0;
    /**
     * When true, mode 3 also runs runR, and boxNet passes its larger counters to runR when the
     * network path times out.
     */
    private boolean isGz;

    //心率训练时间统计
    int trainTime = 0;
    /**
     * Seconds spent in each heart-rate zone, counted by r from heartRatePercent: zone 1 up to 50,
     * 2 up to 65, 3 up to 79, 4 up to 90, 5 above.
     */
    int trainTime1 = 0;
    int trainTime2 = 0;
    int trainTime3 = 0;
    int trainTime4 = 0;
    int trainTime5 = 0;
    /**
     * kcalNum and kcalCount collect per-sample estimates from heartRe; r folds their average into
     * kcalAllNum every 30 s.
     */
    private int kcalCount = 0;
    private double kcalNum = 0;
    private double kcalAllNum = 0;
    /**
     * Latest nonzero heart value, the sum of all counted values and their count.
     */
    int heart = 0;
    int heartAll = 0;
    int heartNumber = 0;
    /**
     * Running sums behind the 30-sample averages in list3 (num) and the 10-sample averages in
     * list2 (list2Num).
     */
    private int num = 0;
    private int list2Num = 0;
    /**
     * Lowest and highest counted heart values; minHeartNum uses 0 to mean that no value has been
     * seen yet.
     */
    int minHeartNum = 0;
    int maxHeartNum = 0;
    /**
     * Time of the last nonzero heart value while collecting; nfcConnectError ends the session 300
     * s after it.
     */
    long getHeartTime = 0;

    private ArrayList<Integer> list1 = new ArrayList<>();//心率表
    /**
     * Average of each block of 10 counted heart values.
     */
    private ArrayList<Integer> list2 = new ArrayList<>();
    /**
     * Average of each block of 30 counted heart values.
     */
    private ArrayList<Integer> list3 = new ArrayList<>();
    /**
     * Latest heart value as a whole percentage of maxHartRate, set by heartRe and read by r for
     * the zone counts.
     */
    private int heartRatePercent;


    //加时间
    Runnable r = new Runnable() {
        @Override
        public void run() {
            // Reschedules first and counts only while collecting; its one-second ticks, not the
            // arrival of packets, drive trainTime and the zone counters.
            mHandler.postDelayed(this, 1000);
            if (dataUpdataFlag) {
                trainTime++;
                // The zone uses the last percentage heartRe computed: 75 falls in zone 3 (66 to
                // 79).
                if (heartRatePercent <= 50) {
                    trainTime1++;
                } else if (heartRatePercent > 50 && heartRatePercent <= 65) {
                    trainTime2++;
                } else if (heartRatePercent > 65 && heartRatePercent <= 79) {
                    trainTime3++;
                } else if (heartRatePercent > 79 && heartRatePercent <= 90) {
                    trainTime4++;
                } else {
                    trainTime5++;
                }

                // Every 30 counted seconds the sample average, rounded to three decimals, is
                // added: 20 samples summing 120.0 add 6.0. The division runs before the zero
                // check, but its result is used only when kcalCount is nonzero.
                if (trainTime % 30 == 0) {
                    double kcal_str = kcalNum / kcalCount;
                    if (kcalCount != 0) {
                        String kStr = doubleToStr3(kcal_str);
                        double k = Double.valueOf(kStr);
                        kcalAllNum = kcalAllNum + k;
                    }
                    kcalNum = 0;
                    kcalCount = 0;
                }
                Log.e("heartnum", "kcal====" + kcalAllNum + "   " + kcalNum + "   " + kcalCount);

                if (btInter != null) {
                    // Reported every second; kcalAllNum is cut to an int, and maxHartRate goes out
                    // as the age-based maximum.
                    btInter.reHeartRate(heart, heartAll, heartNumber, (int) kcalAllNum, maxHartRate, trainTime, trainTime1, trainTime2, trainTime3, trainTime4, trainTime5, list1, list2, list3, startTime, maxHeartNum, minHeartNum);
                }
            }
        }
    };

    /**
     * Watchdog thread for a heart session, checking about once a second. It exits when a treadmill
     * record is stored or collection stops. After 20 s with no matched packet, and while the
     * device is not shown, it calls lockDevice once per quiet spell. After 300 s with no nonzero
     * heart value it stops the session and opens the summary through connectTimeOut.
     */
    public void nfcConnectError() {
        new Thread() {

            @Override
            public void run() {
                super.run();
                while (true) {
                    // A stored treadmill record takes over, leaving that session's own timers in
                    // charge.
                    if (DBManager.getInstance().getRunData() != null)
                        return;
                    try {
                        sleep(999);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!dataUpdataFlag) {
                        // Collection was stopped elsewhere, so the tick r is removed here as well.
                        mHandler.removeCallbacks(r);
                        return;
                    }
                    if (System.currentTimeMillis() > nfcGetDataTime + 20000) {
                        if (nfcShowFlag == false) {
                            if (!MainApplication.isDeviceShow) {
                                Log.e("ljwnfcdevice", "给一次机会");
                                nfcShowFlag = true;
                                lockDevice();
                            }
                        }
                    }
                    // 300000 ms is five minutes without a nonzero heart value.
                    if (System.currentTimeMillis() > getHeartTime + 300000) {
                        //超时未收到心率，跳到心率数据界面
                        Log.e("ljwnfcdevice", "退出");
                        stopConnect(0);
                        device = null;
                        nfcName = "";
                        mHandler.removeCallbacks(r);
                        connectTimeOut();
                        return;
                    }

                }

            }
        }.start();
    }

    public void setDataUpdataFlag(boolean dataUpdataFlag) {
        // Turning collection off resets every heart statistic and list, so the next session starts
        // from zero; turning it on changes only the flag.
        if (!dataUpdataFlag) {
            trainTime = 0;
            trainTime1 = 0;
            trainTime2 = 0;
            trainTime3 = 0;
            trainTime4 = 0;
            trainTime5 = 0;
            heartRatePercent = 0;
            kcalCount = 0;
            kcalNum = 0;
            kcalAllNum = 0;
            startTime = "";
            heart = 0;
            heartAll = 0;
            heartNumber = 0;
            num = 0;
            list2Num = 0;

            maxHartRate = 0;
            minHeartNum = 0;
            maxHeartNum = 0;

            list1.clear();
            list2.clear();
            list3.clear();
        }
        this.dataUpdataFlag = dataUpdataFlag;
    }

    public boolean getDataUpdataFlag() {
        return this.dataUpdataFlag;
    }

    public void setStartTime() {
        // Uses getTime's compact yyyyMMddHHmmss form, the same one connectTimeOut sends as
        // endTime.
        startTime = getTime();
    }


    //心率数据为0时不参与统计
    public void heartRe(int heart1) {
        // Listeners and the overlay get every value, including zero, but statistics, zone
        // percentage and kcal change only while collecting and only for nonzero values, which also
        // renew both watchdog timestamps.
        if (grdInter != null)
            grdInter.runHeart("" + heart1);
        if (mrdInter != null)
            mrdInter.runHeart("" + heart1);

        // Added even while not collecting, so a treadmill summary averages every heart value seen
        // during the run.
        runHeartList.add(heart1);
        XFC_RunWindowView.getInstance().setNfcData("" + heart1);

        if (dataUpdataFlag) {
            if (heart1 != 0) {
                Log.e("heart", "num===" + heart1);

                Log.e("ljwnfcdevice", "正常");
                nfcGetDataTime = System.currentTimeMillis();
                nfcShowFlag = false;

                getHeartTime = System.currentTimeMillis();

                this.heart = heart1;
                list1.add(heart1);
                heartAll = heartAll + heart1;
                heartNumber++;
                num = num + heart1;
                list2Num = list2Num + heart1;
                // Integer block averages: ten values summing 1234 add 123 to list2, and thirty
                // values feed list3 the same way.
                if (heartNumber % 30 == 0) {
                    list3.add(num / 30);
                    num = 0;
                }
                if (heartNumber % 10 == 0) {
                    list2.add(list2Num / 10);
                    list2Num = 0;
                }

                String age_str = "24";
                String birthday = MainApplication.getInstance().getLub() == null ? null : MainApplication.getInstance().getLub().getBirthday();

                if (birthday != null && !birthday.equals("")) {
                    // The part before the first dot is read as the birth year and subtracted from
                    // the current year; an age under 6 falls back to 24.
                    String[] birthdayArr = birthday.split("\\.");
                    int age = getYear() - Integer.parseInt(birthdayArr[0]);
                    if (age < 6) {
                        age_str = "24";
                    } else {
                        age_str = String.valueOf(age);
                    }
                }


                if (!TextUtils.isEmpty(age_str)) {
                    // Age-based maximum heart rate: age 30 gives 208 − 21 = 187.
                    maxHartRate = 208 - (0.7 * (Integer.valueOf(age_str)));
                } else {
                    maxHartRate = 191.2;
                }
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                // The ratio is rounded to two decimals before scaling: 140 / 187 = 0.7486 rounds
                // to "0.75" and gives 75.
                heartRatePercent = (int) (Float.valueOf(df.format(heart1 / maxHartRate)) * 100);

                if (maxHeartNum < heart1) {
                    maxHeartNum = heart1;
                }
                if (minHeartNum == 0) {
                    minHeartNum = heart1;
                }
                if (minHeartNum > heart1) {
                    minHeartNum = heart1;
                }

                //计算卡路里
                double kc;
                // Per-sample kcal with a steeper line above 100, floored at zero: 120 gives 0.1543
                // × 120 − 11.595 = 6.921, and 80 gives 0.0484 × 80 − 1.7084 = 2.1636.
                if (heart1 > 100) {
                    kc = 0.1543 * heart1 - 11.595;
                } else {
                    kc = 0.0484 * heart1 - 1.7084;
                }
                if (kc < 0) {
                    kc = 0;
                }
                kcalNum = kcalNum + kc;
                kcalCount++;
            }
        }
    }

    public int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Polls every 3 s for a scanner, starts scanning through connect once one is available, and
     * then exits.
     */
    class ReScanThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    sleep(3000);
                    bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                    if (bluetoothLeScanner != null) {
                        connect();
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every 3 minutes, while Bluetooth is on, stops and restarts the scan. While the device is
     * shown the new scan is unfiltered; otherwise it is limited to the saved treadmill and heart
     * addresses, falling back to no filter when neither is saved.
     */
    class ReSetScanThread extends Thread {

        @Override
        public void run() {
            while (true) {
                try {
                    sleep(1000 * 60 * 3);
                    if (mBluetoothAdapter.isEnabled()) {
                        bluetoothLeScanner.stopScan(scanCallback);
                        // A short pause between stopping and starting gives the stack time to
                        // release the previous scan.
                        sleep(100);

                        ScanSettings settings = new ScanSettings.Builder()     //创建扫描的设置
                                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                        if (MainApplication.isDeviceShow) {
                            bluetoothLeScanner.startScan(null, settings, scanCallback);
                        } else {
                            List<ScanFilter> filters = new ArrayList<>();
                            String runAddress = SPUtils.getInstance().getString("blueToothRunAddress", "");
                            if (!runAddress.equals("")) {
                                filters.add(new ScanFilter.Builder().setDeviceAddress(runAddress).build());
                            }
                            String nfcAddress = SPUtils.getInstance().getString("blueToothNfcAddress", "");
                            if (!nfcAddress.equals("")) {
                                filters.add(new ScanFilter.Builder().setDeviceAddress(nfcAddress).build());
                            }

                            if (filters.size() == 0) {
                                bluetoothLeScanner.startScan(null, settings, scanCallback);
                            } else {
                                bluetoothLeScanner.startScan(filters, settings, scanCallback);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set by stopConnect for treadmill types to end NoBoxThread; cleared by initDevice.
     */
    private boolean isNoBox = false;
    /**
     * Idle limit in milliseconds for runR: 15000 or 20000 from scan results and unLockDevice or
     * lockDevice, and 10000 during runR's single retry.
     */
    int outRunTime = 15000;
    /**
     * Marks that runR's single retry has been used; cleared by initDevice and by each matching
     * decrypted packet.
     */
    boolean deviceNoShowFlag = false;

    /**
     * Calls AppUtils.refitDataUpload every 3 s in modes 1 and 2 until isNoBox is set; the flag is
     * checked before the sleep, so stopping can take up to 3 s.
     */
    class NoBoxThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    if (isNoBox)
                        return;
                    sleep(3000);

                    AppUtils.refitDataUpload();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //连接超时，跳到心率数据界面
    public void connectTimeOut() {
        Log.e("heartnum", MainApplication.isHeart + "    =1=1=1=1");

        // The extras carry the heart counters as they stand when called, with endTime taken now in
        // the same compact format as startTime.
        Intent intent1 = new Intent(MainApplication.getInstance(), HeartRateDataActivity.class);
        intent1.putExtra("type", "train");
        intent1.putExtra("trainTime", trainTime);
        intent1.putExtra("trainTime1", trainTime1);
        intent1.putExtra("trainTime2", trainTime2);
        intent1.putExtra("trainTime3", trainTime3);
        intent1.putExtra("trainTime4", trainTime4);
        intent1.putExtra("trainTime5", trainTime5);
        intent1.putExtra("allHeartNum", heartAll);
        intent1.putExtra("heartNumber", heartNumber);
        intent1.putExtra("kcalAllNum", kcalAllNum);
        intent1.putExtra("startTime", startTime);
        intent1.putExtra("endTime", getTime());
        intent1.putExtra("userMaxHeart", maxHeartNum);
        intent1.putExtra("maxHartRate", maxHartRate);
        intent1.putIntegerArrayListExtra("heartList", list1);
        intent1.putIntegerArrayListExtra("heartList2", list2);
        intent1.putIntegerArrayListExtra("heartList3", list3);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getInstance().startActivity(intent1);
    }

    /**
     * Set by setStartTime and cleared to "" when collection stops; null until the first of these.
     */
    String startTime;
    double maxHartRate;

    /**
     * The local variable is separate from the field runStartTime, which initDevice fills in a
     * different format.
     */
    public String getTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String runStartTime = formatter.format(date);
        return runStartTime;
    }

    public void setUpDataBoxDT(String s, int time) {
    }

    /**
     * Narrows the scan to the saved treadmill and heart addresses, falling back to an unfiltered
     * scan when neither is saved. outRunTime is set to 20000 at once, before the restart thread
     * runs, so a caller that changes outRunTime right after keeps its own value.
     */
    public void lockDevice() {
        Log.e("scannn", "lock");
        outRunTime = 20000;
        new Thread() {
            @Override
            public void run() {
                try {
                    if (mBluetoothAdapter.isEnabled()) {
                        bluetoothLeScanner.stopScan(scanCallback);
                        sleep(100);

                        ScanSettings settings = new ScanSettings.Builder()     //创建扫描的设置
                                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                        List<ScanFilter> filters = new ArrayList<>();
                        String runAddress = SPUtils.getInstance().getString("blueToothRunAddress", "");
                        if (!runAddress.equals("")) {
                            filters.add(new ScanFilter.Builder().setDeviceAddress(runAddress).build());
                        }
                        String nfcAddress = SPUtils.getInstance().getString("blueToothNfcAddress", "");
                        if (!nfcAddress.equals("")) {
                            filters.add(new ScanFilter.Builder().setDeviceAddress(nfcAddress).build());
                        }

                        if (filters.size() == 0) {
                            bluetoothLeScanner.startScan(null, settings, scanCallback);
                        } else {
                            bluetoothLeScanner.startScan(filters, settings, scanCallback);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Restores the 15 s idle limit and restarts an unfiltered scan on a new thread.
     */
    public void unLockDevice() {
        Log.e("scannn", "unlock");
        outRunTime = 15000;
        new Thread() {
            @Override
            public void run() {
                try {
                    if (mBluetoothAdapter.isEnabled()) {
                        bluetoothLeScanner.stopScan(scanCallback);
                        sleep(100);

                        ScanSettings settings = new ScanSettings.Builder()     //创建扫描的设置
                                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                        bluetoothLeScanner.startScan(null, settings, scanCallback);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //接口
    public interface RunDataInter {         //运动或测试界面更新数据接口
        /**
         * Called from runData with the raw tick values and, in mode 3 while network data drives
         * the session, from boxNet with network values.
         */
        void runData(int trainTime, String distance, String kcal, String nowSdStr, String slope);
    }

    public interface BlueToothInter {       //心率训练界面更新数据接口
        /**
         * Called every second by r while collecting; hartRate is maxHartRate, and maxXt and minXt
         * are the highest and lowest counted heart values.
         */
        void reHeartRate(int heart, int heartAll, int heartNumber, int kcalAllNum, double hartRate, int trainTime,
                         int trainTime1, int trainTime2, int trainTime3, int trainTime4, int trainTime5, ArrayList<Integer> list1,
                         ArrayList<Integer> list2, ArrayList<Integer> list3, String startTime, int maxXt, int minXt);
    }

    public interface GetRunDataInter {
        /**
         * Receives every runData call regardless of mode or boxSuccess.
         */
        void runData(int trainTime, String distance, String kcal, String nowSdStr, String slope);

        /**
         * Receives every value passed to heartRe, zeros included.
         */
        void runHeart(String heart);

        void boxBack();
    }

    public interface MapRunDataInter {
        /**
         * Receives every value passed to heartRe, zeros included.
         */
        void runHeart(String heart);
    }


}
