/*
 * Holds summary numbers for one user: an int user id, recent and current-month fit-day counts as
 * ints, and current-month distance, maximum distance and goal distance as doubles. It also keeps a
 * device id string. Fields are scattered among the accessors, but each accessor pair touches only
 * its own field.
 */
package com.qualemex.sport.bean;

public class NewMainRunBean {
    private int recentFitDay;
    private int userId;
    private int currentMonthFitDay;
    private String hearteRateDeviceId;

    public String getHearteRateDeviceId() {
        return hearteRateDeviceId;
    }

    public void setHearteRateDeviceId(String hearteRateDeviceId) {
        this.hearteRateDeviceId = hearteRateDeviceId;
    }

    /**
     * No unit is fixed here for the three distances, and nothing checks currentMonthMaxDis against
     * currentMonthDis or either of them against goalDis. If goalDis is left at 0.0, a ratio such
     * as 5.0 / goalDis gives Infinity, and 0.0 / goalDis gives NaN.
     */
    private double currentMonthMaxDis;

    public double getCurrentMonthMaxDis() {
        return currentMonthMaxDis;
    }

    public void setCurrentMonthMaxDis(double currentMonthMaxDis) {
        this.currentMonthMaxDis = currentMonthMaxDis;
    }

    public int getRecentFitDay() {
        return recentFitDay;
    }

    public void setRecentFitDay(int recentFitDay) {
        this.recentFitDay = recentFitDay;
    }

    private double currentMonthDis;

    public double getCurrentMonthDis() {
        return currentMonthDis;
    }

    public void setCurrentMonthDis(double currentMonthDis) {
        this.currentMonthDis = currentMonthDis;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getGoalDis() {
        return goalDis;
    }

    public void setGoalDis(double goalDis) {
        this.goalDis = goalDis;
    }

    public int getCurrentMonthFitDay() {
        return currentMonthFitDay;
    }

    public void setCurrentMonthFitDay(int currentMonthFitDay) {
        this.currentMonthFitDay = currentMonthFitDay;
    }

    private double goalDis;
}
