package com.qualemex.sport.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 户外地图跑步的快照（单行），每秒更新一次，用于中断后恢复
 */
@Entity
public class MapRunData {

    @Id(autoincrement = true)
    private Long id;
    private int runTime;
    private String runKm;
    private String runKmM;
    private String kcal;
    private String heartListStr;
    private String recordStr;
    private long upTime;

    @Generated
    public MapRunData(Long id, int runTime, String runKm, String runKmM, String kcal, String heartListStr, String recordStr, long upTime) {
        this.id = id;
        this.runTime = runTime;
        this.runKm = runKm;
        this.runKmM = runKmM;
        this.kcal = kcal;
        this.heartListStr = heartListStr;
        this.recordStr = recordStr;
        this.upTime = upTime;
    }

    @Generated
    public MapRunData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRunTime() {
        return this.runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public String getRunKm() {
        return this.runKm;
    }

    public void setRunKm(String runKm) {
        this.runKm = runKm;
    }

    public String getRunKmM() {
        return this.runKmM;
    }

    public void setRunKmM(String runKmM) {
        this.runKmM = runKmM;
    }

    public String getKcal() {
        return this.kcal;
    }

    public void setKcal(String kcal) {
        this.kcal = kcal;
    }

    public String getHeartListStr() {
        return this.heartListStr;
    }

    public void setHeartListStr(String heartListStr) {
        this.heartListStr = heartListStr;
    }

    public String getRecordStr() {
        return this.recordStr;
    }

    public void setRecordStr(String recordStr) {
        this.recordStr = recordStr;
    }

    public long getUpTime() {
        return this.upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }
}
