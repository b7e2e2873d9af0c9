/*
 * Read first from each room push. type picks the class for the data part, so 3 leads to
 * RunUserDataBean, and houseNum is a String.
 */
package com.qualemex.sport.bean;

/**
 * 房间服务器推送消息的外层，data 另行解析
 */
public class RunBean {

    /**
     * 3 跑友数据，4 表情
     */
    private int type;
    private String houseNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }
}
