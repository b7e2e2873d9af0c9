/*
 * Holds the detail of one route in three parts: a RoadInfoBean with the route's name, distance,
 * thumbnail and head counts, a list of HouseListBean rooms that each carry their own UserListBean
 * avatars, and a WeekChampionUserBean for this week's leader. Every class here only holds values
 * with getters and setters. No method checks, converts or defaults any value, so callers must
 * parse and null-check the data themselves.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class RoadDetailBean {

    private RoadInfoBean roadInfo;
    /**
     * getHouseList returns this same list object, not a copy, so changes made through the returned
     * list show up in this bean.
     */
    private List<HouseListBean> houseList;
    /**
     * 本周无人跑过时为 null
     */
    private WeekChampionUserBean weekChampionUser;

    public RoadInfoBean getRoadInfo() {
        return roadInfo;
    }

    public void setRoadInfo(RoadInfoBean roadInfo) {
        this.roadInfo = roadInfo;
    }

    public List<HouseListBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HouseListBean> houseList) {
        this.houseList = houseList;
    }

    /**
     * Callers must test the result for null before reading headImgUrl, wxName or distance from it.
     */
    public WeekChampionUserBean getWeekChampionUser() {
        return weekChampionUser;
    }

    public void setWeekChampionUser(WeekChampionUserBean weekChampionUser) {
        this.weekChampionUser = weekChampionUser;
    }

    /**
     * Every field here is a String, numbers included, so lineDistance, heatPeopleNumStr and
     * currentNum must be parsed before any arithmetic.
     */
    public static class RoadInfoBean {

        private String newThumbnail;
        private String lineName;
        /**
         * km
         */
        private String lineDistance;
        private String heatPeopleNumStr;
        private String currentNum;

        public String getNewThumbnail() {
            return newThumbnail;
        }

        public void setNewThumbnail(String newThumbnail) {
            this.newThumbnail = newThumbnail;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getLineDistance() {
            return lineDistance;
        }

        public void setLineDistance(String lineDistance) {
            this.lineDistance = lineDistance;
        }

        public String getHeatPeopleNumStr() {
            return heatPeopleNumStr;
        }

        public void setHeatPeopleNumStr(String heatPeopleNumStr) {
            this.heatPeopleNumStr = heatPeopleNumStr;
        }

        public String getCurrentNum() {
            return currentNum;
        }

        public void setCurrentNum(String currentNum) {
            this.currentNum = currentNum;
        }
    }

    /**
     * One room on the route. userCount and userList are set separately, so nothing here keeps the
     * count equal to the list size.
     */
    public static class HouseListBean {

        private String houseName;
        /**
         * An int here, while RunBean.houseNum and UpRunDataBean.houseNum are Strings, so the value
         * must be converted when passed between them.
         */
        private int houseNumber;
        /**
         * 满 20 人不能进入
         */
        private int userCount;
        private String password;
        /**
         * An int here, while UpRunDataBean.roadId is a String; for example, 12 is sent as "12".
         */
        private int roadId;
        /**
         * 房间里有我关注的人
         */
        private boolean isContanisCare;
        private List<UserListBean> userList;

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public int getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(int houseNumber) {
            this.houseNumber = houseNumber;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getRoadId() {
            return roadId;
        }

        public void setRoadId(int roadId) {
            this.roadId = roadId;
        }

        /**
         * These are bean-style accessors for a boolean field already named isContanisCare, which
         * gives the doubled Is. Rename the field and its accessors together.
         */
        public boolean isIsContanisCare() {
            return isContanisCare;
        }

        public void setIsContanisCare(boolean isContanisCare) {
            this.isContanisCare = isContanisCare;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * Each entry keeps only an avatar URL and no user id, so it cannot be matched to a runner
         * in RunUserDataBean.
         */
        public static class UserListBean {

            private String headImgUrl;

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }
        }
    }

    /**
     * distance is an int count of metres, while RoadInfoBean.lineDistance is a km String.
     * Comparing them needs a factor of 1000: lineDistance "5" matches distance 5000.
     */
    public static class WeekChampionUserBean {

        private String headImgUrl;
        private String wxName;
        /**
         * 米
         */
        private int distance;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getWxName() {
            return wxName;
        }

        public void setWxName(String wxName) {
            this.wxName = wxName;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }
}
