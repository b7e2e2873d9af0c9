package com.qualemex.sport.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 心率训练记录，上传失败时存入本地，下次启动时补传（Gson 序列化为上传字段）
 */
@Entity
public class HeartData {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String companyId;
    private String startTime;
    private String endTime;
    private String createTime;
    private String hearts;
    private String maxHeartPercent;
    private String cal;

    @Generated
    public HeartData(Long id, String userId, String companyId, String startTime, String endTime, String createTime, String hearts, String maxHeartPercent, String cal) {
        this.id = id;
        this.userId = userId;
        this.companyId = companyId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.createTime = createTime;
        this.hearts = hearts;
        this.maxHeartPercent = maxHeartPercent;
        this.cal = cal;
    }

    @Generated
    public HeartData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHearts() {
        return this.hearts;
    }

    public void setHearts(String hearts) {
        this.hearts = hearts;
    }

    public String getMaxHeartPercent() {
        return this.maxHeartPercent;
    }

    public void setMaxHeartPercent(String maxHeartPercent) {
        this.maxHeartPercent = maxHeartPercent;
    }

    public String getCal() {
        return this.cal;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }
}
