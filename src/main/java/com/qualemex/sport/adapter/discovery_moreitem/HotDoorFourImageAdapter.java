/*
 * Binds one kind of feed entry into a card: a post whose comma-separated image list holds two
 * pictures, or four when its type is 2. The card has a two-column image grid, an author header, a
 * relative timestamp, counters and action buttons. The delegation adapter calls isForViewType to
 * route an item here, then onCreateViewHolder inflates the card and onBindViewHolder fills it.
 * Taps are forwarded to listener objects that the host registers through the setters; the share
 * button alone is handled here, by showing a short message. The constructor's topFlag and state
 * decide which optional header pieces appear on the cards.
 */
package com.qualemex.sport.adapter.discovery_moreitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.qualemex.sport.adapter.discovery_moreitem.fourimg.ItemFourImgAdapter;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.utils.BrowesImageUtils;
import com.qualemex.sport.utils.DateUtil;
import com.qualemex.sport.utils.T;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own click listener, so the share view of every bound card routes to onClick below.
 */
public class HotDoorFourImageAdapter extends AdapterDelegate<UserDynamic.DataBean, HotDoorFourImageAdapter.ViewHolder> implements View.OnClickListener {

    private String TAG = "HotDoorFourImageAdapter";

    private Context context;
    /**
     * Overwritten with the raw image string on each bind, so it holds the string of whichever item
     * was bound last; the one adapter instance serves every card of this type.
     */
    private String imageUrl;
    /**
     * Callbacks supplied by the host through the setters. Only the praise and follow listeners are
     * null-checked before use; the comment, head-image, delete, more and collection callbacks are
     * called directly, so they must be set before those views are tapped.
     */
    private Listener.PraiseListener listener;
    private Listener.UserAttendListener userAttendListener;
    private Listener.Comment comment;
    private Listener.HardDown HardDown;
    private Listener.DeleteDt deleteDt;
    private Listener.Collection collection;
    private Listener.More more;
    //是否显示置顶
    private boolean topFlag;
    /**
     * Selects which header layout is shown: 1 shows gzrl, 2 shows scrl, and any other value hides
     * both.
     */
    private int state;

    public HotDoorFourImageAdapter(Context context, boolean topFlag, int state) {
        this.context = context;
        this.topFlag = topFlag;
        this.state = state;
    }

