/*
 * Groups two nested holders, a DataBean and a DeviceDataBean, with two loose Strings, deviceType
 * and lockerList, at the top level. The three classes only store and return values: there are no
 * constructors, checks or conversions. Every reference field therefore starts null and every int
 * starts 0 until its setter runs. Many fields are typed as Object and must be type-checked before
 * use. The same idea often appears with a different Java type in the sibling beans, so values need
 * converting when copied between them. equals, hashCode and toString are inherited from Object.
 */
package com.qualemex.sport.bean;

public class ScanQrDeviceBean {

    private DataBean data;
    /**
     * This is a plain String, unlike the List<LockerListBean> of the same name in
     * SaveLockerBean.DataBean, and nothing in this class splits it into entries.
     */
    private String lockerList;
    /**
     * deviceType is separate from DeviceDataBean.devicetype. No code here copies one into the
     * other, so the two can disagree if they are set independently.
     */
    private String deviceType;
    private DeviceDataBean deviceData;

    public String getDeviceType () {
        return deviceType;
    }

    public void setDeviceType (String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns null until setData is called, so chained calls such as getData().getWxname() need a
     * null check first; the same holds for getDeviceData().
     */
    public DataBean getData () {
        return data;
    }

    public void setData (DataBean data) {
        this.data = data;
    }

    public DeviceDataBean getDeviceData () {
        return deviceData;
    }

    public void setDeviceData (DeviceDataBean deviceData) {
        this.deviceData = deviceData;
    }

    public String getLockerList () {
        return lockerList;
    }

    public void setLockerList (String lockerList) {
        this.lockerList = lockerList;
    }

    /**
     * Holds thirty-eight fields of three kinds. Seven are ints that default to 0 and sixteen are
     * Strings that default to null. The other fifteen are Objects, whose getters, such as
     * getEmail() or getWeight(), return whatever was stored and need an instanceof check before
     * use.
     */
    public static class DataBean {

        private int id;
        /**
         * companyid is an int here, whereas RunUserToUBean keeps companyId as a String. Copying
         * from there to here needs Integer.parseInt, which turns "12" into 12 but throws
         * NumberFormatException for null or non-digit text.
         */
        private int companyid;
        private Object appwxid;
        private String wxid;
        private Object smallprogramwxid;
        private String smallprogramopenid;
        private String couponsmallprogramopenid;
        private String unionid;
        private String name;
        private Object email;
        /**
         * phonenumber is kept as a String, so any leading zeros in the stored text are preserved;
         * no format is checked.
         */
        private String phonenumber;
        private String wxname;
        private Object shid;
        private Object checkcode;
        /**
         * weight and height are Objects rather than numbers, so arithmetic on them needs a type
         * check and then a cast or parse. A direct cast to the wrong type throws
         * ClassCastException.
         */
        private Object weight;
        private Object height;
        private String sex;
        /**
         * age is an int defaulting to 0, so a missing age and an age of 0 look the same.
         */
        private int age;
        private String country;
        private String province;
        private String city;
        /**
         * jointime and lastexpensetime are unparsed Strings, so ordering or computing with them as
         * times requires parsing by the caller.
         */
        private String jointime;
        private Object lastdeviceid;
        private Object password;
        private String headimgurl;
        private String language;
        private int integral;
        /**
         * balance and integral are ints, so they hold whole numbers only, and plain addition by a
         * caller wraps silently past 2147483647.
         */
        private int balance;
        private Object islogout;
        private Object bluetoothid;
        private Object userlockerpwd;
        private Object comments;
        /**
         * This state is separate from DeviceDataBean.state. Both are ints defaulting to 0, and no
         * code here relates their values.
         */
        private int state;
        private String lastexpensetime;
        private Object apppassword;
        private int source;
        private Object bluetoothearid;
        /**
         * heartratedeviceid is spelled differently from heartRateDeviceId in SearchNfcBean, so
         * name-based property mapping treats them as distinct properties.
         */
        private String heartratedeviceid;

        /**
         * This id defaults to 0. DeviceDataBean has its own id field, and nothing here ties the
         * two together.
         */
        public int getId () {
            return id;
        }

        public void setId (int id) {
            this.id = id;
        }

        public int getCompanyid () {
            return companyid;
        }

        public void setCompanyid (int companyid) {
            this.companyid = companyid;
        }

        public Object getAppwxid () {
            return appwxid;
        }

        public void setAppwxid (Object appwxid) {
            this.appwxid = appwxid;
        }

        public String getWxid () {
            return wxid;
        }

        public void setWxid (String wxid) {
            this.wxid = wxid;
        }

        public Object getSmallprogramwxid () {
            return smallprogramwxid;
        }

        public void setSmallprogramwxid (Object smallprogramwxid) {
            this.smallprogramwxid = smallprogramwxid;
        }

        public String getSmallprogramopenid () {
            return smallprogramopenid;
        }

        public void setSmallprogramopenid (String smallprogramopenid) {
            this.smallprogramopenid = smallprogramopenid;
        }

        public String getCouponsmallprogramopenid () {
            return couponsmallprogramopenid;
        }

        public void setCouponsmallprogramopenid (String couponsmallprogramopenid) {
            this.couponsmallprogramopenid = couponsmallprogramopenid;
        }

        public String getUnionid () {
            return unionid;
        }

        public void setUnionid (String unionid) {
            this.unionid = unionid;
        }

        public String getName () {
            return name;
        }

        public void setName (String name) {
            this.name = name;
        }

        public Object getEmail () {
            return email;
        }

        public void setEmail (Object email) {
            this.email = email;
        }

        public String getPhonenumber () {
            return phonenumber;
        }

        public void setPhonenumber (String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public String getWxname () {
            return wxname;
        }

        public void setWxname (String wxname) {
            this.wxname = wxname;
        }

        public Object getShid () {
            return shid;
        }

        public void setShid (Object shid) {
            this.shid = shid;
        }

        public Object getCheckcode () {
            return checkcode;
        }

        public void setCheckcode (Object checkcode) {
            this.checkcode = checkcode;
        }

        public Object getWeight () {
            return weight;
        }

        public void setWeight (Object weight) {
            this.weight = weight;
        }

        public Object getHeight () {
            return height;
        }

        public void setHeight (Object height) {
            this.height = height;
        }

        public String getSex () {
            return sex;
        }

        public void setSex (String sex) {
            this.sex = sex;
        }

        public int getAge () {
            return age;
        }

        public void setAge (int age) {
            this.age = age;
        }

        public String getCountry () {
            return country;
        }

        public void setCountry (String country) {
            this.country = country;
        }

        public String getProvince () {
            return province;
        }

        public void setProvince (String province) {
            this.province = province;
        }

        public String getCity () {
            return city;
        }

        public void setCity (String city) {
            this.city = city;
        }

        public String getJointime () {
            return jointime;
        }

        public void setJointime (String jointime) {
            this.jointime = jointime;
        }

        public Object getLastdeviceid () {
            return lastdeviceid;
        }

        public void setLastdeviceid (Object lastdeviceid) {
            this.lastdeviceid = lastdeviceid;
        }

        public Object getPassword () {
            return password;
        }

        public void setPassword (Object password) {
            this.password = password;
        }

        public String getHeadimgurl () {
            return headimgurl;
        }

        public void setHeadimgurl (String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getLanguage () {
            return language;
        }

        public void setLanguage (String language) {
            this.language = language;
        }

        public int getIntegral () {
            return integral;
        }

        public void setIntegral (int integral) {
            this.integral = integral;
        }

        public int getBalance () {
            return balance;
        }

        public void setBalance (int balance) {
            this.balance = balance;
        }

        public Object getIslogout () {
            return islogout;
        }

        public void setIslogout (Object islogout) {
            this.islogout = islogout;
        }

        public Object getBluetoothid () {
            return bluetoothid;
        }

        public void setBluetoothid (Object bluetoothid) {
            this.bluetoothid = bluetoothid;
        }

        public Object getUserlockerpwd () {
            return userlockerpwd;
        }

        public void setUserlockerpwd (Object userlockerpwd) {
            this.userlockerpwd = userlockerpwd;
        }

        public Object getComments () {
            return comments;
        }

        public void setComments (Object comments) {
            this.comments = comments;
        }

        public int getState () {
            return state;
        }

        public void setState (int state) {
            this.state = state;
        }

        public String getLastexpensetime () {
            return lastexpensetime;
        }

        public void setLastexpensetime (String lastexpensetime) {
            this.lastexpensetime = lastexpensetime;
        }

        public Object getApppassword () {
            return apppassword;
        }

        public void setApppassword (Object apppassword) {
            this.apppassword = apppassword;
        }

        public int getSource () {
            return source;
        }

        public void setSource (int source) {
            this.source = source;
        }

        public Object getBluetoothearid () {
            return bluetoothearid;
        }

        public void setBluetoothearid (Object bluetoothearid) {
            this.bluetoothearid = bluetoothearid;
        }

        public String getHeartratedeviceid () {
            return heartratedeviceid;
        }

        public void setHeartratedeviceid (String heartratedeviceid) {
            this.heartratedeviceid = heartratedeviceid;
        }
    }

    /**
     * Holds thirty-two fields: twelve ints, twelve Strings and eight Objects. Like DataBean, it is
     * filled only through setters and starts with every reference null and every int 0.
     */
    public static class DeviceDataBean {

        private int id;
        private String deviceid;
        private int companyid;
        private Object versionname;
        /**
         * versionname and versioncode are both Objects, so even a version that looks numeric must
         * be type-checked before it is compared.
         */
        private Object versioncode;
        private String devicetype;
        private Object pushadr;
        private int clubid;
        /**
         * createtime and lasthearttime are unparsed Strings, so comparing them as times requires
         * parsing first.
         */
        private String createtime;
        private String devmodel;
        private int runtime;
        /**
         * rundistance is an Object, while runtime, runlifetime and runlifedistance are ints, so
         * combining distances needs a conversion for this one field only.
         */
        private Object rundistance;
        private int runlifetime;
        private int runlifedistance;
        private int state;
        /**
         * currentuid is an int here but a String in SaveLockerBean's LockerListBean.currentUid.
         * The int form defaults to 0, so an unset value reads as 0 rather than null.
         */
        private int currentuid;
        private String qrend;
        private Object comment;
        private String lasthearttime;
        private int chargemode;
        private Object mandatemodel;
        private Object mandatetime;
        private Object mandatedate;
        private String devicekey;
        private String optiontype;
        private String currentadminpassword;
        private String systemversion;
        private String chipversion;
        private String screensize;
        /**
         * ispush is an int rather than a boolean, so the setter accepts any int value, and no
         * mapping to true or false happens here.
         */
        private int ispush;
        private int maxfacescore;
        private int minfacescore;

        public int getId () {
            return id;
        }

        public void setId (int id) {
            this.id = id;
        }

        public String getDeviceid () {
            return deviceid;
        }

        public void setDeviceid (String deviceid) {
            this.deviceid = deviceid;
        }

        public int getCompanyid () {
            return companyid;
        }

        public void setCompanyid (int companyid) {
            this.companyid = companyid;
        }

        public Object getVersionname () {
            return versionname;
        }

        public void setVersionname (Object versionname) {
            this.versionname = versionname;
        }

        public Object getVersioncode () {
            return versioncode;
        }

        public void setVersioncode (Object versioncode) {
            this.versioncode = versioncode;
        }

        public String getDevicetype () {
            return devicetype;
        }

        public void setDevicetype (String devicetype) {
            this.devicetype = devicetype;
        }

        public Object getPushadr () {
            return pushadr;
        }

        public void setPushadr (Object pushadr) {
            this.pushadr = pushadr;
        }

        public int getClubid () {
            return clubid;
        }

        public void setClubid (int clubid) {
            this.clubid = clubid;
        }

        public String getCreatetime () {
            return createtime;
        }

        public void setCreatetime (String createtime) {
            this.createtime = createtime;
        }

        public String getDevmodel () {
            return devmodel;
        }

        public void setDevmodel (String devmodel) {
            this.devmodel = devmodel;
        }

        public int getRuntime () {
            return runtime;
        }

        public void setRuntime (int runtime) {
            this.runtime = runtime;
        }

        public Object getRundistance () {
            return rundistance;
        }

        public void setRundistance (Object rundistance) {
            this.rundistance = rundistance;
        }

        public int getRunlifetime () {
            return runlifetime;
        }

        public void setRunlifetime (int runlifetime) {
            this.runlifetime = runlifetime;
        }

        public int getRunlifedistance () {
            return runlifedistance;
        }

        public void setRunlifedistance (int runlifedistance) {
            this.runlifedistance = runlifedistance;
        }

        public int getState () {
            return state;
        }

        public void setState (int state) {
            this.state = state;
        }

        public int getCurrentuid () {
            return currentuid;
        }

        public void setCurrentuid (int currentuid) {
            this.currentuid = currentuid;
        }

        public String getQrend () {
            return qrend;
        }

        public void setQrend (String qrend) {
            this.qrend = qrend;
        }

        public Object getComment () {
            return comment;
        }

        public void setComment (Object comment) {
            this.comment = comment;
        }

        public String getLasthearttime () {
            return lasthearttime;
        }

        public void setLasthearttime (String lasthearttime) {
            this.lasthearttime = lasthearttime;
        }

        public int getChargemode () {
            return chargemode;
        }

        public void setChargemode (int chargemode) {
            this.chargemode = chargemode;
        }

        public Object getMandatemodel () {
            return mandatemodel;
        }

        public void setMandatemodel (Object mandatemodel) {
            this.mandatemodel = mandatemodel;
        }

        public Object getMandatetime () {
            return mandatetime;
        }

        public void setMandatetime (Object mandatetime) {
            this.mandatetime = mandatetime;
        }

        public Object getMandatedate () {
            return mandatedate;
        }

        public void setMandatedate (Object mandatedate) {
            this.mandatedate = mandatedate;
        }

        public String getDevicekey () {
            return devicekey;
        }

        public void setDevicekey (String devicekey) {
            this.devicekey = devicekey;
        }

        public String getOptiontype () {
            return optiontype;
        }

        public void setOptiontype (String optiontype) {
            this.optiontype = optiontype;
        }

        public String getCurrentadminpassword () {
            return currentadminpassword;
        }

        public void setCurrentadminpassword (String currentadminpassword) {
            this.currentadminpassword = currentadminpassword;
        }

        public String getSystemversion () {
            return systemversion;
        }

        public void setSystemversion (String systemversion) {
            this.systemversion = systemversion;
        }

        public String getChipversion () {
            return chipversion;
        }

        public void setChipversion (String chipversion) {
            this.chipversion = chipversion;
        }

        public String getScreensize () {
            return screensize;
        }

        public void setScreensize (String screensize) {
            this.screensize = screensize;
        }

        public int getIspush () {
            return ispush;
        }

        public void setIspush (int ispush) {
            this.ispush = ispush;
        }

        public int getMaxfacescore () {
            return maxfacescore;
        }

        public void setMaxfacescore (int maxfacescore) {
            this.maxfacescore = maxfacescore;
        }

        public int getMinfacescore () {
            return minfacescore;
        }

        /**
         * minfacescore is set independently of maxfacescore, and no ordering between the two is
         * enforced. For example, min 80 and max 60 are both stored exactly as given.
         */
        public void setMinfacescore (int minfacescore) {
            this.minfacescore = minfacescore;
        }
    }
}
