/*
 * Groups heart-rate chart data: sportStatistics holds totals for the period and viewDataList holds
 * one min/max heart pair per bucket. The list length depends on the period, e.g. 31 items for a
 * 31-day month against 12 for a year, so readers should go by the list's size rather than assume a
 * fixed count.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class HeartDataBean {

    private SportStatisticsBean sportStatistics;
    /**
     * 月视图每天一项，年视图 12 项
     */
    private List<ViewDataListBean> viewDataList;

    public SportStatisticsBean getSportStatistics() {
        return sportStatistics;
    }

    public void setSportStatistics(SportStatisticsBean sportStatistics) {
        this.sportStatistics = sportStatistics;
    }

    public List<ViewDataListBean> getViewDataList() {
        return viewDataList;
    }

    public void setViewDataList(List<ViewDataListBean> viewDataList) {
        this.viewDataList = viewDataList;
    }

    public static class SportStatisticsBean {

        /**
         * 秒
         */
        private int totalDuration;
        private int sportCount;
        private int totalCal;

        public int getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(int totalDuration) {
            this.totalDuration = totalDuration;
        }

        public int getSportCount() {
            return sportCount;
        }

        public void setSportCount(int sportCount) {
            this.sportCount = sportCount;
        }

        public int getTotalCal() {
            return totalCal;
        }

        public void setTotalCal(int totalCal) {
            this.totalCal = totalCal;
        }
    }

    public static class ViewDataListBean {

        /**
         * Both bounds default to 0 when absent, so a bucket without data reads as a min and max of
         * 0 rather than as missing.
         */
        private int minHeart;
        private int maxHeart;

        public int getMinHeart() {
            return minHeart;
        }

        public void setMinHeart(int minHeart) {
            this.minHeart = minHeart;
        }

        public int getMaxHeart() {
            return maxHeart;
        }

        public void setMaxHeart(int maxHeart) {
            this.maxHeart = maxHeart;
        }
    }
}
