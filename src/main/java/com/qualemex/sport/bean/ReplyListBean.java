/*
 * Status and msg envelope whose data reuses ReviewListBean.DataBean.ReplyListBean as its element
 * type.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class ReplyListBean {

    private int status;
    private String msg;
    /**
     * Same element type as a review's replyList, so items can join that list without conversion.
     */
    private List<ReviewListBean.DataBean.ReplyListBean> data;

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

    public List<ReviewListBean.DataBean.ReplyListBean> getData() {
        return data;
    }

    public void setData(List<ReviewListBean.DataBean.ReplyListBean> data) {
        this.data = data;
    }
}
