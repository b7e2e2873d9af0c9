/*
 * Holds the result of a locker query: status and msg at the top and a DataBean payload. The
 * payload carries a user name, a head image, start and end times, a close flag kept as a string,
 * and a list of lockers. Each MyLockersBean describes one locker with ids, int state codes, names,
 * club details and money and count fields. None of these classes validates or converts anything,
 * so the meaning of codes such as state, tag and busy lives in the code that reads them.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class GetLockerBean {

    /**
     * BaseResponse has the same status, msg and data shape as public fields with a generic
     * payload. Here the fields are private and data is fixed to this class's own DataBean.
     */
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
     * Payload of one locker response. Every time field is a String, so a caller must parse them
     * before comparing or ordering times.
     */
    public static class DataBean {

        private String userName;
        private String headImag;
        private String startTime;
        private String endTime;
        /**
         * isCloseTemp is a String rather than a boolean, so any check has to compare text and
         * guard against null.
         */
        private String isCloseTemp;
        /**
         * myLockers is null until it is set. Callers need a null guard before iterating, while an
         * empty list simply yields nothing.
         */
        private List<MyLockersBean> myLockers;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImag() {
            return headImag;
        }

        public void setHeadImag(String headImag) {
            this.headImag = headImag;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getIsCloseTemp() {
            return isCloseTemp;
        }

        public void setIsCloseTemp(String isCloseTemp) {
            this.isCloseTemp = isCloseTemp;
        }

        public List<MyLockersBean> getMyLockers() {
            return myLockers;
        }

        public void setMyLockers(List<MyLockersBean> myLockers) {
            this.myLockers = myLockers;
        }

        /**
         * Describes one locker. Int fields left unset read as 0, which cannot be told apart from
         * an explicit 0; String and Object fields left unset read as null.
         */
        public static class MyLockersBean {

            private int id;
            private String deviceId;
            /**
             * state, tag and busy are plain int codes with no named constants here, so what each
             * value means is decided by the code that reads it.
             */
            private int state;
            private String currentUid;
            private int tag;
            private String lockerName;
            private String lockerPwd;
            /**
             * The spelling opertionMethod is shared by the field and both of its accessors, so
             * renaming the field means renaming the getter and setter as well.
             */
            private String opertionMethod;
            private int busy;
            /**
             * phoneNum, nfcId, isPushState and price are typed Object, so they hold whatever value
             * is set. Callers must check the runtime type before casting.
             */
            private Object phoneNum;
            private Object nfcId;
            /**
             * useTime and remainTime are strings, so any arithmetic on them needs parsing first.
             */
            private String useTime;
            private Object isPushState;
            private String clubName;
            private String clubAddress;
            private Object price;
            private String userModel;
            private String remainTime;
            private String comment;
            /**
             * orderId, mortgageMoney and lockerNum are ints, so they cannot hold a fraction or a
             * value beyond int range.
             */
            private int orderId;
            private int mortgageMoney;
            private int lockerNum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCurrentUid() {
                return currentUid;
            }

            public void setCurrentUid(String currentUid) {
                this.currentUid = currentUid;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            public String getLockerName() {
                return lockerName;
            }

            public void setLockerName(String lockerName) {
                this.lockerName = lockerName;
            }

            public String getLockerPwd() {
                return lockerPwd;
            }

            public void setLockerPwd(String lockerPwd) {
                this.lockerPwd = lockerPwd;
            }

            public String getOpertionMethod() {
                return opertionMethod;
            }

            public void setOpertionMethod(String opertionMethod) {
                this.opertionMethod = opertionMethod;
            }

            public int getBusy() {
                return busy;
            }

            public void setBusy(int busy) {
                this.busy = busy;
            }

            public Object getPhoneNum() {
                return phoneNum;
            }

            public void setPhoneNum(Object phoneNum) {
                this.phoneNum = phoneNum;
            }

            public Object getNfcId() {
                return nfcId;
            }

            public void setNfcId(Object nfcId) {
                this.nfcId = nfcId;
            }

            public String getUseTime() {
                return useTime;
            }

            public void setUseTime(String useTime) {
                this.useTime = useTime;
            }

            public Object getIsPushState() {
                return isPushState;
            }

            public void setIsPushState(Object isPushState) {
                this.isPushState = isPushState;
            }

            public String getClubName() {
                return clubName;
            }

            public void setClubName(String clubName) {
                this.clubName = clubName;
            }

            public String getClubAddress() {
                return clubAddress;
            }

            public void setClubAddress(String clubAddress) {
                this.clubAddress = clubAddress;
            }

            public Object getPrice() {
                return price;
            }

            public void setPrice(Object price) {
                this.price = price;
            }

            public String getUserModel() {
                return userModel;
            }

            public void setUserModel(String userModel) {
                this.userModel = userModel;
            }

            public String getRemainTime() {
                return remainTime;
            }

            public void setRemainTime(String remainTime) {
                this.remainTime = remainTime;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public int getMortgageMoney() {
                return mortgageMoney;
            }

            public void setMortgageMoney(int mortgageMoney) {
                this.mortgageMoney = mortgageMoney;
            }

            public int getLockerNum() {
                return lockerNum;
            }

            public void setLockerNum(int lockerNum) {
                this.lockerNum = lockerNum;
            }

            /**
             * Prints every field of the locker in declaration order. Object fields print through
             * their own toString, and a null field prints as the word null.
             */
            @Override
            public String toString() {
                return "MyLockersBean{" +
                        "id=" + id +
                        ", deviceId='" + deviceId + '\'' +
                        ", state=" + state +
                        ", currentUid='" + currentUid + '\'' +
                        ", tag=" + tag +
                        ", lockerName='" + lockerName + '\'' +
                        ", lockerPwd='" + lockerPwd + '\'' +
                        ", opertionMethod='" + opertionMethod + '\'' +
                        ", busy=" + busy +
                        ", phoneNum=" + phoneNum +
                        ", nfcId=" + nfcId +
                        ", useTime='" + useTime + '\'' +
                        ", isPushState=" + isPushState +
                        ", clubName='" + clubName + '\'' +
                        ", clubAddress='" + clubAddress + '\'' +
                        ", price=" + price +
                        ", userModel='" + userModel + '\'' +
                        ", remainTime='" + remainTime + '\'' +
                        ", comment='" + comment + '\'' +
                        ", orderId=" + orderId +
                        ", mortgageMoney=" + mortgageMoney +
                        ", lockerNum=" + lockerNum +
                        '}';
            }
        }
    }
}
