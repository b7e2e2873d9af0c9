package com.qualemex.sport.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 当前跑步记录（单行），上传成功前保存在本地，供断线重连和补传使用
 */
@Entity
public class RunData {

    @Id(autoincrement = true)
    private Long id;
    private String kcal;
    private String deviceId;
    private String distance;
    private String runTime;
    private String speedList;
    private String uid;
    private long updataTime;
    private int type;
    private String houseId;
    private String roadId;
    private String roadName;
    private double coefficient;
    private boolean isHome;
    private String ip;
    private String port;
    private String txtName;
    private String roadBackImg;
    private String roadDistance;
    private String boxTime;
    private long boxUpdataTime;
    private boolean isRun;
    private boolean isGz;
    private boolean boxSuccess;
    private String refitHash;
    private String startTime;
    private String speed;
    private String slope;
    private String houseName;

    @Generated
    public RunData(Long id, String kcal, String deviceId, String distance, String runTime, String speedList, String uid, long updataTime, int type, String houseId, String roadId, String roadName, double coefficient, boolean isHome, String ip, String port, String txtName, String roadBackImg, String roadDistance, String boxTime, long boxUpdataTime, boolean isRun, boolean isGz, boolean boxSuccess, String refitHash, String startTime, String speed, String slope, String houseName) {
        this.id = id;
        this.kcal = kcal;
        this.deviceId = deviceId;
        this.distance = distance;
        this.runTime = runTime;
        this.speedList = speedList;
        this.uid = uid;
        this.updataTime = updataTime;
        this.type = type;
        this.houseId = houseId;
        this.roadId = roadId;
        this.roadName = roadName;
        this.coefficient = coefficient;
        this.isHome = isHome;
        this.ip = ip;
        this.port = port;
        this.txtName = txtName;
        this.roadBackImg = roadBackImg;
        this.roadDistance = roadDistance;
        this.boxTime = boxTime;
        this.boxUpdataTime = boxUpdataTime;
        this.isRun = isRun;
        this.isGz = isGz;
        this.boxSuccess = boxSuccess;
        this.refitHash = refitHash;
        this.startTime = startTime;
        this.speed = speed;
        this.slope = slope;
        this.houseName = houseName;
    }

    @Generated
    public RunData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKcal() {
        return this.kcal;
    }

    public void setKcal(String kcal) {
        this.kcal = kcal;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRunTime() {
        return this.runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getSpeedList() {
        return this.speedList;
    }

    public void setSpeedList(String speedList) {
        this.speedList = speedList;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getUpdataTime() {
        return this.updataTime;
    }

    public void setUpdataTime(long updataTime) {
        this.updataTime = updataTime;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHouseId() {
        return this.houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getRoadId() {
        return this.roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public String getRoadName() {
        return this.roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public double getCoefficient() {
        return this.coefficient;
    }

    public void setCoefficient(double coefficient) {
        this.coefficient = coefficient;
    }

    public boolean getIsHome() {
        return this.isHome;
    }

    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return this.port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getTxtName() {
        return this.txtName;
    }

    public void setTxtName(String txtName) {
        this.txtName = txtName;
    }

    public String getRoadBackImg() {
        return this.roadBackImg;
    }

    public void setRoadBackImg(String roadBackImg) {
        this.roadBackImg = roadBackImg;
    }

    public String getRoadDistance() {
        return this.roadDistance;
    }

    public void setRoadDistance(String roadDistance) {
        this.roadDistance = roadDistance;
    }

    public String getBoxTime() {
        return this.boxTime;
    }

    public void setBoxTime(String boxTime) {
        this.boxTime = boxTime;
    }

    public long getBoxUpdataTime() {
        return this.boxUpdataTime;
    }

    public void setBoxUpdataTime(long boxUpdataTime) {
        this.boxUpdataTime = boxUpdataTime;
    }

    public boolean getIsRun() {
        return this.isRun;
    }

    public void setIsRun(boolean isRun) {
        this.isRun = isRun;
    }

    public boolean getIsGz() {
        return this.isGz;
    }

    public void setIsGz(boolean isGz) {
        this.isGz = isGz;
    }

    public boolean getBoxSuccess() {
        return this.boxSuccess;
    }

    public void setBoxSuccess(boolean boxSuccess) {
        this.boxSuccess = boxSuccess;
    }

    public String getRefitHash() {
        return this.refitHash;
    }

    public void setRefitHash(String refitHash) {
        this.refitHash = refitHash;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSpeed() {
        return this.speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSlope() {
        return this.slope;
    }

    public void setSlope(String slope) {
        this.slope = slope;
    }

    public String getHouseName() {
        return this.houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
