/*
 * Carries the live runners of a room as UserInfosBean entries, one per runner, with identity, sex,
 * device and progress. Distance, time and speed arrive as Strings and schedule as an int, so
 * callers convert them before computing.
 */
package com.qualemex.sport.bean;

import java.util.List;

/**
 * 房间服务器 type 3 消息的 data：房间里所有跑友的实时数据
 */
public class RunUserDataBean {

    /**
     * getUserInfos returns the stored list itself, not a copy, and it stays null until it is set.
     */
    private List<UserInfosBean> userInfos;

    public List<UserInfosBean> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<UserInfosBean> userInfos) {
        this.userInfos = userInfos;
    }

    public static class UserInfosBean {

        /**
         * Same type as UpRunUserDataBean.userId, so ids sent up and ids received can be compared
         * directly as Strings.
         */
        private String userId;
        private String wxName;
        /**
         * An int here but a String in UpRunUserDataBean, so a value from the upload side needs
         * converting before it is compared with this one.
         */
        private int sex;
        private String deviceId;
        private String runDistance;
        private String runTime;
        private String speed;
        private int schedule;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getWxName() {
            return wxName;
        }

        public void setWxName(String wxName) {
            this.wxName = wxName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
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

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public int getSchedule() {
            return schedule;
        }

        public void setSchedule(int schedule) {
            this.schedule = schedule;
        }
    }
}
