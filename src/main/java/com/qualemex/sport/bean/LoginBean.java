/*
 * Holds a login result: userInfo is the account's identity record, userSign a signing string and
 * userInfoList the accounts offered for switching. Because the whole object is serialized with
 * Gson, which maps JSON keys to field names, renaming a field here leaves it null when older
 * stored JSON is read back.
 */
package com.qualemex.sport.bean;

import java.util.List;

/**
 * 登录结果，整体以 Gson 存入 companyIdArr
 */
public class LoginBean {

    /**
     * Null when absent, so every access to UserInfoBean must go through a null check.
     */
    private UserInfoBean userInfo;
    /**
     * 腾讯 IM 签名
     */
    private String userSign;
    /**
     * 可切换的账号
     */
    private List<UserInfoListBean> userInfoList;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public List<UserInfoListBean> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<UserInfoListBean> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public static class UserInfoBean {

        /**
         * Numeric account id, while UserInfoListBean.userId is a String, so matching the two needs
         * String.valueOf or parsing.
         */
        private int id;
        /**
         * Each of these four identifiers is an independent String; none is required, so unset ones
         * stay null.
         */
        private String phoneNumber;
        private String email;
        private String appWxId;
        private String faceBookId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAppWxId() {
            return appWxId;
        }

        public void setAppWxId(String appWxId) {
            this.appWxId = appWxId;
        }

        public String getFaceBookId() {
            return faceBookId;
        }

        public void setFaceBookId(String faceBookId) {
            this.faceBookId = faceBookId;
        }
    }

    public static class UserInfoListBean {

        /**
         * A String id, so equality checks need equals rather than ==.
         */
        private String userId;
        private String nickName;
        private String headImgUrl;
        private String companyName;
        /**
         * 切换账号列表中的选中状态
         */
        private boolean flag;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        /**
         * Defaults to false; being a field, flag is also written out by Gson, so a selection made
         * before serializing is stored with the login data.
         */
        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
