/*
 * Holds one page of a list: pages carries a page count and list carries the entries, each a
 * ListBean with an id, two display strings, a duration, a stage count and an invitation code.
 * Fields change only through the setters, so unset ints and doubles read as 0 and unset strings
 * and the list read as null.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class GetCustomizeListBean {

    private int pages;
    /**
     * Stays null until setList is called, so callers must check for null before iterating.
     */
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String nameStr;
        private String detailStr;
        /**
         * A double, unlike totalStage, so fractional durations keep their fraction.
         */
        private double duration;
        private int totalStage;
        private String invitationCode;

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

        public int getTotalStage() {
            return totalStage;
        }

        public void setTotalStage(int totalStage) {
            this.totalStage = totalStage;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }
    }
}
