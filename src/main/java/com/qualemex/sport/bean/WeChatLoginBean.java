/*
 * Carries the WeChat login profile: openId, unionid, nickname, avatar and sex. Gson uses these
 * field names as its JSON keys by default. Renaming a field therefore stops JSON already stored in
 * threeStrJson from filling that field when it is read back.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;

/**
 * 微信登录拿到的用户信息，经 EventBus 与 Intent 传递，并以 Gson 存入 threeStrJson
 */
public class WeChatLoginBean implements Serializable {

    private String openId;
    private String unionid;
    private String nickName;
    private String headImgUrl;
    private int sex;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
