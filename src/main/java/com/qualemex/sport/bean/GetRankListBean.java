/*
 * Holds a ranking result: rankList carries the ordered entries and myRank a single separate row.
 * Both nested beans share headImgUrl, wxName and distance, but only RankListBean adds userId and
 * the iscare follow state. Nothing here sorts or numbers entries, so order and rank values are
 * whatever was set.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class GetRankListBean {

    /**
     * 未上榜时为 null
     */
    private MyRankBean myRank;
    private List<RankListBean> rankList;

    public MyRankBean getMyRank() {
        return myRank;
    }

    public void setMyRank(MyRankBean myRank) {
        this.myRank = myRank;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankListBean> rankList) {
        this.rankList = rankList;
    }

    public static class MyRankBean {

        /**
         * Defaults to 0 when unset; read it only after checking that myRank itself is not null.
         */
        private int rank;
        private String headImgUrl;
        private String wxName;
        /**
         * 米
         */
        private int distance;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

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

    public static class RankListBean {

        /**
         * 名次，由界面按顺序重新编号
         */
        private int id;
        /**
         * The stable identity of the person, because id is rewritten as a display position;
         * lookups and actions by person must use userId.
         */
        private int userId;
        private String headImgUrl;
        private String wxName;
        /**
         * 米
         */
        private int distance;
        /**
         * 0 未关注，1 已关注，2 互相关注
         */
        private int iscare;

        /**
         * Since the value is renumbered in order, it equals the list index plus one only after
         * that renumbering, e.g. 1 for the first row of rankList.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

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

        /**
         * Meters as an int: 12345 shows as 12.35 km after dividing by 1000.0 and rounding to two
         * places.
         */
        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getIscare() {
            return iscare;
        }

        public void setIscare(int iscare) {
            this.iscare = iscare;
        }
    }
}
