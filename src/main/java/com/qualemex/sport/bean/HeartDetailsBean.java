/*
 * Serializable record of one session. It holds a head image and nickname, a hearts string, an int
 * averageHeart, a start time string, an int duration, five int stage times and an int cal. Fields
 * and accessors are interleaved, but each getter and setter touches only its own field.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;

public class HeartDetailsBean implements Serializable {
    private String headImgUrl;
    private String nickName;
    /**
     * hearts keeps all its content in one String, and splitting or parsing it is left to the
     * caller. averageHeart is stored separately, and nothing here keeps the two consistent.
     */
    private String hearts;
    private int averageHeart;
    private String startTime;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * No unit is fixed here for duration or the stage times, and nothing checks that the five
     * stage times add up to duration.
     */
    private int duration;

    public int getStageFirstTime() {
        return stageFirstTime;
    }

    public void setStageFirstTime(int stageFirstTime) {
        this.stageFirstTime = stageFirstTime;
    }

    public int getStageSecondTime() {
        return stageSecondTime;
    }

    public void setStageSecondTime(int stageSecondTime) {
        this.stageSecondTime = stageSecondTime;
    }

    public int getStageThirdTime() {
        return stageThirdTime;
    }

    public void setStageThirdTime(int stageThirdTime) {
        this.stageThirdTime = stageThirdTime;
    }

    public int getStageFourthTime() {
        return stageFourthTime;
    }

    public void setStageFourthTime(int stageFourthTime) {
        this.stageFourthTime = stageFourthTime;
    }

    public int getStageFifthTime() {
        return stageFifthTime;
    }

    public void setStageFifthTime(int stageFifthTime) {
        this.stageFifthTime = stageFifthTime;
    }

    /**
     * The five stage times are separate ints rather than an array, so adding a stage takes a new
     * field and a new accessor pair. An unset stage reads as 0.
     */
    private int stageFirstTime;
    private int stageSecondTime;
    private int stageThirdTime;
    private int stageFourthTime;
    private int stageFifthTime;
    private int cal;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHearts() {
        return hearts;
    }

    public void setHearts(String hearts) {
        this.hearts = hearts;
    }

    public int getAverageHeart() {
        return averageHeart;
    }

    public void setAverageHeart(int averageHeart) {
        this.averageHeart = averageHeart;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getCal() {
        return cal;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }
}
