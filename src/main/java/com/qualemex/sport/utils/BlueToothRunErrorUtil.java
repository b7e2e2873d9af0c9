/*
 * Tries to resume a run that was saved to the local database, by checking whether the device
 * recorded in that run is still reporting. runErrorConnect loads the saved RunData. For type 3 it
 * first polls a server for box data in BoxThread. For other types it starts a BLE scan and a
 * one-second ConnectThread, which polls the flags and readings that the scan callback writes. Once
 * data arrives, isConnect or isConnect2 compares the device or server time with the saved run. It
 * then either hands the run to the BTREUInter listener or calls runErrorUpData, which uploads the
 * saved run and clears local state.
 */
package com.qualemex.sport.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.ParcelUuid;
import android.util.Log;

import com.esunny.yk_protocol.YkBleParserTools;
import com.google.gson.Gson;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.RefitDataBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlueToothRunErrorUtil {
    private BluetoothLeScanner bluetoothLeScanner;
    /**
     * Base-UUID forms of the 16-bit Bluetooth identifiers 0x2A37, 0xFEE7 and 0x180D; connect
     * builds its scan filters from them.
     */
    public String HEART_RATE_MEASUREMENT="00002a37-0000-1000-8000-00805f9b34fb";
    public String HEART_WATCH_SERVICE2 = "0000fee7-0000-1000-8000-00805f9b34fb";
    public String HEART_WATCH_SERVICE3= "0000180d-0000-1000-8000-00805f9b34fb";
    private BluetoothAdapter mBluetoothAdapter;
    private static BlueToothRunErrorUtil instance;

    private BTREUInter  btreuInter;
    /**
     * Run time in seconds, read from the last matching 18-byte advertisement; isConnect compares
     * it with the saved run time.
     */
    private int ledRunTime;
    /**
     * Set from the server reply in BoxThread, then compared with the saved box time in isConnect
     * and copied into the run when newer.
     */
    private int boxTime=0;//盒子跑步时长
    private String boxDistance="0";//盒子里程

    public static BlueToothRunErrorUtil getInstance(){
        if(instance == null){
            instance = new BlueToothRunErrorUtil();
        }
        return instance;
    }

    public void setBtreuInter(BTREUInter btreuInter) {
        this.btreuInter = btreuInter;
    }

    public interface BTREUInter{
        void connectRun(RunData rd);
    }

    /**
     * Turns Bluetooth on when it is off and caches the LE scanner. The scanner can be null while
     * the adapter is still off, so connect fetches it again.
     */
    public BlueToothRunErrorUtil() {
        //判断是否支持蓝牙
        MainApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) MainApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Turns Bluetooth on if it is off.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
    }

    /**
     * Starts a low-latency scan that reports to scanCallback. It returns quietly when no scanner
     * is available; ConnectThread then sees no device and calls runErrorUpData after 10 seconds.
     */
    public void connect() {
        ScanSettings scanSetting = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        List<ScanFilter> bleScanFilters = new ArrayList<>();
        ScanFilter filter1 = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(HEART_RATE_MEASUREMENT)).build();
        ScanFilter filter2 = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(HEART_WATCH_SERVICE2)).build();
        ScanFilter filter3 = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(HEART_WATCH_SERVICE3)).build();
        bleScanFilters.add(filter1);
        bleScanFilters.add(filter2);
        bleScanFilters.add(filter3);
        if (bluetoothLeScanner == null) {
            bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        if (bluetoothLeScanner == null) {
            return;
        }
        bluetoothLeScanner.startScan(null,scanSetting, scanCallback);
    }

    public void stopConnect() {
        if (bluetoothLeScanner != null && scanCallback != null) {
            bluetoothLeScanner.stopScan(scanCallback);
        }
    }
    //5.0版本以上蓝牙搜索
    private ScanCallback scanCallback = new ScanCallback() {

        // Acts only when runDeviceName is set and the advertised name contains M3 or RUN.
        // BleUtils.parseData extracts the payload, and its length selects which of the two formats
        // to read.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (result.getScanRecord() != null){
                byte[] mBytes = BleUtils.parseData(result.getScanRecord().getBytes());
                if(mBytes !=null){
                    String scanRecord = BleUtils.ByteArrToHex(mBytes).trim();
                    String address = result.getDevice().getAddress();
                    String name = result.getDevice().getName();
                    if(name ==null){
                        return;
                    }
                    if(name.contains("M3") ||name.contains("RUN")){
                        if(!runDeviceName.equals("")){
                            // A 26-byte payload is decrypted. A decrypted packet starting 0x12
                            // 0x08 carries a 6-byte device number at offset 9 and a 4-byte step
                            // count at offset 17. Each is passed through TransformUtils.downByte
                            // before the hex-to-decimal conversion.
                            if(mBytes.length ==26){
                                YkBleParserTools tool = new YkBleParserTools();
                                byte[] decrypt = tool.BlePacketDecrypt(mBytes);
                                if(decrypt != null){
                                    String decryptStr=BleUtils.ByteArrToHex(decrypt).trim().replace(" ","");
                                    if(decryptStr.startsWith("1208")){
                                        Log.e("unconnect", "改装=="+decryptStr);
                                        byte[] byteEquipNum = new byte[6];
                                        System.arraycopy(decrypt,9, byteEquipNum,0,6);
                                        String equipNum = TransformUtils.bytesToHexString(TransformUtils.downByte(byteEquipNum));
                                        String m3DeivceId = new BigInteger(equipNum,16).toString(10);
                                        Log.e("unconnect", "改装=="+m3DeivceId);
                                        // On a match, the device is marked as seen, ctNum restarts
                                        // so ConnectThread measures from this sighting, and the
                                        // data flag is set.
                                        if(runDeviceName.equals(m3DeivceId)){
                                            isDevice=true;
                                            ctNum=0;
                                            byte[] byteStepNum = new byte[4];
                                            System.arraycopy(decrypt,17, byteStepNum,0,4);
                                            String stepNumStr = TransformUtils.bytesToHexString(TransformUtils.downByte(byteStepNum));
                                            String m3Step = new BigInteger(stepNumStr,16).toString(10);
                                            m3QsNum = Integer.parseInt(m3Step);
                                            isData=true;
                                        }
                                    }
                                }
                            }else if(mBytes.length ==18){
                                // An 18-byte payload identifies the device by its address with the
                                // colons removed, compared against the saved device id.
                                String m3RunDeviceId = address.replace(":","");
                                if(runDeviceName.equals(m3RunDeviceId)){
                                    String m3RunStr =TransformUtils.bytesToHexString(mBytes);
                                    isDevice=true;
                                    ctNum=0;
                                    // Hex characters 26-27 are byte 13, the speed in tenths: 0x5A
                                    // = 90 gives 9.0. Characters 22-25 are bytes 11-12, taken as
                                    // the run time.
                                    String m3SdHexStr =m3RunStr.substring(26,28);
                                    float m3SdFloot =TransformUtils.hexStringToAlgorism(m3SdHexStr);
                                    double m3SdNumTemp = m3SdFloot/10;
                                    String m3QsHexStr =m3RunStr.substring(22,26);
                                    int m3Qsnum = TransformUtils.hexStringToAlgorism(m3QsHexStr);
                                    ledRunTime = m3Qsnum ;
                                    m3SdNum = m3SdNumTemp;
                                    // A zero speed leaves isData false. A device that is seen but
                                    // reports no speed therefore ends in runErrorUpData after five
                                    // ticks of ConnectThread.
                                    if(m3SdNum !=0){
                                        isData=true;
                                    }
                                }

                            }
                        }
                    }
                }

            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Log.d("heart", "||BLE onBatchScanResults()");

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.d("heart", "||BLE onScanFailed()  errorCode="+errorCode);

        }
    };

    /**
     * Device id of the saved run; while it is empty, the scan callback ignores every result.
     */
    private String runDeviceName ="";
    private boolean isDevice = false;
    private boolean isData = false;
    /**
     * Seconds since the thread started or since the target was last seen; the scan callback resets
     * it to zero.
     */
    private int ctNum =0;
    /**
     * Seconds counted since the target was seen, used to give up when no non-zero data follows.
     */
    private int ctDataNum =0;
    int m3QsNum =0; //m3跑步步数
    double m3SdNum =0;     //m3设备跑步速度

    /**
     * Saved run loaded by runErrorConnect; the other methods read it without loading it again.
     */
    RunData rd;

    /**
     * BoxThread tick counter; the value 6 marks a successful server reply.
     */
    private int boxInt=0;
    //检测是否重连
    public void runErrorConnect(){
        isDevice =false;
        isData =false;
        boxFlag=false;
        boxInt=0;
        ctNum=0;
        ctDataNum=0;
        rd = DBManager.getInstance().getRunData();
        if(rd ==null){
            return;
        }
        if(rd.getDistance() ==null || !rd.getIsRun() || rd.getRunTime() ==null){//里程为null或不在跑步中
            DBManager.getInstance().deleteData();
            return;
        }
        runDeviceName = rd.getDeviceId();
        if(System.currentTimeMillis()-rd.getUpdataTime() >8*60*60*1000){//超过8小时,超过八小时就不能重连了
            runErrorUpData();
            return;
        }
        // A type 3 run first asks the server for box data; every other type scans for the device
        // directly.
        if(rd.getType() ==3){
            new BoxThread().start();
        }else {
            getInstance().connect();
            new ConnectThread().start();
        }

    }
    //连接线程
    class ConnectThread extends Thread{
        @Override
        public void run() {
            while (true){
                try{
                    sleep(1000);
                    ctNum++;
                    if(isDevice){
                        ctDataNum++;
                        if(isData){
                            if(rd.getType() == 3){
                                isConnect2();
                            }else {
                                isConnect();
                            }
                            break;
                        }else{
                            if(ctDataNum >=5){
                                runErrorUpData();
                                break;
                            }
                        }
                    }else {
                        if(ctNum >=10){
                            runErrorUpData();
                            break;
                        }
                    }
                    if(ctNum>15){
                        stopConnect();
                        break;
                    }
                }catch (InterruptedException e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Decides by run type: type 1 compares the device run time, type 2 accepts a run saved under
     * five minutes ago, and any other type uses server box data. The device check needs the
     * device's extra running time to match the wall-clock time since the save within 20 s.
     * Example: saved 600 s and device 660 s give 60,000 ms; an elapsed 70,000 ms leaves a gap of
     * 10,000 ms, so the run resumes.
     */
    public void isConnect(){
        boolean isLedRun = false;
        boolean isM3Run = false;
        boolean isPhoneRun =false;
        if( rd.getType()==1){
            isLedRun = true;
        }else if(rd.getType()==2){
            isM3Run = true;
        }else {
            isPhoneRun =true;
        }
        if(isLedRun){
            int newSteno =1;
            if(rd.getRunTime() !=null){
                newSteno = Integer.parseInt(rd.getRunTime());
            }
            int runerr = ledRunTime-newSteno;
            long erroTime = System.currentTimeMillis()-rd.getUpdataTime();
            // A device time below the saved time means the device counter restarted, so the run
            // cannot continue.
            if(newSteno >ledRunTime){//数据清楚，连接不上盒子
                runErrorUpData();
            }else {
                if(runerr*1000>erroTime){
                    erroTime = runerr*1000-erroTime;
                }else{
                    erroTime = erroTime-runerr*1000;
                }
                if(erroTime<20000){
                    btreuInter.connectRun(rd);
                }else{
                    runErrorUpData();
                }
            }
            stopConnect();
        }else if(isM3Run){
            int newSteno =1;
            Log.e("unconnect",""+System.currentTimeMillis());
            Log.e("unconnect",""+rd.getUpdataTime());
            Log.e("unconnect",""+(System.currentTimeMillis()-rd.getUpdataTime()));
            Log.e("unconnect",(!(System.currentTimeMillis()-rd.getUpdataTime()>=5*60*1000) && newSteno!=0)+"");
            // 5*60*1000 = 300,000 ms since the last save is the limit for resuming.
            if(System.currentTimeMillis()-rd.getUpdataTime()>=5*60*1000){
                runErrorUpData();
            }else {
                btreuInter.connectRun(rd);
            }
            stopConnect();
        }else if(isPhoneRun){
            // Overlapping server replies from BoxThread can each call isConnect, so boxFlag lets
            // this branch run once per attempt. Setting it also stops BoxThread from sending
            // further requests.
            if(boxFlag){
                return;
            }
            boxFlag =true;
            int newSteno =1;
            if(rd.getBoxTime() !=null ){
                newSteno = Integer.parseInt(rd.getBoxTime());
            }
            int runerr = boxTime-newSteno;
            // A server time behind the saved box time falls back to scanning for the device.
            if(newSteno >boxTime){//数据清楚，连接不上盒子
                getInstance().connect();
                new ConnectThread().start();
            }else {
                long erroTime = System.currentTimeMillis()-rd.getBoxUpdataTime();
                if(runerr*1000>erroTime){
                    erroTime = runerr*1000-erroTime;
                }else{
                    erroTime = erroTime-runerr*1000;
                }
                if(erroTime<20000){//允许的误差内
                    int newSteno1 =1;
                    if(rd.getBoxTime() !=null ){
                        newSteno1 = Integer.parseInt(rd.getBoxTime());
                    }
                    // The server's time and distance replace the run's values only when its time
                    // is ahead of the saved one and its distance is not "0".
                    if(boxTime>newSteno1){
                        if(!boxDistance.equals("0")){
                            rd.setRunTime(boxTime+"");                          //取服务器上的数据
                            rd.setDistance(boxDistance);
                        }
                    }
                    btreuInter.connectRun(rd);
                }else{
                    getInstance().connect();
                    new ConnectThread().start();
                }
            }
        }
    }
    //检测是否重连
    public void isConnect2(){
        boolean isLedRun = false;
        boolean isPhoneRun =false;

        if( rd.getType()==1 || (rd.getType()!=2 && !rd.getIsGz())){
            isLedRun = true;
        }else {
            isPhoneRun =true;
        }
        if(isLedRun){
            int newSteno =1;
            if(rd.getRunTime() !=null){
                newSteno = Integer.parseInt(rd.getRunTime());
            }
            int runerr = ledRunTime-newSteno;
            long erroTime = System.currentTimeMillis()-rd.getUpdataTime();
            if(newSteno >ledRunTime){
                runErrorUpData();
            }else {
                if(runerr*1000>erroTime){
                    erroTime = runerr*1000-erroTime;
                }else{
                    erroTime = erroTime-runerr*1000;
                }
                if(erroTime<20000){
                    btreuInter.connectRun(rd);
                }else{
                    runErrorUpData();
                }
            }
        }else if(isPhoneRun){
            int newSteno =1;
            Log.e("reconnect",""+System.currentTimeMillis());
            Log.e("reconnect",""+rd.getUpdataTime());
            Log.e("reconnect",""+(System.currentTimeMillis()-rd.getUpdataTime()));
            Log.e("reconnect",(!(System.currentTimeMillis()-rd.getUpdataTime()>=5*60*1000) && newSteno!=0)+"");
            if(System.currentTimeMillis()-rd.getUpdataTime()>=5*60*1000){
                runErrorUpData();
            }else {
                btreuInter.connectRun(rd);
            }
        }
        stopConnect();
    }
    private boolean boxFlag = false;
    /**
     * Asks the server for box data every 2 s. On the fifth tick, about 10 s in, it gives up and
     * scans instead. A successful reply sets boxInt to 6, so the next tick exits.
     */
    class BoxThread extends Thread{
        @Override
        public void run() {
            while (true){
                try{
                    sleep(2000);
                    boxInt++;
                    if(boxInt >5){
                        break;
                    }
                    if(boxInt ==5){
                        getInstance().connect();
                        new ConnectThread().start();
                        break;
                    }
                    if (!boxFlag){
                        // The query key is the device id with "phone" appended. A new request is
                        // sent on every tick while boxFlag is false, so several can be in flight
                        // at once.
                        RetrofitClient.getInstance().getApi().getRefitData(runDeviceName+"phone").enqueue(new retrofit2.Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if(response.body()!=null){
                                    if(!response.body().toString().equals("")){
                                        Log.e("scannnnn", response.body().toString());
                                        // The body arrives as escaped JSON with nested objects
                                        // quoted as strings. Unescaping it and dropping the quotes
                                        // around braces gives plain JSON that JSONObject and Gson
                                        // can read.
                                        String attr =StringEscapeUtils.unescapeJava(response.body().toString()).replace("\"{", "{").replace("}\"", "}");
                                            try {
                                                JSONObject jsonObject =new JSONObject(attr);
                                                String data = jsonObject.getString("data");
                                                // A data value that itself holds a status field
                                                // counts as no box data, and the next tick retries.
                                                if(data.contains("status")){
                                                    return;
                                                }
                                                RefitDataBean bean = gson.fromJson(attr, RefitDataBean.class);
                                                if(bean.getStatus() ==0){
                                                    if(bean.getData() != null){
                                                        boxTime = bean.getData().getTime();
                                                        // Formatted to three decimals, matching distance
                                                        // strings such as "0.000".
                                                        boxDistance = doubleToStr3(bean.getData().getDistance());
                                                        boxInt=6;
                                                        isConnect();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                            }
                        });
                    }
                }catch (InterruptedException e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Formats to one decimal with a period separator whatever the device locale. DecimalFormat's
     * "#" drops the leading zero, so 0.5 becomes ".5" and is patched to "0.5"; 9.04 gives "9.0".
     */
    public String doubleToStr(double lat){
        DecimalFormat df=new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        String lp=df.format(lat);
        if(lp.startsWith(".")){
            lp="0"+lp;
        }
        return lp;
    }

    //运动断网时上传数据
    public void runErrorUpData(){
        SPUtils.getInstance().setString("rlbBean","");
        Log.e("unconnect", "runErrorUpData");
        stopConnect();
        AppUtils.runStop(runDeviceName);
        if(rd.getIp() !=null){
            AppUtils.exitLogin2();
            AppUtils.leaveRunLine2();
        }
        if(rd !=null){
            if(!rd.getDistance().equals("0.000")){
                // Average speed in km/h: distance times 1000 divided by seconds, then times 3.6.
                // Example: "1.500" over "600" gives 1500/600 = 2.5, then 9.0, sent as "9.0".
                float distance= Float.valueOf(rd.getDistance());
                float a=distance*1000;
                float b =Integer.parseInt(rd.getRunTime());
                float c =a/b;
                float speedNum =c*3600/1000;
                // The weight falls back to "60" when the user's weight is missing, empty or zero.
                String weight = "60";
                if(MainApplication.getInstance().getLub() !=null){
                    if(MainApplication.getInstance().getLub().getWeight()!=null){
                        weight =MainApplication.getInstance().getLub().getWeight();
                    }
                }
                if(weight.equals("")){
                    weight ="60";
                }else{
                    if(Float.valueOf(weight) ==0f){
                        weight ="60";
                    }
                }
                if(distance>0.05){
                    final RunData upRd = rd;
                    // On an empty reply or a network failure, the run goes to keepRun. That
                    // callback fires after deleteData below has already cleared the store.
                    RetrofitClient.getInstance().getApi().upRunData(rd.getDeviceId(),rd.getKcal(),rd.getDistance(),rd.getHouseId(),rd.getRoadId(),rd.getRunTime(),rd.getSpeedList(),"",rd.getUid(),doubleToStr(speedNum),weight,rd.getRefitHash()+"phone","").enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if(response.body() ==null || response.body().toString().equals("")){
                                keepRun(upRd);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            keepRun(upRd);
                        }
                    });
                }
            }
        }
        // Runs whether or not an upload was sent, so the local run is gone unless keepRun later
        // restores it.
        DBManager.getInstance().deleteData();
        BlueToothUtil.getInstance().setDataUpdataFlag(false);
        MainApplication.newIsHeart = false;
        SPUtils.getInstance().setString("blueToothNfcAddress","");
        EventBusUtil.sendEvent(new Event<String>(10,"", -1));
    }

    //上传失败：本地没有新的跑步记录时放回这条，下次启动时再传
    private void keepRun(RunData run){
        // The null check keeps a run started after the failed upload from being overwritten by
        // this older one.
        if(DBManager.getInstance().getRunData() ==null){
            DBManager.getInstance().upDataRunData(run);
        }
    }

    /**
     * Parses server replies in BoxThread.
     */
    Gson gson =new Gson();
    /**
     * Three-decimal counterpart of doubleToStr: 2.5 gives "2.500", and 0.25 gives "0.250" after
     * the leading-zero patch.
     */
    public String doubleToStr3(double lat){
        DecimalFormat df=new DecimalFormat("#.000", DecimalFormatSymbols.getInstance(Locale.US));
        String lp=df.format(lat);
        if(lp.startsWith(".")){
            lp="0"+lp;
        }
        return lp;
    }

}
