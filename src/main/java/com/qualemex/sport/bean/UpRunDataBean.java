/*
 * Outgoing envelope to the room server. It holds the routing fields from, to, roadId and houseNum,
 * a message type, an id, text, and a UpRunUserDataBean payload in data. Every scalar is a String,
 * type and roadId included, so numbers are turned into text before sending: HouseListBean.roadId
 * 12 is set as "12", unlike RunBean's int type on the receiving side.
 */
package com.qualemex.sport.bean;

/**
 * 发给房间服务器的运动数据消息（type 1），以 Gson 序列化
 */
public class UpRunDataBean {

    private String from;
    private String roadId;
    private String houseNum;
    private String to;
    private String type;
    private String msgId;
    private String msg;
    /**
     * Because Gson serializes this object, the payload's field names become the keys inside data.
     */
    private UpRunUserDataBean data;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UpRunUserDataBean getData() {
        return data;
    }

    public void setData(UpRunUserDataBean data) {
        this.data = data;
    }
}
