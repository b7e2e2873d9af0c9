/*
 * Binds video posts from a user-activity feed into RecyclerView rows for a delegation adapter, so
 * that one list can mix this row type with others. The host creates it with a context, a top flag
 * and a display state, and then registers its click callbacks through the setters. For each row,
 * onBindViewHolder fills in the author, a relative post time, the counts, and the follow, praise
 * and collect states. It also wires the embedded player and cover image, and sends each tap to the
 * matching callback with the bound position and item. Share taps instead reach the adapter's own
 * onClick, which only shows a short toast.
 */
package com.qualemex.sport.adapter.discovery_moreitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.kevin.delegationadapter.AdapterDelegate;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.utils.DateUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.video.video2.BDVideoView2;
import com.qualemex.sport.video.video2.VideoDetailInfo2;
import com.qualemex.sport.video.video2.VideoShowActivity;
import com.qualemex.sport.video.video2.listener.OnVideoControlListener2;

import org.jetbrains.annotations.NotNull;

/**
 * Row delegate for video posts that also serves as the shared click handler for the share button.
 * All callback fields start null and are filled only by the setters below.
 */
public class HotDoorVidaoAdapter2 extends AdapterDelegate<UserDynamic.DataBean, HotDoorVidaoAdapter2.ViewHolder> implements View.OnClickListener {
    private Context context;
    private Listener.PraiseListener listener;
    private Listener.UserAttendListener userAttendListener;
    /**
     * Must be set before a cover image is tapped, because its click handler calls this callback
     * with no null check. The comment, HardDown, deleteDt, more and collection callbacks follow
     * the same rule.
     */
    private Listener.VideoDetails vd;
    private Listener.Comment comment;
    private Listener.HardDown HardDown;
    private Listener.DeleteDt deleteDt;
    private Listener.More more;
    private Listener.Collection collection;
    /**
     * When true, the first row shows its top marker; see onBindViewHolder.
     */
    private boolean topFlag;
    /**
     * Selects which optional block each row shows: 1 shows gzrl, 2 shows scrl, and any other value
     * hides both.
     */
    private int state;

    /**
     * topFlag and state are fixed here and apply the same way to every row this delegate binds.
     */
    public HotDoorVidaoAdapter2(Context context, boolean topFlag, int state) {
        this.context = context;
        this.topFlag = topFlag;
        this.state = state;
    }

    /**
     * Claims an item only when its type is 1 and its mode is 2, so items with other combinations
     * are left to the other delegates.
     */
    @Override
    public boolean isForViewType(@NonNull UserDynamic.DataBean userDynamic, int position) {
        return userDynamic.getType() == 1 && userDynamic.getMode() == 2;
    }

