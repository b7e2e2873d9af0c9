/*
 * Holds a single avatar URL string, null until setHeadImgUrl is called.
 */
package com.qualemex.sport.bean;

public class QueryUserInfoBean {

    private String headImgUrl;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
