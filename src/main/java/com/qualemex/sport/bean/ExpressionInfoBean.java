/*
 * Groups two parts of one response: a UserLessInfoBean with a user's profile fields and follow
 * state, and a list of ExpressionsBean entries, each with an id, a name and two image addresses.
 * Every type has only plain accessors with no defaults or checks, so any part missing from the
 * response stays null.
 */
package com.qualemex.sport.bean;

import java.util.List;

/**
 * 房间内点击跑友后的用户信息与可发送的表情（至少 5 个）
 */
public class ExpressionInfoBean {

    /**
     * Either part may be null when the response omits it, so callers should check both before use.
     */
    private UserLessInfoBean userLessInfo;
    private List<ExpressionsBean> expressions;

    public UserLessInfoBean getUserLessInfo() {
        return userLessInfo;
    }

    public void setUserLessInfo(UserLessInfoBean userLessInfo) {
        this.userLessInfo = userLessInfo;
    }

    public List<ExpressionsBean> getExpressions() {
        return expressions;
    }

    public void setExpressions(List<ExpressionsBean> expressions) {
        this.expressions = expressions;
    }

    public static class ExpressionsBean {

        private int id;
        private String expressionName;
        private String expressionWhiteUrl;
        private String expressionRedUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getExpressionName() {
            return expressionName;
        }

        public void setExpressionName(String expressionName) {
            this.expressionName = expressionName;
        }

        public String getExpressionWhiteUrl() {
            return expressionWhiteUrl;
        }

        public void setExpressionWhiteUrl(String expressionWhiteUrl) {
            this.expressionWhiteUrl = expressionWhiteUrl;
        }

        public String getExpressionRedUrl() {
            return expressionRedUrl;
        }

        public void setExpressionRedUrl(String expressionRedUrl) {
            this.expressionRedUrl = expressionRedUrl;
        }
    }

    public static class UserLessInfoBean {

        /**
         * A String here, unlike the int id in ExpressionsBean, so the two ids cannot be compared
         * directly.
         */
        private String id;
        private String wxName;
        private String headImage;
        private String personSign;
        private String clubName;
        /**
         * 与本地化的“女”比较
         */
        private String sex;
        /**
         * null 或 -1 不显示关注按钮；0 未关注，1 已关注，2 互相关注
         */
        private Integer isCare;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWxName() {
            return wxName;
        }

        public void setWxName(String wxName) {
            this.wxName = wxName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getPersonSign() {
            return personSign;
        }

        public void setPersonSign(String personSign) {
            this.personSign = personSign;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * An Integer rather than an int, so a missing isCare stays null and hides the button
         * instead of defaulting to 0, which would read as "not followed".
         */
        public Integer getIsCare() {
            return isCare;
        }

        public void setIsCare(Integer isCare) {
            this.isCare = isCare;
        }
    }
}
