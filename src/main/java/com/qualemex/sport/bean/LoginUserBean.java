/*
 * Holds the user's profile: identity, name fields, sex, birth and location strings, body
 * measurements, avatar and three social counters. All fields are plain mutable values with no
 * validation, so the cached copy holds whatever was last set into it.
 */
package com.qualemex.sport.bean;

/**
 * 当前用户资料（mine/detail.do），缓存在 MainApplication 中
 */
public class LoginUserBean {

    /**
     * An int id, unlike the String userId in LoginBean.UserInfoListBean, so comparisons across the
     * two need a conversion.
     */
    private int userId;
    private String wxName;
    private String name;
    private String label;
    /**
     * 1 男，2 女，0 未设置
     */
    private int sex;
    /**
     * Free text; no date format is enforced here, so parse it with care.
     */
    private String birthday;
    private String country;
    private String province;
    private String city;
    /**
     * Height and weight are Strings, so arithmetic needs Double.parseDouble, which throws on null
     * or empty values.
     */
    private String height;
    private String weight;
    private String headImgUrl;
    /**
     * Counters default to 0 when absent, which cannot be told apart from a real zero.
     */
    private int careCount;
    private int fansCount;
    private int dynamicCount;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Values outside 0 to 2 pass through unchanged, so display code needs a default branch.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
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
}
