/*
 * Carries thirteen values and has no logic of its own: one int, expressionId, and twelve Strings.
 * Eight of the Strings form matching from and to groups of device id, head image, user id and
 * WxName fields. No constructor is declared, so the implicit no-argument one leaves every String
 * null and expressionId 0 until a setter runs, and no setter checks or converts what it stores.
 * equals, hashCode and toString come from Object, so two instances with the same values compare
 * unequal, and printing one shows only its class name and hash.
 */
package com.qualemex.sport.bean;

public class RunUserToUBean {

    private String companyId;
    /**
     * This is a primitive int, so an unset value and an explicit 0 look the same: a fresh instance
     * returns 0 from getExpressionId().
     */
    private int expressionId;
    private String expressionRedUrl;
    private String expressionWhiteUrl;
    private String expressionname;
    private String fromDeviceId;
    private String fromHeadImage;
    private String fromUserId;
    private String fromWxName;
    private String toDeviceId;
    private String toHeadImage;
    private String toUserId;
    private String toWxName;

    public String getCompanyId () {
        return companyId;
    }

    public void setCompanyId (String companyId) {
        this.companyId = companyId;
    }

    public int getExpressionId () {
        return expressionId;
    }

    public void setExpressionId (int expressionId) {
        this.expressionId = expressionId;
    }

    public String getExpressionRedUrl () {
        return expressionRedUrl;
    }

    public void setExpressionRedUrl (String expressionRedUrl) {
        this.expressionRedUrl = expressionRedUrl;
    }

    public String getExpressionWhiteUrl () {
        return expressionWhiteUrl;
    }

    public void setExpressionWhiteUrl (String expressionWhiteUrl) {
        this.expressionWhiteUrl = expressionWhiteUrl;
    }

    /**
     * This accessor pair spells the property with a lowercase n, so anything that resolves bean
     * properties from getter and setter names sees expressionname, not expressionName.
     */
    public String getExpressionname () {
        return expressionname;
    }

    public void setExpressionname (String expressionname) {
        this.expressionname = expressionname;
    }

    public String getFromDeviceId () {
        return fromDeviceId;
    }

    public void setFromDeviceId (String fromDeviceId) {
        this.fromDeviceId = fromDeviceId;
    }

    public String getFromHeadImage () {
        return fromHeadImage;
    }

    public void setFromHeadImage (String fromHeadImage) {
        this.fromHeadImage = fromHeadImage;
    }

    public String getFromUserId () {
        return fromUserId;
    }

    public void setFromUserId (String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromWxName () {
        return fromWxName;
    }

    public void setFromWxName (String fromWxName) {
        this.fromWxName = fromWxName;
    }

    public String getToDeviceId () {
        return toDeviceId;
    }

    public void setToDeviceId (String toDeviceId) {
        this.toDeviceId = toDeviceId;
    }

    public String getToHeadImage () {
        return toHeadImage;
    }

    public void setToHeadImage (String toHeadImage) {
        this.toHeadImage = toHeadImage;
    }

    public String getToUserId () {
        return toUserId;
    }

    public void setToUserId (String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToWxName () {
        return toWxName;
    }

    public void setToWxName (String toWxName) {
        this.toWxName = toWxName;
    }
}