    /**
     * Runs again for every reused holder, so each visibility, text and listener is set on every
     * path instead of only when it changes.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position, final UserDynamic.DataBean item) {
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
        // Only the row at adapter position 0 can show the top marker, and only when topFlag is
        // true. Every other row hides it explicitly so a recycled holder does not keep it.
        if (position == 0 && topFlag) {
            viewHolder.top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.top.setVisibility(View.GONE);
        }
        //组装视频信息
        final VideoDetailInfo2 info = new VideoDetailInfo2();
        // The item's mode is copied as the video type, and this info object is what the
        // full-screen callback passes to VideoShowActivity.
        info.type = item.getMode();
        info.videoPath = item.getVideoUrl();
        Glide.with(context).load(item.getImageUrl()).error(R.drawable.placeholder_icon).into(viewHolder.showImg);
        viewHolder.thumbImg.setV(0);
        // When playback ends, the player is hidden and the cover image is shown again, so the row
        // goes back to its still state.
        viewHolder.thumbImg.setBdVinter(new BDVideoView2.BDVinter() {
            @Override
            public void end() {
                viewHolder.showImg.setVisibility(View.VISIBLE);
                viewHolder.thumbImg.setVisibility(View.GONE);
            }
        });
        viewHolder.showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vd.videoShow(position, item, item.getHeadImgUrl());
            }
        });
        // Share is routed to this adapter's onClick, unlike the other buttons, which get per-row
        // anonymous listeners.
        viewHolder.share.setOnClickListener(this);
        viewHolder.userName.setText(item.getUserName());
        // item.getTime() holds epoch milliseconds as a numeric string, and a non-numeric value
        // makes Long.valueOf throw NumberFormatException. A time in the future gives a negative
        // difference, which takes the first branch.
        Long showTime = System.currentTimeMillis() - Long.valueOf(item.getTime());
        if (showTime < 60 * 1000) {
            viewHolder.currentTime.setText(context.getResources().getString(R.string.discovery_adapter_timegg));
        } else if (3600 * 1000 > showTime && showTime > 60 * 1000) {
            viewHolder.currentTime.setText(showTime / 1000 / 60 + context.getResources().getString(R.string.discovery_adapter_timeq));
        } else if (3600 * 1000 < showTime) {
            // For posts older than an hour, the two values produced by DateUtil.getDate4 are
            // compared as numbers, and any nonzero difference shows the getDate5 format.
            Long long1 = Long.valueOf(DateUtil.getDate4(Long.parseLong(item.getTime())));
            Long long2 = Long.valueOf(DateUtil.getDate4(System.currentTimeMillis()));
            Long day = long1 - long2;
            if (day != 0) {
                viewHolder.currentTime.setText(DateUtil.getDate5(Long.parseLong(item.getTime())));
            } else {
                // When the getDate4 values match, the code from DateUtil.format picks the text: 1
                // gives whole hours (7200000 ms gives 2), 2 gives a fixed string, and 4 or any
                // other code gives getDate3.
                if (DateUtil.format(Long.parseLong(item.getTime())) == 1) {
                    viewHolder.currentTime.setText(showTime / 3600 / 1000 + context.getResources().getString(R.string.discovery_adapter_timeq2));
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
        // The avatar is circle-cropped and shows a placeholder while loading, with a different
        // drawable if the load fails.
        Glide.with(context).load(item.getHeadImgUrl()).
                error(R.drawable.store_details_hotcourse_hareimg).placeholder(R.drawable.placeholder_icon).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.headImg);
        // The counts are concatenated with an empty string so setText receives text to display.
        viewHolder.commentCount.setText(item.getReviewCount() + "");
        viewHolder.goodCount.setText(item.getPraiseCount() + "");
        viewHolder.momentsContent.setText(item.getText());
        // The TextView's own text is checked, so a null text from the item also hides the block.
        if (viewHolder.momentsContent.getText().toString().equals("")) {
            viewHolder.momentsContent.setVisibility(View.GONE);
        } else {
            viewHolder.momentsContent.setVisibility(View.VISIBLE);
        }
        //显示是否关注
        if (MainApplication.getInstance().getLub() != null) {
            // The follow button and the more button are hidden on the signed-in user's own posts.
            // When no user is signed in, both are always shown.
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
        viewHolder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment.comment(position, item);
            }
        });
        // A praise is sent only while the item is not yet praised and a listener is set, so
        // tapping an already praised post does nothing.
        viewHolder.thumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (item.getIsPraised() == 0) {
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
        // Only full-screen is handled. It opens VideoShowActivity with the info built above, and
        // the back, retry and end hooks are left empty.
        viewHolder.thumbImg.setOnVideoControlListener(new OnVideoControlListener2() {
            @Override
            public void onBack() {

            }

            @Override
            public void onFullScreen() {
                VideoShowActivity.start(context, info);
            }

            @Override
            public void onRetry(int position) {

            }

            @Override
            public void end() {

            }
        });
        viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HardDown.harddown(position, item);
            }
        });
        viewHolder.delete_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDt.deleteDt(position, item);
            }
        });
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more.more(viewHolder.more, position, item);
            }
        });
        viewHolder.ccRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collection.collection(position, item);
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_hotdoor_vidao2, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * Looks up each row view once so that binding does not repeat findViewById. The share, comment
     * and thumbs containers take the click listeners, and the inner images only show state.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView showImg;
        private BDVideoView2 thumbImg;
        private final TextView userName;
        private final TextView currentTime;
        private final ImageView headImg;
        private final View top;
        private final Button followUserName;
        private final TextView commentCount;
        private final TextView goodCount;
        private final ImageView cc;
        private final View more;
        private final View share;
        private final View ccRl;
        private final View comment;
        private final RelativeLayout gzrl;
        private final RelativeLayout scrl;
        private final View thumbs;
        private final ImageView praiseImg;
        private final ImageView delete_username;
        private final TextView momentsContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cc = itemView.findViewById(R.id.hotdooritem_buttom_cc);
            ccRl = itemView.findViewById(R.id.hotdooritem_buttom_cc_content);
            more = itemView.findViewById(R.id.hotdooritem_buttom_more_content);
            delete_username = itemView.findViewById(R.id.delete_username);
            gzrl = itemView.findViewById(R.id.gzrl);
            scrl = itemView.findViewById(R.id.scrl);
            top = itemView.findViewById(R.id.top);
            thumbImg = itemView.findViewById(R.id.hot_video_thumb);
            comment = itemView.findViewById(R.id.hotdooritem_buttom_comment_content);
            share = itemView.findViewById(R.id.hotdooritem_buttom_share_content);
            thumbs = itemView.findViewById(R.id.hotdooritem_buttom_thumbs_content);
            momentsContent = itemView.findViewById(R.id.item_moments_content);
            userName = itemView.findViewById(R.id.username);
            currentTime = itemView.findViewById(R.id.current_time);
            headImg = itemView.findViewById(R.id.hotdooritem_top_img);
            followUserName = itemView.findViewById(R.id.follow_username);
            commentCount = itemView.findViewById(R.id.item_comment_count);
            goodCount = itemView.findViewById(R.id.item_good_count);
            showImg = itemView.findViewById(R.id.showimg);
            praiseImg = itemView.findViewById(R.id.hotdooritem_buttom_thumbs);
        }
    }

    /**
     * The shared handler for views that register the adapter itself. In this class only share
     * does, and it shows a short toast; the comment case is a no-op.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotdooritem_buttom_comment_content:
                break;
            case R.id.hotdooritem_buttom_share_content:
                T.showShort(context.getResources().getString(R.string.click_no));
                break;
        }
    }

    /**
     * Optional, because the thumbs handler checks this listener for null before calling it.
     */
    public void setPraisListener(Listener.PraiseListener praiseListener) {
        this.listener = praiseListener;
    }

    /**
     * Also optional, because the follow button's handler skips the call when this is null.
     */
    public void setUserAttend(Listener.UserAttendListener userAttendListener) {
        this.userAttendListener = userAttendListener;
    }

    /**
     * Required before any cover image is tapped; see the vd field.
     */
    public void setVideoShow(Listener.VideoDetails videoShow) {
        vd = videoShow;
    }

    /**
     * Required before any comment button is tapped, because that handler calls this callback
     * directly.
     */
    public void setComment(Listener.Comment comment) {
        this.comment = comment;
    }

    /**
     * Required before any avatar is tapped, because the head image handler calls it directly.
     */
    public void setHardDown(Listener.HardDown hardDown) {
        HardDown = hardDown;
    }

    /**
     * Required before any delete_username view is tapped.
     */
    public void setDeleteDt(Listener.DeleteDt deleteDt) {
        this.deleteDt = deleteDt;
    }

    /**
     * Required before the more button is tapped. The callback receives the more view as well as
     * the position and item.
     */
    public void setMore(Listener.More more) {
        this.more = more;
    }

    /**
     * Required before the collect area is tapped, because ccRl's handler calls it directly.
     */
    public void setCollection(Listener.Collection collection) {
        this.collection = collection;
    }
}
