/*
 * Models a location tree for Gson to fill. Location holds a list of countries or regions; each has
 * a name, a code and a list of states, and each state has a name, a code and a list of cities.
 * Reaching a city means calling getLocation, getCountryRegion, getState and getCity in turn. Any
 * list at any level stays null when the source data leaves it out.
 */
package com.qualemex.sport.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCityBean {

    /**
     * These field names start with a capital letter, and Gson uses the field name as the JSON key
     * when no SerializedName is given. Renaming Location, CountryRegion, State or City therefore
     * changes which keys are read.
     */
    private LocationBean Location;

    public LocationBean getLocation() {
        return Location;
    }

    public void setLocation(LocationBean Location) {
        this.Location = Location;
    }

    public static class LocationBean {
        private List<CountryRegionBean> CountryRegion;

        public List<CountryRegionBean> getCountryRegion() {
            return CountryRegion;
        }

        public void setCountryRegion(List<CountryRegionBean> CountryRegion) {
            this.CountryRegion = CountryRegion;
        }

        public static class CountryRegionBean {

            /**
             * The JSON keys for name and code begin with a hyphen, so SerializedName maps "-Name"
             * and "-Code" onto these fields. StateBean and CityBean repeat the same mapping.
             */
            @SerializedName("-Name")
            private String Name;
            @SerializedName("-Code")
            private String Code;
            private List<StateBean> State;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public List<StateBean> getState() {
                return State;
            }

            public void setState(List<StateBean> State) {
                this.State = State;
            }

            public static class StateBean {

                @SerializedName("-Name")
                private String Name;
                @SerializedName("-Code")
                private String Code;
                private List<CityBean> City;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getCode() {
                    return Code;
                }

                public void setCode(String Code) {
                    this.Code = Code;
                }

                public List<CityBean> getCity() {
                    return City;
                }

                public void setCity(List<CityBean> City) {
                    this.City = City;
                }

                /**
                 * Leaf of the tree: a city has only a name and a code and no list below it.
                 */
                public static class CityBean {

                    @SerializedName("-Name")
                    private String Name;
                    @SerializedName("-Code")
                    private String Code;

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    public String getCode() {
                        return Code;
                    }

                    public void setCode(String Code) {
                        this.Code = Code;
                    }
                }
            }
        }
    }
}
