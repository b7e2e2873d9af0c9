/*
 * Mirrors a three-level response: a top-level status and msg, a DataBean payload, and inside it a
 * list of LockerListBean entries. Reading a locker entry means walking getData(), then
 * getLockerList(), then each element. Any of those steps can return null, because no field is
 * initialised and no setter rejects null. None of the three classes adds validation, equals or
 * hashCode.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;
import java.util.List;

public class SaveLockerBean {

    /**
     * This is a primitive int, so a response that never set it reads as 0, which cannot be told
     * apart from a real status of 0.
     */
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus () {
        return status;
    }

    public void setStatus (int status) {
        this.status = status;
    }

    public String getMsg () {
        return msg;
    }

    public void setMsg (String msg) {
        this.msg = msg;
    }

    public DataBean getData () {
        return data;
    }

    public void setData (DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String banneList;
        private String clubPhone;
        private String userHeadImage;
        private String wxId;
        private String userLockerPwd;
        private String userId;
        /**
         * dayPrice is kept as a String, as is mortgageMoney, so any arithmetic on it needs an
         * explicit parse first, and that parse has to cope with null and with non-numeric text.
         */
        private String dayPrice;
        /**
         * monthPrice and payConfigs are typed as Object, so callers have to test the runtime type
         * before casting. A wrong cast throws ClassCastException at the caller, not here.
         */
        private Object monthPrice;
        private Object payConfigs;
        private String mortgageMoney;
        /**
         * The element type is a wildcard, so elements read back as Object, and only null can be
         * added through this reference.
         */
        private List<?> clubSenseList;
        /**
         * This has the same name as ScanQrDeviceBean.lockerList, but it is a typed list here and a
         * String there, so the two cannot be assigned to each other.
         */
        private List<LockerListBean> lockerList;

        public String getBanneList () {
            return banneList;
        }

        public void setBanneList (String banneList) {
            this.banneList = banneList;
        }

        public String getClubPhone () {
            return clubPhone;
        }

        public void setClubPhone (String clubPhone) {
            this.clubPhone = clubPhone;
        }

        public String getUserHeadImage () {
            return userHeadImage;
        }

        public void setUserHeadImage (String userHeadImage) {
            this.userHeadImage = userHeadImage;
        }

        public String getWxId () {
            return wxId;
        }

        public void setWxId (String wxId) {
            this.wxId = wxId;
        }

        public String getUserLockerPwd () {
            return userLockerPwd;
        }

        public void setUserLockerPwd (String userLockerPwd) {
            this.userLockerPwd = userLockerPwd;
        }

        public String getUserId () {
            return userId;
        }

        public void setUserId (String userId) {
            this.userId = userId;
        }

        public String getDayPrice () {
            return dayPrice;
        }

        public void setDayPrice (String dayPrice) {
            this.dayPrice = dayPrice;
        }

        public Object getMonthPrice () {
            return monthPrice;
        }

        public void setMonthPrice (Object monthPrice) {
            this.monthPrice = monthPrice;
        }

        public Object getPayConfigs () {
            return payConfigs;
        }

        public void setPayConfigs (Object payConfigs) {
            this.payConfigs = payConfigs;
        }

        public String getMortgageMoney () {
            return mortgageMoney;
        }

        public void setMortgageMoney (String mortgageMoney) {
            this.mortgageMoney = mortgageMoney;
        }

        public List<?> getClubSenseList () {
            return clubSenseList;
        }

        public void setClubSenseList (List<?> clubSenseList) {
            this.clubSenseList = clubSenseList;
        }

        public List<LockerListBean> getLockerList () {
            return lockerList;
        }

        /**
         * Stores the caller's list reference as it is, so later changes the caller makes to that
         * list show through getLockerList().
         */
        public void setLockerList (List<LockerListBean> lockerList) {
            this.lockerList = lockerList;
        }

        /**
         * Only this innermost class implements Serializable; the enclosing DataBean and
         * SaveLockerBean do not. A single entry can therefore be serialized, but serializing the
         * whole response throws NotSerializableException. No serialVersionUID is declared, so the
         * runtime derives one from the class shape, and adding or removing a field changes it.
         */
        public static class LockerListBean implements Serializable{
            private String deviceId;
            private String lockerName;
            private String lockerNum;
            private int state;
            private int tag;
            /**
             * currentUid is a String here, while ScanQrDeviceBean.DeviceDataBean keeps currentuid
             * as an int, so moving a value between them needs a conversion.
             */
            private String currentUid;

            public String getDeviceId () {
                return deviceId;
            }

            public void setDeviceId (String deviceId) {
                this.deviceId = deviceId;
            }

            public String getLockerName () {
                return lockerName;
            }

            public void setLockerName (String lockerName) {
                this.lockerName = lockerName;
            }

            public String getLockerNum () {
                return lockerNum;
            }

            public void setLockerNum (String lockerNum) {
                this.lockerNum = lockerNum;
            }

            public int getState () {
                return state;
            }

            public void setState (int state) {
                this.state = state;
            }

            public int getTag () {
                return tag;
            }

            public void setTag (int tag) {
                this.tag = tag;
            }

            public String getCurrentUid () {
                return currentUid;
            }

            public void setCurrentUid (String currentUid) {
                this.currentUid = currentUid;
            }
        }
    }
}
