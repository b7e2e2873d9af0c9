/*
 * Status and msg envelope around a list of comments, each tied to a msgId; each DataBean holds the
 * author, text, time and nested replies, and each nested ReplyListBean names the replier and the
 * person replied to. That nested class is also the element type of the top-level ReplyListBean's
 * data, so two classes share one simple name; inside this file the short name means the nested
 * one.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class ReviewListBean {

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
        private int msgId;
        private int fromUserId;
        private String fromUserName;
        /**
         * 服务端的字段名就是这样拼写
         */
        private String fromUserheadImgUrl;
        private String content;
        /**
         * 毫秒
         */
        private long time;
        /**
         * Nested replies; null when absent, so check before counting or iterating.
         */
        private List<ReplyListBean> replyList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(int fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        /**
         * The accessor names follow the field's spelling; renaming the field itself would change
         * the key it maps to.
         */
        public String getFromUserheadImgUrl() {
            return fromUserheadImgUrl;
        }

        public void setFromUserheadImgUrl(String fromUserheadImgUrl) {
            this.fromUserheadImgUrl = fromUserheadImgUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Milliseconds, so it can go straight into new Date(time); 90000 is 90 seconds.
         */
        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }

        /**
         * Holds one reply: fromUserName is the writer and userName the target, so rendering writer
         * to target reads fromUserName, then userName, then content.
         */
        public static class ReplyListBean {

            private int fromUserId;
            private String fromUserName;
            /**
             * 被回复的人
             */
            private String userName;
            private String content;

            public int getFromUserId() {
                return fromUserId;
            }

            public void setFromUserId(int fromUserId) {
                this.fromUserId = fromUserId;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public void setFromUserName(String fromUserName) {
                this.fromUserName = fromUserName;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
