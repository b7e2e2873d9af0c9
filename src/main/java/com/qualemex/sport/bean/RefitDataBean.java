/*
 * Holds live workout readings in a status envelope: distance, speed and time are numbers while cal
 * and slope are Strings, so the Strings show as they are but must be parsed for arithmetic.
 */
package com.qualemex.sport.bean;

/**
 * getRefitData.do 的实时数据
 */
public class RefitDataBean {

    private int status;
    /**
     * Can be null when missing, so check it before reading any reading.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * km
         */
        private double distance;
        private String cal;
        private String slope;
        /**
         * km/h
         */
        private double speed;
        /**
         * 秒
         */
        private int time;

        /**
         * Kilometers: 1.5 becomes 1500 meters after multiplying by 1000.
         */
        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getCal() {
            return cal;
        }

        public void setCal(String cal) {
            this.cal = cal;
        }

        public String getSlope() {
            return slope;
        }

        public void setSlope(String slope) {
            this.slope = slope;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        /**
         * Seconds, e.g. 125 formats as 2:05 by dividing by 60 and taking the remainder.
         */
        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
