/*
 * Status and msg envelope around one page of followers, built like MeCareBean but as separate
 * classes, so entries of one cannot be assigned to a list of the other. data holds the page count
 * and the entries.
 */
package com.qualemex.sport.bean;

import java.util.List;

public class MyFansBean {

    private int status;
    private String msg;
    /**
     * Can be null when missing, so check it before reaching totalPage or list.
     */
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

    public static class DataBean {

        /**
         * Upper bound for paging; it is 0 when unset, so a loop that loads while the page number
         * is below totalPage loads nothing more.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * An int id, the same type as in MeCareBean entries, so the two lists can be matched
             * by value.
             */
            private int userId;
            private String headImgUrl;
            private String wxName;
            private String label;
            /**
             * 0 未回关，1 已关注，2 互相关注
             */
            private int iscare;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getWxName() {
                return wxName;
            }

            public void setWxName(String wxName) {
                this.wxName = wxName;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            /**
             * Branching code should handle all three documented states; any other number passes
             * through unchanged.
             */
            public int getIscare() {
                return iscare;
            }

            public void setIscare(int iscare) {
                this.iscare = iscare;
            }
        }
    }
}
