/*
 * Mirrors the nesting of the response: email and userId are read from an object under data, so a
 * parser fills them only when they sit inside that object, and getData is null when it is absent.
 */
package com.qualemex.sport.bean;

/**
 * faceBookCheck/wechatCheck 返回 status 1 时的 data：待绑定的邮箱与第三方用户 id
 */
public class FaceBookLoginEmailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String email;
        private String userId;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
