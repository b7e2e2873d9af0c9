/*
 * Groups single-method callback interfaces that pass an item action back to the code holding the
 * list. All of them except ReviewCommentListener receive the item's position and its
 * UserDynamic.DataBean.
 */
package com.qualemex.sport.ui.discovery.contract;

import android.view.View;

import com.qualemex.sport.bean.ReviewListBean;
import com.qualemex.sport.bean.UserDynamic;

/**
 * Holds no members of its own and serves only as a namespace for the nested interfaces.
 */
public class Listener {

    public interface ReviewCommentListener {
        /**
         * Passes the reply bean and the enclosing review DataBean together with the position.
         */
        void reviewComment(ReviewListBean.DataBean.ReplyListBean replyBean, ReviewListBean.DataBean dataBean, int position);
    }

    public interface PraiseListener {
        void praise(int position, UserDynamic.DataBean dataBean);
    }

    public interface UserAttendListener {
        void userAttend(int position, UserDynamic.DataBean data);
    }

    public interface VideoDetails {
        /**
         * Passes the video String separately from the DataBean.
         */
        void videoShow(int position, UserDynamic.DataBean data, String video);
    }

    public interface Comment {
        void comment(int position, UserDynamic.DataBean dataBearn);
    }

    public interface HardDown {
        void harddown(int position, UserDynamic.DataBean dataBean);
    }

    public interface DeleteDt {
        void deleteDt(int position, UserDynamic.DataBean dataBean);
    }

    public interface More {
        /**
         * The only callback here that also receives the item's View.
         */
        void more(View itemView, int position, UserDynamic.DataBean dataBeanList);
    }

    public interface Collection{
        void collection(int position, UserDynamic.DataBean dataBeanList);
    }

}
