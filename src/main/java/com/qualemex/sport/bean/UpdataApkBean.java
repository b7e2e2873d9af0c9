/*
 * Holds the reply to an update check. status says whether a newer build exists, and data gives its
 * versionName, change log and download link.
 */
package com.qualemex.sport.bean;

public class UpdataApkBean {

    /**
     * 0 有新版本
     */
    private int status;
    /**
     * Read this only after checking status, since it describes the version that status 0 reports.
     * The getter returns it unchecked and possibly null.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String versionName;
        private String log;
        private String downLoadUrl;

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }
    }
}
