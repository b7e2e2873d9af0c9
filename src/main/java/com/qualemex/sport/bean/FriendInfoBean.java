/*
 * Models a user-profile response: status and msg at the top, and a DataBean with display fields,
 * counts and relation flags. Every field is an int or a String, so a missing JSON key leaves an
 * int at 0 and a String at null.
 */
package com.qualemex.sport.bean;

public class FriendInfoBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String headImgUrl;
        private String wxName;
        private String label;
        /**
         * 1 男，2 女
         */
        private int sex;
        /**
         * The counts default to 0 when absent, which cannot be told apart from a real zero.
         */
        private int careCount;
        private int fansCount;
        private int dynamicCount;
        private int isOneself;
        /**
         * 我关注了对方
         */
        private int isAttend;
        /**
         * 对方关注了我
         */
        private int isBeAttend;
        private int isFriend;
        /**
         * 我已拉黑对方
         */
        private int isDefriend;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getWxName() {
            return wxName;
        }

        public void setWxName(String wxName) {
            this.wxName = wxName;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Returns 0 when the key is absent, a value that is neither 1 nor 2.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getCareCount() {
            return careCount;
        }

        public void setCareCount(int careCount) {
            this.careCount = careCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(int dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public int getIsOneself() {
            return isOneself;
        }

        public void setIsOneself(int isOneself) {
            this.isOneself = isOneself;
        }

        /**
         * isAttend and isBeAttend are separate one-way flags; when both are set, the follow goes
         * both ways.
         */
        public int getIsAttend() {
            return isAttend;
        }

        public void setIsAttend(int isAttend) {
            this.isAttend = isAttend;
        }

        public int getIsBeAttend() {
            return isBeAttend;
        }

        public void setIsBeAttend(int isBeAttend) {
            this.isBeAttend = isBeAttend;
        }

        public int getIsFriend() {
            return isFriend;
        }

        public void setIsFriend(int isFriend) {
            this.isFriend = isFriend;
        }

        /**
         * Reads 0 when the key is absent, the same as "not blocked".
         */
        public int getIsDefriend() {
            return isDefriend;
        }

        public void setIsDefriend(int isDefriend) {
            this.isDefriend = isDefriend;
        }
    }
}
