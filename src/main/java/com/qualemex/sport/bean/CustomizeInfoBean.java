/*
 * Holds one custom running course: a DefinedBean with id, nameStr, detailStr and duration, plus a
 * list of ConfigListBean entries, each with its own nameStr, speed, slope and duration. The outer
 * bean and both nested types implement Serializable, so the whole course, with its list, can be
 * written as one object.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义跑步课程详情（getDefinedDetail），编辑时通过 Intent 传给 AddCustomizeActivity
 */
public class CustomizeInfoBean implements Serializable {

    private DefinedBean defined;
    /**
     * May be null when the response omits it; entries keep the order of the JSON array.
     */
    private List<ConfigListBean> configList;

    public DefinedBean getDefined() {
        return defined;
    }

    public void setDefined(DefinedBean defined) {
        this.defined = defined;
    }

    public List<ConfigListBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ConfigListBean> configList) {
        this.configList = configList;
    }

    public static class DefinedBean implements Serializable {

        private int id;
        private String nameStr;
        private String detailStr;
        private double duration;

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

        public String getDetailStr() {
            return detailStr;
        }

        public void setDetailStr(String detailStr) {
            this.detailStr = detailStr;
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }
    }

    public static class ConfigListBean implements Serializable {

        private String nameStr;
        /**
         * km/h，界面按 0.5 一档
         */
        private double speed;
        private int slope;
        /**
         * 分钟，界面按 0.5 一档
         */
        private double duration;

        public String getNameStr() {
            return nameStr;
        }

        public void setNameStr(String nameStr) {
            this.nameStr = nameStr;
        }

        /**
         * A double holds half steps such as 7.5 exactly, since multiples of 0.5 are exact in
         * binary floating point, so comparing against an expected value like 7.5 is reliable.
         */
        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public int getSlope() {
            return slope;
        }

        public void setSlope(int slope) {
            this.slope = slope;
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }
    }
}
