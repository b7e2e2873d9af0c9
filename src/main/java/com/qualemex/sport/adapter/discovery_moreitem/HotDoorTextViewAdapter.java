/*
 * Renders one type-3 feed post as a text-only row, as a delegate in a delegation adapter:
 * isForViewType claims the item, onCreateViewHolder inflates and caches the row's views, and
 * onBindViewHolder fills them from a UserDynamic.DataBean. Binding sets the header views from
 * state and topFlag, loads the round avatar, and shows the post time through DateUtil.getDate. It
 * also shows the counts, the praise and collection icons and the follow label, and hides the text
 * when it is empty. Button taps call Listener callbacks stored by the setters and read at tap
 * time, while the share button goes to this adapter's own onClick.
 */
package com.qualemex.sport.adapter.discovery_moreitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.kevin.delegationadapter.AdapterDelegate;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.utils.DateUtil;
import com.qualemex.sport.utils.T;

import org.jetbrains.annotations.NotNull;

/**
 * 只用文字来展示
 */
public class HotDoorTextViewAdapter extends AdapterDelegate<UserDynamic.DataBean, HotDoorTextViewAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The praise and follow callbacks are null-checked on click, so those taps are ignored until
     * they are set.
     */
    private Listener.PraiseListener listener;
    private Listener.UserAttendListener userAttendListener;
    /**
     * The comment, avatar, delete, more and collection callbacks are called without a null check,
     * so they must be set before a user can tap those views.
     */
    private Listener.Comment comment;
    private Listener.HardDown HardDown;
    private Listener.DeleteDt deleteDt;
    private Listener.More more;
    private Listener.Collection collection;
    /**
     * When true, only the row at adapter position 0 shows the top view.
     */
    private boolean topFlag;
    /**
     * Chooses the header: 1 shows gzrl, 2 shows scrl, and any other value hides both.
     */
    private int state;

    public HotDoorTextViewAdapter(Context context, boolean topFlag, int state) {
        this.context = context;
        this.topFlag = topFlag;
        this.state = state;
    }

    @Override
    public boolean isForViewType(UserDynamic.DataBean dataBean, int position) {
        // Claims an item by type 3 alone, whatever its image URL list holds.
        return dataBean.getType() == 3;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotdoor_textview, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, UserDynamic.DataBean item) {
        // Both visibilities are set in every branch because holders are recycled and would
        // otherwise keep another row's header.
        if (state == 1) {
            viewHolder.gzrl.setVisibility(View.VISIBLE);
            viewHolder.scrl.setVisibility(View.GONE);
        } else if (state == 2) {
            viewHolder.gzrl.setVisibility(View.GONE);
            viewHolder.scrl.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gzrl.setVisibility(View.GONE);
            viewHolder.scrl.setVisibility(View.GONE);
        }
        if (position == 0 && topFlag) {//第一条条目显示顶部布局
            viewHolder.top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.top.setVisibility(View.GONE);
        }
        // Share taps go to this adapter's onClick, which only shows a toast.
        viewHolder.share.setOnClickListener(this);
        // Glide shows placeholder_icon while loading and store_details_hotcourse_hareimg on
        // failure, cropped to a circle.
        Glide.with(context).load(item.getHeadImgUrl()).error(R.drawable.store_details_hotcourse_hareimg).placeholder(R.drawable.placeholder_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.userImg);
        viewHolder.userName.setText(item.getUserName());
        // The time text comes from DateUtil.getDate alone; a non-numeric getTime makes
        // Long.parseLong throw NumberFormatException.
        viewHolder.time.setText(DateUtil.getDate(Long.parseLong(item.getTime())));
        // Appending an empty string passes text; an int given to setText would be read as a string
        // resource id.
        viewHolder.commentCount.setText(item.getReviewCount() + "");
        viewHolder.goodCount.setText(item.getPraiseCount() + "");
        //关注问题处理
        if (MainApplication.getInstance().getLub() != null) {//先判斷是否登录
            // A post whose author id equals the current user's id hides both follow and more.
            if (item.getFromUserId() == MainApplication.getInstance().getLub().getUserId()) {//该条目是自己的则不显示
                viewHolder.followUserName.setVisibility(View.GONE);
                viewHolder.more.setVisibility(View.GONE);
            } else {
                viewHolder.followUserName.setVisibility(View.VISIBLE);
                viewHolder.more.setVisibility(View.VISIBLE);
                if (item.getIsAttend() == 1) {//当前已经关注该作者了
                    viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_care));
                } else {//当前没有关注该作者
                    viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_nocare));
                }
            }
        } else {
            viewHolder.more.setVisibility(View.VISIBLE);
            viewHolder.followUserName.setVisibility(View.VISIBLE);
            if (item.getIsAttend() == 1) {//当前已经关注该作者了
                viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_care));
            } else {//当前没有关注该作者
                viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_nocare));
            }
        }

        // Only 1 counts as praised; any other value shows the unpraised icon.
        if (item.getIsPraised() == 1) {//为已点赞状态
            viewHolder.praiseImg.setImageResource(R.drawable.parise_press_icon);
        } else {//为未点赞状态
            viewHolder.praiseImg.setImageResource(R.drawable.item_hotdoor_buttom_thumbs);
        }
        if (item.getIsCollect() == 1) {//为已收藏状态
            viewHolder.cc.setImageResource(R.drawable.item_hotdoor_buttom_cctrue);
        } else {//为未收藏状态
            viewHolder.cc.setImageResource(R.drawable.item_hotdoor_buttom_ccfalse);
        }
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the text view;
        // the text is set only when the view is shown.
        if (TextUtils.isEmpty(item.getText())) {
            viewHolder.textMsg.setVisibility(View.GONE);
        } else {
            viewHolder.textMsg.setVisibility(View.VISIBLE);
            viewHolder.textMsg.setText(item.getText());
        }
        viewHolder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment.comment(position, item);
            }
        });
        //点赞按钮单击
        viewHolder.thumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only when the listener is set and getIsPraised is exactly 0,
                // so a value other than 0 or 1 shows the unpraised icon yet ignores the tap.
                if (listener != null) {
                    int isPraised = item.getIsPraised();
                    if (isPraised == 0) {//未点赞时才能点赞
                        listener.praise(position, item);
                    }
                }
            }
        });

        viewHolder.followUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userAttendListener != null) {
                    userAttendListener.userAttend(position, item);
                }
            }
        });
        //点击头像进行页面跳转
        viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HardDown.harddown(position, item);
            }
        });
        //删除
        viewHolder.delete_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDt.deleteDt(position, item);
            }
        });
        //更多
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the more view itself to the callback together with the row position and
                // item.
                more.more(viewHolder.more, position, item);
            }
        });
        //收藏
        viewHolder.ccRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collection.collection(position, item);
            }
        });
    }

    //数据适配器初始化
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Child views cached per inflated row; none of the fields change after construction.
         */
        private final TextView commentCount;
        private final TextView goodCount;
        private final View comment;
        private final Button followUserName;
        private final View share;
        private final View thumbs;
        private final View top;
        private final TextView textMsg;
        private final ImageView userImg;
        private final TextView userName;
        private final TextView time;
        private final ImageView praiseImg;
        private final ImageView delete_username;
        private final View more;
        private final ImageView cc;
        private final View ccRl;
        private final RelativeLayout gzrl;
        private final RelativeLayout scrl;

        public ViewHolder(@NonNull View itemView) {
            // Every child view is looked up once here, so each later bind of a recycled holder
            // reuses the same references.
            super(itemView);
            cc = itemView.findViewById(R.id.hotdooritem_buttom_cc);
            ccRl = itemView.findViewById(R.id.hotdooritem_buttom_cc_content);
            more = itemView.findViewById(R.id.hotdooritem_buttom_more_content);
            delete_username = itemView.findViewById(R.id.delete_username);
            gzrl = itemView.findViewById(R.id.gzrl);
            scrl = itemView.findViewById(R.id.scrl);
            top = itemView.findViewById(R.id.top);
            textMsg = itemView.findViewById(R.id.hotdoor_tv_left);
            userImg = itemView.findViewById(R.id.hotdooritem_top_img);
            userName = itemView.findViewById(R.id.username);
            time = itemView.findViewById(R.id.current_time);
            followUserName = itemView.findViewById(R.id.follow_username);
            comment = itemView.findViewById(R.id.hotdooritem_buttom_comment_content);
            share = itemView.findViewById(R.id.hotdooritem_buttom_share_content);
            thumbs = itemView.findViewById(R.id.hotdooritem_buttom_thumbs_content);
            commentCount = itemView.findViewById(R.id.item_comment_count);
            goodCount = itemView.findViewById(R.id.item_good_count);
            praiseImg = itemView.findViewById(R.id.hotdooritem_buttom_thumbs);
        }

    }

    //不可点击处理
    @Override
    @SuppressLint("ShowToast")
    public void onClick(View v) {
        // Only the share view is registered with this listener in this class; it shows the
        // click_no string as a short toast.
        switch (v.getId()) {
            case R.id.hotdooritem_buttom_share_content://分享
                T.showShort(context.getResources().getString(R.string.click_no));
                break;
            default:
                break;
        }
    }

    /**
     * Each setter stores a callback that the click handlers read at tap time, so replacing one
     * affects rows already bound.
     */
    public void setPraisListener(Listener.PraiseListener listener) {
        this.listener = listener;
    }

    public void setUserAttend(Listener.UserAttendListener userAttendListener) {
        this.userAttendListener = userAttendListener;
    }

    public void setComment(Listener.Comment comment) {
        this.comment = comment;
    }

    public void setHardDown(Listener.HardDown hardDown) {
        HardDown = hardDown;
    }

    public void setDeleteDt(Listener.DeleteDt deleteDt) {
        this.deleteDt = deleteDt;
    }

    public void setMore(Listener.More more) {
        this.more = more;
    }

    public void setCollection(Listener.Collection collection) {
        this.collection = collection;
    }
}
