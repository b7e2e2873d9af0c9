/*
 * Holds a Facebook sign-in result as four String fields with plain accessors; any of them may be
 * null, because nothing here checks or defaults them.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;

/**
 * Facebook 登录拿到的用户信息，经 EventBus 与 Intent 传递，并以 Gson 存入 threeStrJson
 */
public class FaceBookLoginBean implements Serializable {

    private String userId;
    private String email;
    private String nickName;
    /**
     * 头像地址
     */
    private String url;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
