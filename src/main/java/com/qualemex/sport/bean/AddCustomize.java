/*
 * Holds one customized entry as a plain mutable object: an int id plus name, stage, speed, slope
 * and duration. The last five are kept as strings, and nothing parses or checks them, so callers
 * must convert and validate the values themselves.
 */
package com.qualemex.sport.bean;

public class AddCustomize {
    /**
     * These fields are package-private, so any class in this package can read and write them
     * directly without going through the accessors.
     */
    int id;
    String nameStr;
    String stage;
    String speed;
    String slope;
    String duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
