/*
 * Renders one feed post whose image list is long enough for a grid, as a delegate in a delegation
 * adapter: isForViewType claims the item, onCreateViewHolder inflates the row and caches its
 * views, and onBindViewHolder fills the row from a UserDynamic.DataBean. Binding sets the header
 * views from the constructor's state and topFlag and builds a three-column inner image grid whose
 * taps open a Transferee image viewer. It also formats the post's age from its timestamp and wires
 * each button to a Listener callback. The callbacks live in fields filled through the setters, and
 * click handlers read those fields only when tapped, so a setter called after binding still
 * reaches rows already on screen.
 */
package com.qualemex.sport.adapter.discovery_moreitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.kevin.delegationadapter.AdapterDelegate;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.discovery_moreitem.nineimg.ItemNineImgAdapter;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.utils.BrowesImageUtils;
import com.qualemex.sport.utils.DateUtil;
import com.qualemex.sport.utils.T;

import org.jetbrains.annotations.NotNull;

/**
 * 发现首页九宫格适配器
 */
public class HotDoorNineImageAdapter extends AdapterDelegate<UserDynamic.DataBean, HotDoorNineImageAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The praise and follow callbacks are null-checked on click, so a tap on those views is
     * ignored until they are set.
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

    public HotDoorNineImageAdapter(Context context, boolean topFlag, int state) {
        this.context = context;
        this.topFlag = topFlag;
        this.state = state;
    }

    @Override
    public boolean isForViewType(UserDynamic.DataBean dataBean, int position) {
        // Splits the comma-separated URLs: a type-2 item with "a,b,c" matches, any item with five
        // or more URLs such as "a,b,c,d,e" matches, and "a,b,c,d" does not; String.split drops
        // trailing empty parts, so "a,b,c," still counts 3.
        return (dataBean.getType() == 2 && dataBean.getImageUrl().split(",").length == 3) || (dataBean.getImageUrl().split(",").length) > 4;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotdoor_nineimage, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, UserDynamic.DataBean item) {
        // Every branch sets both visibilities because holders are recycled; a branch that left one
        // alone would keep the previous row's value.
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
        // A new layout manager and inner adapter are made on every bind, so a recycled row never
        // keeps the previous post's images.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);//每行三个
        viewHolder.nineimg_rv.setLayoutManager(gridLayoutManager);
        // The URL array is split again here, giving the same parts that isForViewType counted.
        ItemNineImgAdapter itemNineImgAdapter = new ItemNineImgAdapter(viewHolder.nineimg_rv, context, item.getImageUrl().split(","));
        itemNineImgAdapter.setOnItemClickListener(new ItemNineImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View thumbnail) {
                BrowesImageUtils browesImageUtils = new BrowesImageUtils(context);
                Transferee transferee = Transferee.getDefault(context);
                // The config is built from the grid RecyclerView, the item_nine_img view id and
                // the same URL array, and the viewer then opens on the tapped index.
                TransferConfig config = browesImageUtils.setRecycleViewTestTransferee(viewHolder.nineimg_rv, R.id.item_nine_img, item.getImageUrl().split(","));
                config.setNowThumbnailIndex(position);
                transferee.apply(config).show();
            }
        });
        viewHolder.nineimg_rv.setAdapter(itemNineImgAdapter);
        // The share view is routed to this adapter's own onClick, which shows a short toast.
        viewHolder.share.setOnClickListener(this);
        viewHolder.userName.setText(item.getUserName());
        //时间问题处理
        Long currentTime = System.currentTimeMillis() - Long.valueOf(item.getTime());
        // Three ranges: under one minute, between one minute and one hour, over one hour; an age
        // of exactly 60000 or exactly 3600000 matches none of them and reaches the last else,
        // which shows getDate5.
        if (currentTime < 60000L) {//1分钟以内
            viewHolder.currentTime.setText(context.getResources().getString(R.string.discovery_adapter_timegg));
        } else if (3600000 > currentTime && currentTime > 60000) {
            // Whole minutes by integer division, e.g. 150000 ms gives 150000 / 1000 / 60 = 2,
            // followed by the timeq string.
            viewHolder.currentTime.setText(currentTime / 1000 / 60 + context.getResources().getString(R.string.discovery_adapter_timeq));
        } else if (currentTime > 3600000) {
            Long currentTimeDays = Long.valueOf(DateUtil.getDate4(Long.parseLong(item.getTime())));
            // If getDate4 yields different values for the post time and for now, getDate5 is
            // shown; otherwise DateUtil.format chooses the text.
            if ((currentTimeDays - Long.valueOf(DateUtil.getDate4(System.currentTimeMillis()))) != 0) {
                viewHolder.currentTime.setText(DateUtil.getDate5(Long.parseLong(item.getTime())));
            } else {
                // DateUtil.format is recomputed for each test: code 1 shows whole hours, code 2
                // shows the day2 string, and code 4 or any other code shows getDate3.
                if (DateUtil.format(Long.parseLong(item.getTime())) == 1) {
                    // Whole hours by integer division, e.g. 7500000 ms gives 7500000 / 3600000 =
                    // 2.
                    viewHolder.currentTime.setText(currentTime / 3600000 + context.getResources().getString(R.string.discovery_adapter_timeq2));
                } else if (DateUtil.format(Long.parseLong(item.getTime())) == 4) {
                    viewHolder.currentTime.setText(DateUtil.getDate3(Long.parseLong(item.getTime())));
                } else if (DateUtil.format(Long.parseLong(item.getTime())) == 2) {
                    viewHolder.currentTime.setText(context.getResources().getString(R.string.discovery_adapter_day2));
                } else {
                    viewHolder.currentTime.setText(DateUtil.getDate3(Long.parseLong(item.getTime())));
                }
            }
        } else {
            viewHolder.currentTime.setText(DateUtil.getDate5(Long.parseLong(item.getTime())));
        }
        // Glide shows placeholder_icon while loading and store_details_hotcourse_hareimg if the
        // load fails, and crops the avatar to a circle.
        Glide.with(context).load(item.getHeadImgUrl()).error(R.drawable.store_details_hotcourse_hareimg).placeholder(R.drawable.placeholder_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.headImg);
        // Appending an empty string passes a CharSequence; handing an int to setText would be read
        // as a string resource id.
        viewHolder.commentCount.setText(item.getReviewCount() + "");
        viewHolder.goodCount.setText(item.getPraiseCount() + "");
        //内容布局显示
        viewHolder.momentsContent.setText(item.getText());
        // TextView keeps null text as empty, so both a null and an empty post text hide the view.
        if (viewHolder.momentsContent.getText().toString().equals("")) {
            viewHolder.momentsContent.setVisibility(View.GONE);
        } else {
            viewHolder.momentsContent.setVisibility(View.VISIBLE);
        }
        // Only 1 counts as praised; any other value shows the unpraised icon.
        if (item.getIsPraised() == 1) {//为已点赞状态
            viewHolder.praisImg.setImageResource(R.drawable.parise_press_icon);
        } else {//为未点赞状态
            viewHolder.praisImg.setImageResource(R.drawable.item_hotdoor_buttom_thumbs);
        }
        if (item.getIsCollect() == 1) {//为已收藏状态
            viewHolder.cc.setImageResource(R.drawable.item_hotdoor_buttom_cctrue);
        } else {//为未收藏状态
            viewHolder.cc.setImageResource(R.drawable.item_hotdoor_buttom_ccfalse);
        }
        //点击头像进行页面跳转
        viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HardDown.harddown(position, item);
            }
        });
        //关注问题处理
        if (MainApplication.getInstance().getLub() != null) {//先判斷是否登录
            // A post whose author id equals the current user's id hides both follow and more, so
            // that row has neither.
            if (item.getFromUserId() == MainApplication.getInstance().getLub().getUserId()) {//该条目是自己的则不显示
                viewHolder.followUserName.setVisibility(View.GONE);
                viewHolder.more.setVisibility(View.GONE);
            } else {
                viewHolder.more.setVisibility(View.VISIBLE);
                viewHolder.followUserName.setVisibility(View.VISIBLE);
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

        //最下方评论按钮点击
        viewHolder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment.comment(position, item);
            }
        });
        //点赞按钮点击
        viewHolder.thumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only when the listener is set and getIsPraised is exactly 0;
                // a value other than 0 or 1 shows the unpraised icon yet the tap is ignored.
                if (listener != null) {
                    int isPraised = item.getIsPraised();
                    if (isPraised == 0) {//未点赞时才能点赞
                        listener.praise(position, item);
                    }
                }
            }
        });
        //关注按钮点击
        viewHolder.followUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userAttendListener != null) {
                    userAttendListener.userAttend(position, item);
                }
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
         * Inner grid whose layout manager and adapter are replaced on each bind.
         */
        RecyclerView nineimg_rv;
        private final View share;
        private final View thumbs;
        private final TextView commentCount;
        private final TextView goodCount;
        private final ImageView praisImg;
        private final TextView momentsContent;
        private final View comment;
        private final TextView userName;
        private final TextView currentTime;
        private final ImageView headImg;
        private final Button followUserName;
        private final ImageView delete_username;
        private final View more;
        private final ImageView cc;
        private final View top;
        private final View ccRl;
        private final RelativeLayout gzrl;
        private final RelativeLayout scrl;

        public ViewHolder(@NonNull View itemView) {
            // All child views are looked up once when the row is inflated, so binding reuses them
            // each time the holder is recycled.
            super(itemView);
            cc = itemView.findViewById(R.id.hotdooritem_buttom_cc);
            ccRl = itemView.findViewById(R.id.hotdooritem_buttom_cc_content);
            more = itemView.findViewById(R.id.hotdooritem_buttom_more_content);
            delete_username = itemView.findViewById(R.id.delete_username);
            gzrl = itemView.findViewById(R.id.gzrl);
            scrl = itemView.findViewById(R.id.scrl);
            top = itemView.findViewById(R.id.top);
            nineimg_rv = itemView.findViewById(R.id.hotdoor_nineimg_rv);
            comment = itemView.findViewById(R.id.hotdooritem_buttom_comment_content);
            share = itemView.findViewById(R.id.hotdooritem_buttom_share_content);
            thumbs = itemView.findViewById(R.id.hotdooritem_buttom_thumbs_content);
            userName = itemView.findViewById(R.id.username);
            currentTime = itemView.findViewById(R.id.current_time);
            headImg = itemView.findViewById(R.id.hotdooritem_top_img);
            followUserName = itemView.findViewById(R.id.follow_username);
            commentCount = itemView.findViewById(R.id.item_comment_count);
            goodCount = itemView.findViewById(R.id.item_good_count);
            praisImg = itemView.findViewById(R.id.hotdooritem_buttom_thumbs);
            momentsContent = itemView.findViewById(R.id.item_moments_content);
        }

    }

    @Override
    @SuppressLint("ShowToast")
    public void onClick(View v) {
        // Only views registered with this adapter reach here; the comment case does nothing, and
        // share shows the click_no string as a short toast.
        switch (v.getId()) {
            case R.id.hotdooritem_buttom_comment_content://评论
                break;
            case R.id.hotdooritem_buttom_share_content://分享
                T.showShort(context.getResources().getString(R.string.click_no));
                break;
            default:
                break;
        }
    }

    /**
     * Each setter stores a callback that click handlers read at tap time, so replacing one affects
     * rows already bound.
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
