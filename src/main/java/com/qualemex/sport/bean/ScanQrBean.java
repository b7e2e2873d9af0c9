/*
 * Wraps the reply to a scanned code: status and msg at the top, and data describing the scanned
 * device. DataBean's deviceType decides how its plain data string is read, and deviceData carries
 * the device id. refitConfigType, refitSenceDeviceId and coefficient travel with the same object.
 * All three classes are Serializable, so the whole reply can be serialized as one object graph.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;

public class ScanQrBean implements Serializable {

    private int status;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This class must stay Serializable like its outer class. Otherwise Java serialization of a
     * ScanQrBean with non-null data fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * run、vr、et、bike、sr、scanCode、door
         */
        private String deviceType;
        /**
         * door 为验证码，储物柜为柜子 deviceId
         */
        private String data;
        private DeviceDataBean deviceData;
        /**
         * 0 无跑步机会话；1/2 选择跑步机模式
         */
        private int refitConfigType;
        private String refitSenceDeviceId;
        /**
         * A primitive double, so it reads 0.0 when never set. A caller that multiplies by it then
         * gets zero rather than an error.
         */
        private double coefficient;

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public DeviceDataBean getDeviceData() {
            return deviceData;
        }

        public void setDeviceData(DeviceDataBean deviceData) {
            this.deviceData = deviceData;
        }

        public int getRefitConfigType() {
            return refitConfigType;
        }

        public void setRefitConfigType(int refitConfigType) {
            this.refitConfigType = refitConfigType;
        }

        public String getRefitSenceDeviceId() {
            return refitSenceDeviceId;
        }

        public void setRefitSenceDeviceId(String refitSenceDeviceId) {
            this.refitSenceDeviceId = refitSenceDeviceId;
        }

        public double getCoefficient() {
            return coefficient;
        }

        public void setCoefficient(double coefficient) {
            this.coefficient = coefficient;
        }

        /**
         * This class must also stay Serializable. Otherwise serializing a reply whose deviceData
         * is non-null throws NotSerializableException.
         */
        public static class DeviceDataBean implements Serializable {

            private String deviceId;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }
        }
    }
}
