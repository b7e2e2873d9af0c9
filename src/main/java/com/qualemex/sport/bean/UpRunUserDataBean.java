/*
 * Payload of an outgoing run message: who is running (userId, wxName, sex, headImage), on which
 * device, and how far and how long. Every field is a String, sex included. Int sex values from
 * RunUserDataBean.UserInfosBean or WeChatLoginBean therefore need String.valueOf before they are
 * set here.
 */
package com.qualemex.sport.bean;

public class UpRunUserDataBean {

    private String userId;
    private String deviceId;
    /**
     * Named headImage here, while other beans use headImgUrl, so copying an avatar across takes an
     * explicit assignment.
     */
    private String headImage;
    private String runDistance;
    private String runTime;
    private String sex;
    private String wxName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(String runDistance) {
        this.runDistance = runDistance;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }
}