    @Override
    public boolean isForViewType(UserDynamic.DataBean userDynamic, int position) {
        // Matches a post with four comma-split image entries and type 2, or one with exactly two
        // entries whatever its type. For example "a,b" matches with any type, "a,b,c,d" matches
        // only for type 2, and "a,b,c" never matches.
        return (userDynamic.getType() == 2 && userDynamic.getImageUrl().split(",").length == 4) || userDynamic.getImageUrl().split(",").length == 2;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflates without attaching, since the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotdoor_fourimage,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, UserDynamic.DataBean item) {
        // Every branch sets both views explicitly, because a recycled holder keeps whatever
        // visibility an earlier bind left.
        if(state==1){
            viewHolder.gzrl.setVisibility(View.VISIBLE);
            viewHolder.scrl.setVisibility(View.GONE);
        }else if(state==2){
            viewHolder.gzrl.setVisibility(View.GONE);
            viewHolder.scrl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.gzrl.setVisibility(View.GONE);
            viewHolder.scrl.setVisibility(View.GONE);
        }
        //首页Top显示
        if(position == 0 && topFlag){
            viewHolder.top.setVisibility(View.VISIBLE);
        }else{
            viewHolder.top.setVisibility(View.GONE);
        }
        imageUrl = item.getImageUrl();
        // A fresh two-column grid manager and image adapter are created on every bind, so each
        // card's grid shows only the current item's split image list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        viewHolder.fourimg_rv.setLayoutManager(gridLayoutManager);
        ItemFourImgAdapter itemFourImgAdapter = new ItemFourImgAdapter(viewHolder.fourimg_rv, context, item.getImageUrl().split(","));
        itemFourImgAdapter.setOnItemClickListener(new ItemFourImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, View view, String[] mList) {
                BrowesImageUtils browesImageUtils = new BrowesImageUtils(context);
                Transferee transferee = Transferee.getDefault(context);
                // The viewer config is rebuilt on each tap from the grid and the item layout id,
                // then opens on the tapped thumbnail index i, so tapping the third picture starts
                // the viewer at index 2.
                TransferConfig config = browesImageUtils.setRecycleViewTestTransferee(viewHolder.fourimg_rv,R.id.hotdoor_fourimg_item, item.getImageUrl().split(","));
                config.setNowThumbnailIndex(i);
                transferee.apply(config).show();
            }
        });
        viewHolder.fourimg_rv.setAdapter(itemFourImgAdapter);
        // The share view uses this adapter as its listener; see onClick.
        viewHolder.share.setOnClickListener(this);
        viewHolder.userName.setText(item.getUserName());

        // Age of the post in milliseconds, from the item's time string parsed as epoch
        // milliseconds.
        Long time = System.currentTimeMillis() - Long.valueOf(item.getTime());

        // Under one minute shows a fixed string. Between one minute and one hour shows whole
        // minutes by integer division, e.g. 150000 ms gives 150000 / 1000 / 60 = 2. Ages of
        // exactly 60000 or 3600000 ms match neither strict comparison and fall through to the
        // final else, which shows the getDate5 form.
        if (time < 60000) {
            viewHolder.currentTime.setText(context.getResources().getString(R.string.discovery_adapter_timegg));
        } else if (60000 < time && 3600000 > time) {
            viewHolder.currentTime.setText((time / 1000 / 60 ) + context.getResources().getString(R.string.discovery_adapter_timeq));
        } else if (3600000 < time) {
            //比较时间相不相等
            Long time2 = Long.valueOf(DateUtil.getDate4(Long.parseLong(item.getTime()))) - Long.valueOf(DateUtil.getDate4(System.currentTimeMillis()));
            if (time2 != 0) {
                viewHolder.currentTime.setText(DateUtil.getDate5(Long.parseLong(item.getTime())));
            } else {
                if (DateUtil.format(Long.parseLong(item.getTime())) == 1) {
                    // Whole hours by integer division, e.g. 7200000 ms gives 2.
                    viewHolder.currentTime.setText((time / 3600000) + context.getResources().getString(R.string.discovery_adapter_timeq2));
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
        // Loads the author avatar cropped to a circle, showing a placeholder while loading and a
        // fallback drawable on error.
        Glide.with(context)
                .load(item.getHeadImgUrl())
                .error(R.drawable.store_details_hotcourse_hareimg)
                .placeholder(R.drawable.placeholder_icon)
                //转圆形
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(viewHolder.headImg);
        viewHolder.commentCount.setText(item.getReviewCount() + "");
        viewHolder.goodCount.setText(item.getPraiseCount() + "");
        Log.i(TAG, "onBindViewHolder: " + item.getId());
        Log.i(TAG, "onBindViewHolder: " + item.getFromUserId());
        viewHolder.momentsContent.setText(item.getText());
        // Hides the text view when the post has no text, so an empty post leaves no blank gap; the
        // else branch restores it for recycled holders.
        if (viewHolder.momentsContent.getText().toString().equals("")) {
            viewHolder.momentsContent.setVisibility(View.GONE);
        } else {
            viewHolder.momentsContent.setVisibility(View.VISIBLE);
        }
        // When a user is signed in, the user's own posts hide the follow button and the more menu;
        // when getLub is null, both are shown. Whenever the button is visible, isAttend 1 selects
        // the followed label and any other value the not-followed label.
        if (MainApplication.getInstance().getLub() != null) {
            if (item.getFromUserId() == MainApplication.getInstance().getLub().getUserId()) {
                viewHolder.followUserName.setVisibility(View.GONE);
                viewHolder.more.setVisibility(View.GONE);
            } else {
                viewHolder.followUserName.setVisibility(View.VISIBLE);
                viewHolder.more.setVisibility(View.VISIBLE);
                if (item.getIsAttend() == 1) {
                    viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_care));
                } else {
                    viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_nocare));
                }
            }
        } else {
            viewHolder.more.setVisibility(View.VISIBLE);
            viewHolder.followUserName.setVisibility(View.VISIBLE);
            if (item.getIsAttend() == 1) {
                viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_care));
            } else {
                viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_nocare));
            }
        }
        // isPraised and isCollect equal to 1 select the active icons; every other value selects
        // the inactive ones.
        if (item.getIsPraised() == 1) {
            viewHolder.praiseImg.setImageResource(R.drawable.parise_press_icon);
        } else {
            viewHolder.praiseImg.setImageResource(R.drawable.item_hotdoor_buttom_thumbs);
        }
        if (item.getIsCollect() == 1) {
            viewHolder.cc.setImageResource(R.drawable.item_hotdoor_buttom_cctrue);
        } else {
            viewHolder.cc.setImageResource(R.drawable.item_hotdoor_buttom_ccfalse);
        }
        // Each listener captures the position and item given to this bind and hands them to the
        // host callback.
        viewHolder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment.comment(position, item);
            }
        });
        viewHolder.followUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userAttendListener != null) {
                    userAttendListener.userAttend(position, item);
                }
            }
        });
        viewHolder.thumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A praise is forwarded only when the item is not yet praised, so tapping an
                // already praised post does nothing here.
                if (listener != null && item.getIsPraised() == 0) {
                    listener.praise(position, item);
                }
            }
        });
        viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HardDown.harddown(position, item);
            }
        });

        viewHolder.delete_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDt.deleteDt(position, item);
            }
        });
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the more view itself along with the position and item.
                more.more(viewHolder.more, position, item);
            }
        });
        viewHolder.ccRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collection.collection(position, item);
            }
        });
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View view) {
        // Only the share view id is handled: it shows the click_no string through T.showShort, and
        // other ids are ignored.
        switch (view.getId()) {
            case R.id.hotdooritem_buttom_share_content://分享
                T.showShort(context.getResources().getString(R.string.click_no));
                break;
        }
    }

    /**
     * Each setter replaces any listener set before. They may be called at any time, but the
     * unchecked callbacks must be set before the user taps.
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

    public void setHardDown(Listener.HardDown HardDown) {
        this.HardDown = HardDown;
    }

    public void setDeleteDt(Listener.DeleteDt deleteDt) {
        this.deleteDt = deleteDt;
    }

    public void setCollection(Listener.Collection collection) {
        this.collection = collection;
    }

    public void setMore(Listener.More more) {
        this.more = more;
    }

    /**
     * Holds the card's views, looked up once per inflated row so that binding only reads fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final View more;
        private final ImageView cc;
        private final View ccRl;
        RecyclerView fourimg_rv;
        private final TextView userName;
        private final TextView currentTime;
        private final Button followUserName;
        private final View comment;
        private final View share;
        private final View thumbs;
        private final ImageView headImg;
        private final TextView commentCount;
        private final TextView goodCount;
        private final TextView momentsContent;
        private final ImageView praiseImg;
        private final ImageView delete_username;
        private final RelativeLayout gzrl;
        private final RelativeLayout scrl;
        private final View top;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cc = itemView.findViewById(R.id.hotdooritem_buttom_cc);
            ccRl = itemView.findViewById(R.id.hotdooritem_buttom_cc_content);
            more = itemView.findViewById(R.id.hotdooritem_buttom_more_content);
            delete_username = itemView.findViewById(R.id.delete_username);
            // gzrl, scrl and top are the optional header pieces toggled in onBindViewHolder.
            gzrl = itemView.findViewById(R.id.gzrl);
            scrl = itemView.findViewById(R.id.scrl);
            top = itemView.findViewById(R.id.top);
            fourimg_rv = itemView.findViewById(R.id.hotdoor_fourimg_rv);
            comment = itemView.findViewById(R.id.hotdooritem_buttom_comment_content);
            share = itemView.findViewById(R.id.hotdooritem_buttom_share_content);
            thumbs = itemView.findViewById(R.id.hotdooritem_buttom_thumbs_content);
            userName = itemView.findViewById(R.id.username);
            currentTime = itemView.findViewById(R.id.current_time);
            headImg = itemView.findViewById(R.id.hotdooritem_top_img);
            followUserName = itemView.findViewById(R.id.follow_username);
            commentCount = itemView.findViewById(R.id.item_comment_count);
            goodCount = itemView.findViewById(R.id.item_good_count);
            praiseImg =  itemView.findViewById(R.id.hotdooritem_buttom_thumbs);
            momentsContent = itemView.findViewById(R.id.item_moments_content);
        }
    }
}
