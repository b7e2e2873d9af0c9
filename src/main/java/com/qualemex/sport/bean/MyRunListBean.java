/*
 * Status and msg envelope around one page of run records; data holds totalPage and the list, each
 * entry describing a single run with its type, start time, duration, distance, calories and a
 * track image address.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class MyRunListBean {

    private int status;
    private String msg;
    /**
     * Can be null when missing, so check it before reaching the list.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Upper bound for paging; it is 0 when unset, so no further page should be requested then.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int runId;
            /**
             * "room" 为室内跑，其它为户外跑
             */
            private String runType;
            /**
             * yyyyMMddHHmmss
             */
            private String createTime;
            /**
             * 秒
             */
            private double runTime;
            /**
             * 米
             */
            private double distance;
            private double kcal;
            /**
             * 户外跑的轨迹图地址
             */
            private String gradeList;

            public int getRunId() {
                return runId;
            }

            public void setRunId(int runId) {
                this.runId = runId;
            }

            /**
             * Compare with "room".equals(runType) so that a null type falls to the outdoor branch
             * instead of throwing.
             */
            public String getRunType() {
                return runType;
            }

            public void setRunType(String runType) {
                this.runType = runType;
            }

            /**
             * Parses with SimpleDateFormat and the documented pattern; by position, characters 0
             * to 3 are the year, 4 to 5 the month and 6 to 7 the day.
             */
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Seconds as a double; 1800.0 is 30 minutes.
             */
            public double getRunTime() {
                return runTime;
            }

            public void setRunTime(double runTime) {
                this.runTime = runTime;
            }

            /**
             * Meters as a double: 5250.0 becomes 5.25 km after dividing by 1000.
             */
            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public double getKcal() {
                return kcal;
            }

            public void setKcal(double kcal) {
                this.kcal = kcal;
            }

            public String getGradeList() {
                return gradeList;
            }

            public void setGradeList(String gradeList) {
                this.gradeList = gradeList;
            }
        }
    }
}
