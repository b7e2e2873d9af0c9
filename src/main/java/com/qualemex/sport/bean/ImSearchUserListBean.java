/*
 * Status and msg envelope around a list of found users, each with an id, nickname and avatar URL.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class ImSearchUserListBean {

    private int status;
    private String msg;
    /**
     * Nothing initializes it, so check for null before iterating.
     */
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

        /**
         * A String here while other beans hold user ids as int, so comparing across beans needs a
         * conversion; compare Strings with equals, not ==.
         */
        private String userId;
        private String nickName;
        private String headImgUrl;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }
    }
}
