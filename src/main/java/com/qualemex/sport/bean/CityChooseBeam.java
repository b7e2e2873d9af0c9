/*
 * Models a three-level place tree: a location holds countries, each country holds states, and each
 * state holds cities. Every level carries cName, eName and a flag. The three nested levels
 * implement Serializable so one level's list can be passed on its own, but CityChooseBeam and
 * LocationBean do not.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 国家/州/城市选择数据，由本地 json 解析；各级列表通过 Intent 以 Serializable 传递
 */
public class CityChooseBeam {

    private LocationBean location;

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public static class LocationBean {

        private List<CountryRegionBean> countryRegion;

        public List<CountryRegionBean> getCountryRegion() {
            return countryRegion;
        }

        public void setCountryRegion(List<CountryRegionBean> countryRegion) {
            this.countryRegion = countryRegion;
        }

        /**
         * Serializing a country also writes its states and, through them, their cities, because
         * each nested list holds Serializable types.
         */
        public static class CountryRegionBean implements Serializable {

            private String cName;
            private String eName;
            /**
             * 列表中的选中状态，只在界面里使用
             */
            private boolean flag;
            private List<StateBean> state;

            /**
             * The getter names follow the fields cName and eName; a field-name-based parser such
             * as Gson therefore needs JSON keys spelled exactly cName and eName.
             */
            public String getcName() {
                return cName;
            }

            public void setcName(String cName) {
                this.cName = cName;
            }

            public String geteName() {
                return eName;
            }

            public void seteName(String eName) {
                this.eName = eName;
            }

            /**
             * false after parsing when the JSON has no such key, so nothing starts out selected.
             */
            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }

            public List<StateBean> getState() {
                return state;
            }

            public void setState(List<StateBean> state) {
                this.state = state;
            }

            public static class StateBean implements Serializable {

                private String cName;
                private String eName;
                /**
                 * A state's flag works like the country flag: a UI selection that defaults to
                 * false.
                 */
                private boolean flag;
                private List<CityBean> city;

                public String getcName() {
                    return cName;
                }

                public void setcName(String cName) {
                    this.cName = cName;
                }

                public String geteName() {
                    return eName;
                }

                public void seteName(String eName) {
                    this.eName = eName;
                }

                public boolean isFlag() {
                    return flag;
                }

                public void setFlag(boolean flag) {
                    this.flag = flag;
                }

                public List<CityBean> getCity() {
                    return city;
                }

                public void setCity(List<CityBean> city) {
                    this.city = city;
                }

                public static class CityBean implements Serializable {

                    private String cName;
                    private String eName;
                    private boolean flag;

                    public String getcName() {
                        return cName;
                    }

                    public void setcName(String cName) {
                        this.cName = cName;
                    }

                    public String geteName() {
                        return eName;
                    }

                    public void seteName(String eName) {
                        this.eName = eName;
                    }

                    public boolean isFlag() {
                        return flag;
                    }

                    public void setFlag(boolean flag) {
                        this.flag = flag;
                    }
                }
            }
        }
    }
}
