/*
 * Holds running totals for a period plus topData, one distance value per chart bucket. Units
 * differ by field, seconds and meters in the totals, so convert before display, e.g. 5250 meters
 * is 5.25 km.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class MyRunDataBean {

    /**
     * Seconds as a double; 3725 shows as 1:02:05 after dividing by 3600 and 60 and taking
     * remainders.
     */
    private double totalRunSeconds;
    private int totalRunCounts;
    private double totalDistanceMeters;
    private double totalRunKcal;
    /**
     * 月：每天一项；年：12 项
     */
    private List<TopDataBean> topData;

    public double getTotalRunSeconds() {
        return totalRunSeconds;
    }

    public void setTotalRunSeconds(double totalRunSeconds) {
        this.totalRunSeconds = totalRunSeconds;
    }

    public int getTotalRunCounts() {
        return totalRunCounts;
    }

    public void setTotalRunCounts(int totalRunCounts) {
        this.totalRunCounts = totalRunCounts;
    }

    public double getTotalDistanceMeters() {
        return totalDistanceMeters;
    }

    public void setTotalDistanceMeters(double totalDistanceMeters) {
        this.totalDistanceMeters = totalDistanceMeters;
    }

    public double getTotalRunKcal() {
        return totalRunKcal;
    }

    public void setTotalRunKcal(double totalRunKcal) {
        this.totalRunKcal = totalRunKcal;
    }

    public List<TopDataBean> getTopData() {
        return topData;
    }

    public void setTopData(List<TopDataBean> topData) {
        this.topData = topData;
    }

    public static class TopDataBean {

        /**
         * 米
         */
        private float value;

        /**
         * A float, so precision is lower than in the double totals, and summing buckets may not
         * match totalDistanceMeters exactly.
         */
        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
