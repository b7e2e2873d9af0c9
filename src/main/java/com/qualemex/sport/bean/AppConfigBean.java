/*
 * Carries start-up configuration as plain values: URL strings for the privacy policy, the user
 * agreement and the login, start and index background images, plus redirect targets for the start
 * and index images. It also holds two int timing values for the start image. Getters and setters
 * only copy values and check nothing, so any string may be null, and an int left unset reads as 0.
 */
package com.qualemex.sport.bean;

/**
 * 描述：启动广告页面
 */
public class AppConfigBean {

    private String appUserPrivacyUrl;
    private String loginBkUrl;
    private String startBkUrl;
    private String appUserAgreementUrl;

    public String getAppUserPrivacyUrl() {
        return appUserPrivacyUrl;
    }

    public void setAppUserPrivacyUrl(String appUserPrivacyUrl) {
        this.appUserPrivacyUrl = appUserPrivacyUrl;
    }

    /**
     * startBkShowTime and startBkForceTime are plain ints with no unit fixed here. A value missing
     * from the source data stays 0, which a caller cannot tell apart from an explicit 0.
     */
    private int startBkShowTime;
    private String startBkRedirectUrl;
    private String indexBkUrl;
    private String indexBkRedirectUrl;
    private int startBkForceTime;
    /**
     * Only the index image has a redirect title. The start image has a redirect URL but no
     * matching title field.
     */
    private String indexBkRedirectTitle;

    public int getStartBkShowTime() {
        return startBkShowTime;
    }

    public void setStartBkShowTime(int startBkShowTime) {
        this.startBkShowTime = startBkShowTime;
    }

    public String getLoginBkUrl() {
        return loginBkUrl;
    }

    public void setLoginBkUrl(String loginBkUrl) {
        this.loginBkUrl = loginBkUrl;
    }

    public String getStartBkRedirectUrl() {
        return startBkRedirectUrl;
    }

    public void setStartBkRedirectUrl(String startBkRedirectUrl) {
        this.startBkRedirectUrl = startBkRedirectUrl;
    }

    public String getStartBkUrl() {
        return startBkUrl;
    }

    public void setStartBkUrl(String startBkUrl) {
        this.startBkUrl = startBkUrl;
    }

    public String getAppUserAgreementUrl() {
        return appUserAgreementUrl;
    }

    public void setAppUserAgreementUrl(String appUserAgreementUrl) {
        this.appUserAgreementUrl = appUserAgreementUrl;
    }

    public String getIndexBkRedirectTitle() {
        return indexBkRedirectTitle;
    }

    public void setIndexBkRedirectTitle(String indexBkRedirectTitle) {
        this.indexBkRedirectTitle = indexBkRedirectTitle;
    }

    public int getStartBkForceTime() {
        return startBkForceTime;
    }

    public void setStartBkForceTime(int startBkForceTime) {
        this.startBkForceTime = startBkForceTime;
    }

    public String getIndexBkRedirectUrl() {
        return indexBkRedirectUrl;
    }

    public void setIndexBkRedirectUrl(String indexBkRedirectUrl) {
        this.indexBkRedirectUrl = indexBkRedirectUrl;
    }

    public String getIndexBkUrl() {
        return indexBkUrl;
    }

    public void setIndexBkUrl(String indexBkUrl) {
        this.indexBkUrl = indexBkUrl;
    }
}
