/*
 * Carries the result of entering a room: four descriptive strings plus an address and port for a
 * TCP connection.
 */
package com.qualemex.sport.bean;

/**
 * 进入房间的结果：房间信息和房间 TCP 服务器地址
 */
public class GoToRunLineBean {

    private String houseNum;
    private String houseName;
    private String roadName;
    /**
     * Kept as a String, so arithmetic on the distance needs parsing first and must handle null or
     * non-numeric text.
     */
    private String roadDistance;
    private String ipAddress;
    /**
     * Also a String; opening a socket needs Integer.parseInt, which throws NumberFormatException
     * on null or malformed values.
     */
    private String port;

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getRoadDistance() {
        return roadDistance;
    }

    public void setRoadDistance(String roadDistance) {
        this.roadDistance = roadDistance;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
