/*
 * Wraps a list of per-session heart records in a status and msg envelope; each DataBean holds an
 * id, start time, duration, average heart rate and calories.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class HeartDataListBean {

    /**
     * A plain int with no constants defined here; what each status value means is left to the
     * callers.
     */
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        /**
         * 秒
         */
        private long startTime;
        /**
         * 秒
         */
        private int duration;
        private int averageHeart;
        private int cal;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Seconds as a long; APIs that take milliseconds need it multiplied by 1000, e.g. 60
         * becomes 60000.
         */
        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Seconds as an int, so 3725 splits into 1 h 2 min 5 s by division and remainder.
         */
        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getAverageHeart() {
            return averageHeart;
        }

        public void setAverageHeart(int averageHeart) {
            this.averageHeart = averageHeart;
        }

        public int getCal() {
            return cal;
        }

        public void setCal(int cal) {
            this.cal = cal;
        }
    }
}
