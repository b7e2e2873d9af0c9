/*
 * Holds a list of feed posts together with the reply's status and msg. Each DataBean post carries
 * its author, text, media URLs and type, a millisecond timestamp as a String, praise and review
 * counts, and three int flags for the viewer. Only DataBean is Serializable, so a single post can
 * be serialized but the outer reply cannot.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;
import java.util.List;

public class UserDynamic {

    private int status;
    private String msg;
    /**
     * Returns the stored list itself, which stays null until it is set.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一条动态；所有标记都相对于当前查看的用户
     */
    public static class DataBean implements Serializable {

        private int id;
        /**
         * An int, while beans such as RunUserDataBean keep userId as a String, so comparing the
         * two needs a conversion.
         */
        private int fromUserId;
        private String userName;
        private String headImgUrl;
        private String text;
        /**
         * 逗号分隔；视频的封面也在这里
         */
        private String imageUrl;
        /**
         * A video's cover comes from imageUrl, not from here. imageUrl "a.jpg,b.jpg" splits on ','
         * into two URLs.
         */
        private String videoUrl;
        /**
         * 1 视频，2 图片，3 文字
         */
        private int type;
        /**
         * 视频的两种展示方式 1/2
         */
        private Integer mode;
        /**
         * 毫秒时间戳
         */
        private String time;
        /**
         * Counts and flags are set independently. Toggling isPraised does not change praiseCount,
         * so both must be updated together.
         */
        private int praiseCount;
        private int reviewCount;
        /**
         * Kept as ints rather than booleans and, like the others, relative to the viewer. Nothing
         * here limits them to 0 or 1.
         */
        private int isPraised;
        private int isCollect;
        private int isAttend;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(int fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the boxed Integer, which is null when no mode was set. Unboxing it into an int
         * then throws NullPointerException, so check for null first.
         */
        public Integer getMode() {
            return mode;
        }

        public void setMode(Integer mode) {
            this.mode = mode;
        }

        /**
         * Milliseconds held as text, so Long.parseLong is needed before building a Date. For
         * example, "1000" is one second after the epoch.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public int getIsPraised() {
            return isPraised;
        }

        public void setIsPraised(int isPraised) {
            this.isPraised = isPraised;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsAttend() {
            return isAttend;
        }

        public void setIsAttend(int isAttend) {
            this.isAttend = isAttend;
        }
    }
}
