/*
 * Keeps one TCP connection to a server whose address, device and road identifiers come from the
 * stored RunData, and routes traffic in both directions. init builds the NettyTcpClient, registers
 * a listener and connects. Once status 1 is reported, a type 101 message is sent automatically.
 * Incoming type 3 and type 4 messages are decoded into beans and passed to the registered
 * SocketInter. The send methods build JSON and all funnel through nettySendMsg, which drops the
 * message unless the client exists and reports itself connected.
 */
package com.qualemex.sport.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.bean.RunBean;
import com.qualemex.sport.bean.RunUserDataBean;
import com.qualemex.sport.bean.RunUserToUBean;
import com.qualemex.sport.bean.UpRunDataBean;
import com.qualemex.sport.bean.UpRunUserDataBean;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;
import com.qualemex.sport.netty.NettyClientListener;
import com.qualemex.sport.netty.NettyTcpClient;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketUtil {
    /**
     * Shared singleton; stopSocker sets it back to null, so the next getInstance call creates a
     * fresh object with no SocketInter registered.
     */
    private static SocketUtil instance;
    public SocketInter getsInter() {
        return sInter;
    }

    public void setsInter(SocketInter sInter) {
        this.sInter = sInter;
    }

    /**
     * Receiver for decoded server messages; every callback is skipped while this is null, so
     * messages that arrive before registration are lost.
     */
    private SocketInter sInter;
    Gson gson=new Gson();

    /**
     * Non-null once init has built a client; every send path checks both this and getConnectStatus
     * before writing.
     */
    NettyTcpClient mNTC;

    public static SocketUtil getInstance(){
        if (instance==null){
            instance=new SocketUtil();
        }
        return instance;
    }
    /**
     * Calling this again is a no-op while a client exists, so to reconnect to a new address the
     * caller must call stopSocker first.
     */
    public void init(){
        if (mNTC != null) {
            return;
        }
        final RunData rd = DBManager.getInstance().getRunData();
        if(rd==null)return;
        if (rd.getIp() == null){
            return;
        }
        // Port and roadId are stored as strings; Integer.parseInt throws NumberFormatException if
        // either is not numeric, and then no client is assigned.
        mNTC = new NettyTcpClient(rd.getIp(), Integer.parseInt(rd.getPort()), rd.getDeviceId(), Integer.parseInt(rd.getRoadId()), rd.getHouseId(), 0);

        mNTC.setListener(new NettyClientListener() {
            @Override
            public void onMessageResponseClient(Object msg, int id) {
                Log.e("aaaaaaa", "||NETTY onMessageResponse:"+msg);
                if (mNTC != null && mNTC.getConnectStatus()) {
                    // The message is parsed twice: first into RunBean only to read its type, then
                    // its "data" member is pulled out as a string and parsed into the bean for
                    // that type. A missing "data" key throws JSONException, which is caught, so
                    // that message is dropped.
                    RunBean rb=gson.fromJson(String.valueOf(msg),RunBean.class);
                    if (rb.getType()==3){
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(msg));
                            RunUserDataBean rudb = gson.fromJson(jsonObject.getString("data"), RunUserDataBean.class);
                            if (sInter!=null){
                                sInter.UserRunUpdata(rudb,rb);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (rb.getType()==4){
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(msg));
                            RunUserToUBean rutoub = gson.fromJson(jsonObject.getString("data"), RunUserToUBean.class);
                            // Type 4 is delivered only when its target matches the stored userId,
                            // which defaults to "0". For example, with userId "12" stored,
                            // toUserId "12" triggers startGif and then showGifTv, while "13" is
                            // ignored.
                            if (SPUtils.getInstance().getString("userId","0").equals(rutoub.getToUserId())){
                                if (sInter!=null){
                                    Log.e("hudong",rutoub.getExpressionId()+"   ");
                                    sInter.startGif(rutoub.getExpressionId());
                                    sInter.showGifTv(rutoub.getExpressionId(),rutoub.getFromWxName(),rutoub.getToWxName(),rutoub.getFromHeadImage());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onClientStatusConnectChanged(int statusCode, int id) {
                // Only status code 1 is handled. It sends type 101 through orderData with no
                // message id; Connect101 sends the same type with a caller-supplied id.
                if (statusCode == 1) {
                    //发送长连接101
                    if (mNTC != null && mNTC.getConnectStatus()) {
                        JSONObject jsonObject = new JSONObject();
                        String reqContent = mNTC.orderData(jsonObject,101,"连接成功");
                        if (!TextUtils.isEmpty(reqContent)) {
                            nettySendMsg(reqContent);
                        }
                    }
                }
            }

        });
        mNTC.connect();
    }

    /**
     * Disconnects and clears both the client and the singleton. Callers that keep an old reference
     * would hold an object with no client, so all of its sends are dropped.
     */
    public void stopSocker(){
        if(mNTC!=null){
            mNTC.disconnect();
            mNTC=null;
            instance=null;
        }
    }
    /**
     * Shared write path. Content that is empty after trimming is skipped, and a failed write is
     * only logged through the listener, with no retry and no error returned to the caller.
     */
    private  void  nettySendMsg(String content) {
        if (mNTC != null && mNTC.getConnectStatus()) {
            if (TextUtils.isEmpty(content.trim())) {

            } else {
                mNTC.sendMsgToServer(content, new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture channelFuture) throws Exception {
                        if (!channelFuture.isSuccess()) {
                            Log.e("aaaaaaa", "||NETTY sendMsgToServer failed:" + content, channelFuture.cause());
                        }
                    }
                });
            }
        }
    }

    /**
     * Frames the payload with orderData, which takes no message id. If the client is disconnected
     * or framing returns an empty string, the call is silently dropped.
     */
    public void sendMessage(JSONObject jsonObject,int type,String msg){
        if (mNTC != null && mNTC.getConnectStatus()) {
            String reqContent = mNTC.orderData(jsonObject, type, msg);
            if (!TextUtils.isEmpty(reqContent)) {
                nettySendMsg(reqContent);
            }
        }
    }
    /**
     * Same as sendMessage, except that orderData2 also puts the caller's message id into the
     * frame.
     */
    public void sendMessage2(JSONObject jsonObject,int type,String msgid,String msg){
        if (mNTC != null && mNTC.getConnectStatus()) {
            String reqContent = mNTC.orderData2(jsonObject, type, msgid, msg);
            if (!TextUtils.isEmpty(reqContent)) {
                nettySendMsg(reqContent);
            }
        }
    }


    /**
     * 上报运动数据（userId、wxName、sex、headImage、deviceId、runDistance、runTime、speed）
     */
    public void sendRunData(String distance,int time,String msgid,String speed) {
        // The userId comes from SPUtils, while the name and sex come from the application's stored
        // user bean.
        JSONObject jsonObject = new JSONObject();
        String uid = SPUtils.getInstance().getString("userId", "0");
        RunData rd = DBManager.getInstance().getRunData();
        try {
            jsonObject.put("userId",uid);
            jsonObject.put("wxName",MainApplication.getInstance().getLub().getWxName());
            jsonObject.put("sex",MainApplication.getInstance().getLub().getSex());
            jsonObject.put("headImage","");
            jsonObject.put("deviceId",rd.getDeviceId());
            jsonObject.put("runDistance",distance);
            jsonObject.put("runTime",time);
            jsonObject.put("speed",speed);
        } catch (Exception e) {
            e.printStackTrace();
            // Any put failure replaces the object with null, so the report is skipped entirely
            // rather than sent with missing fields.
            jsonObject = null;
        }
        if (jsonObject != null) {
            sendMessage2(jsonObject, 1, msgid,"上报运动数据");
        }
    }

    /**
     * Builds the whole frame itself as a bean and serializes it with Gson, bypassing orderData.
     * The message type is the string "1", and no speed field is set.
     */
    public void sendRunData2(String distance,int time){
        RunData rd = DBManager.getInstance().getRunData();
        UpRunDataBean urdb = new UpRunDataBean();
        urdb.setFrom(rd.getDeviceId());
        urdb.setRoadId(rd.getRoadId());
        urdb.setHouseNum(rd.getHouseId());
        urdb.setTo("server");
        urdb.setType("1");
        // The current time in milliseconds serves as the message id, so two reports sent in the
        // same millisecond share an id.
        urdb.setMsgId(System.currentTimeMillis() + "");
        urdb.setMsg("上报运动数据");
        UpRunUserDataBean urudb = new UpRunUserDataBean();
        // The user id is taken from the stored RunData here, not from SPUtils as in sendRunData.
        urudb.setUserId(rd.getUid());
        urudb.setDeviceId(rd.getDeviceId());
        urudb.setHeadImage(MainApplication.getInstance().getLub().getHeadImgUrl());
        urudb.setRunDistance(distance);
        urudb.setRunTime(time + "");
        urudb.setSex(MainApplication.getInstance().getLub().getSex() + "");
        urudb.setWxName(MainApplication.getInstance().getLub().getWxName());
        urdb.setData(urudb);
        String json = gson.toJson(urdb);
        Log.e("updatajson",json);
        if (json != null) {
            nettySendMsg(json);
        }
    }

    /**
     * Manual variant of the automatic type 101 message sent on connect, carrying the given message
     * id through orderData2.
     */
    public void Connect101(String msgid) {
        if (mNTC != null && mNTC.getConnectStatus()) {
            JSONObject jsonObject = new JSONObject();
            String reqContent = mNTC.orderData2(jsonObject,101,msgid,"连接成功");
            if (!TextUtils.isEmpty(reqContent)) {
                nettySendMsg(reqContent);
            }
        }
    }
    /**
     * Callbacks for decoded messages: type 3 calls UserRunUpdata, and a matching type 4 calls
     * startGif and then showGifTv with the same expression id.
     */
    public interface SocketInter{

        void UserRunUpdata(RunUserDataBean rudb, RunBean rb);

        void startGif(int eid);

        void showGifTv(int eid, String fromuname, String touname, String fromuhead);
    }
}
