/*
 * Index data made of two lists. Banners each carry an image string, a redirect URL and a redirect
 * title. Roads each describe one line with images, names, counts, flags and a map file address.
 * RunIndexBean and BannerListBean are not Serializable; only RoadListBean is, so a single road can
 * be passed on alone.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;
import java.util.List;

public class RunIndexBean {


    /**
     * Both lists stay null until they are set, so callers must tell a null list apart from an
     * empty one.
     */
    private List<BannerListBean> bannerList;
    private List<RoadListBean> roadList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<RoadListBean> getRoadList() {
        return roadList;
    }

    public void setRoadList(List<RoadListBean> roadList) {
        this.roadList = roadList;
    }

    /**
     * Three strings: the banner image, a redirect URL and a redirect title, each of which may be
     * null on its own.
     */
    public static class BannerListBean {

        private String redirectUrl;
        private String banner;
        private String redirectTitle;

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getRedirectTitle() {
            return redirectTitle;
        }

        public void setRedirectTitle(String redirectTitle) {
            this.redirectTitle = redirectTitle;
        }
    }

    /**
     * Every field here is a primitive or a String, so Java serialization of a road needs no extra
     * handling.
     */
    public static class RoadListBean implements Serializable {
        /**
         * createTime and updatetime are strings, and no format is enforced here.
         */
        private String createTime;
        private String sponsorImage;
        /**
         * roadBackgoudImage, roadBackgoudBigImage, sponsorImage, sharedImage and newThumbnail are
         * five separate image strings, and each may be null independently.
         */
        private String roadBackgoudImage;
        /**
         * isDispark, state and type are int codes with no named constants here, so 0 is both the
         * default and a possible real value.
         */
        private int isDispark;
        private String roadBackgoudBigImage;
        /**
         * The same kind of count can come in two forms: heatPeopleNum as an int and
         * heatPeopleNumStr as a String. Nothing here keeps those two in step, and currentNum is a
         * String as well.
         */
        private String currentNum;
        private int id;
        private int state;
        private String updatetime;
        private String heatPeopleNumStr;
        private String newThumbnail;
        /**
         * isShowNew has two accessor pairs: isShowNew with setShowNew, and isIsShowNew with
         * setIsShowNew. Both read and write this one field, so each pair sees the other's writes.
         */
        private boolean isShowNew;
        /**
         * lineDistance is a String, so computing with it needs parsing, and a non-numeric value
         * fails at that parsing step rather than here.
         */
        private String lineDistance;
        private String sponsorName;
        private String lineName;
        private String sharedImage;
        private int heatPeopleNum;
        private int type;
        private String roadMapFileAddress;

        public boolean isShowNew() {
            return isShowNew;
        }

        public void setShowNew(boolean showNew) {
            isShowNew = showNew;
        }

        public boolean isHotFlag() {
            return hotFlag;
        }

        public void setHotFlag(boolean hotFlag) {
            this.hotFlag = hotFlag;
        }

        /**
         * hotFlag is declared after its accessors, has only one accessor pair, and defaults to
         * false.
         */
        private boolean hotFlag;


        public String getRoadMapFileAddress() {
            return roadMapFileAddress;
        }

        public void setRoadMapFileAddress(String roadMapFileAddress) {
            this.roadMapFileAddress = roadMapFileAddress;
        }

        public String getSponsorName() {
            return sponsorName;
        }

        public void setSponsorName(String sponsorName) {
            this.sponsorName = sponsorName;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public int getHeatPeopleNum() {
            return heatPeopleNum;
        }

        public void setHeatPeopleNum(int heatPeopleNum) {
            this.heatPeopleNum = heatPeopleNum;
        }


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSharedImage() {
            return sharedImage;
        }

        public void setSharedImage(String sharedImage) {
            this.sharedImage = sharedImage;
        }

        public String getLineDistance() {
            return lineDistance;
        }

        public void setLineDistance(String lineDistance) {
            this.lineDistance = lineDistance;
        }

        /**
         * Works on the same field as isShowNew and setShowNew, so either pair can be used without
         * changing the other.
         */
        public boolean isIsShowNew() {
            return isShowNew;
        }

        public void setIsShowNew(boolean isShowNew) {
            this.isShowNew = isShowNew;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSponsorImage() {
            return sponsorImage;
        }

        public void setSponsorImage(String sponsorImage) {
            this.sponsorImage = sponsorImage;
        }

        public String getRoadBackgoudImage() {
            return roadBackgoudImage;
        }

        public void setRoadBackgoudImage(String roadBackgoudImage) {
            this.roadBackgoudImage = roadBackgoudImage;
        }

        public int getIsDispark() {
            return isDispark;
        }

        public void setIsDispark(int isDispark) {
            this.isDispark = isDispark;
        }

        public String getRoadBackgoudBigImage() {
            return roadBackgoudBigImage;
        }

        public void setRoadBackgoudBigImage(String roadBackgoudBigImage) {
            this.roadBackgoudBigImage = roadBackgoudBigImage;
        }

        public String getCurrentNum() {
            return currentNum;
        }

        public void setCurrentNum(String currentNum) {
            this.currentNum = currentNum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getHeatPeopleNumStr() {
            return heatPeopleNumStr;
        }

        public void setHeatPeopleNumStr(String heatPeopleNumStr) {
            this.heatPeopleNumStr = heatPeopleNumStr;
        }

        public String getNewThumbnail() {
            return newThumbnail;
        }

        public void setNewThumbnail(String newThumbnail) {
            this.newThumbnail = newThumbnail;
        }
    }
}
