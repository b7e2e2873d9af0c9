/*
 * Stores name, speed, slope and time as display strings, plus one int bar number each for speed,
 * slope and time. An instance can be built empty and filled through the setters, or built in one
 * step with the seven-argument constructor. Because the fields are public, any code can also write
 * them directly and skip the setters.
 */
package com.qualemex.sport.bean;

/**
 * 描述：添加课程内容
 */

public class AddCustomizeBean {
    public AddCustomizeBean() {

    }

    /**
     * Arguments are stored exactly as given, in the order name, speed, slope, time, then the three
     * bar numbers. Nothing links a bar number to its matching string, so the two can disagree.
     */
    public AddCustomizeBean(String name, String speed, String slope, String time, int speedBarNum, int slopeBarNum, int timeBarNum) {
        this.name = name;
        this.speed = speed;
        this.slope = slope;
        this.time = time;
        this.speedBarNum = speedBarNum;
        this.slopeBarNum = slopeBarNum;
        this.timeBarNum = timeBarNum;

    }

    public int speedBarNum;
    public int slopeBarNum;
    public int timeBarNum;

    public int getSpeedBarNum() {
        return speedBarNum;
    }

    public void setSpeedBarNum(int speedBarNum) {
        this.speedBarNum = speedBarNum;
    }

    public int getSlopeBarNum() {
        return slopeBarNum;
    }

    public void setSlopeBarNum(int slopeBarNum) {
        this.slopeBarNum = slopeBarNum;
    }

    public int getTimeBarNum() {
        return timeBarNum;
    }

    public void setTimeBarNum(int timeBarNum) {
        this.timeBarNum = timeBarNum;
    }


    public String name;
    public String speed;
    public String slope;
    public String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSlope() {
        return slope;
    }

    public void setSlope(String slope) {
        this.slope = slope;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
