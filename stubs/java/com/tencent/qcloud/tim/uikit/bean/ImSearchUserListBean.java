// Stand-in for the Tencent IM UI kit's user search result bean (the shape of searchUserList.do's answer).
package com.tencent.qcloud.tim.uikit.bean;

import java.util.List;

public class ImSearchUserListBean {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String nickName;
        private String headImgUrl;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
