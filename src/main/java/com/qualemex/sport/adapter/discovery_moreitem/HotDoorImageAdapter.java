/*
 * Renders one kind of feed entry inside a delegation adapter: entries of type 2 whose image URL
 * field holds exactly one comma-separated URL. onBindViewHolder fills a recycled ViewHolder with
 * the author, a relative publish time, counts, the post text, follow, praise and collect state and
 * the single image. It also wires click handlers that pass the bound position and entry to
 * callback objects stored in fields by the setter methods. Most of those callbacks are invoked
 * directly, so the setters are expected to run before the matching views can be tapped. Taps on
 * the share view go to the adapter's own onClick instead.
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
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.kevin.delegationadapter.AdapterDelegate;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.glide.ImageLoader;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.utils.BrowesImageUtils;
import com.qualemex.sport.utils.DateUtil;
import com.qualemex.sport.utils.GlideImageLoader2;
import com.qualemex.sport.utils.T;

import org.jetbrains.annotations.NotNull;

/**
 * Acts both as the row delegate and as the click listener for the share view of every row it
 * binds.
 */
public class HotDoorImageAdapter extends AdapterDelegate<UserDynamic.DataBean, HotDoorImageAdapter.ViewHolder> implements View.OnClickListener {
    private TransferConfig config;
    private Context context;
    private Listener.PraiseListener listener;
    private Listener.UserAttendListener userAttendListener;
    private Listener.Comment comment;
    private Listener.HardDown HardDown;
    private Listener.DeleteDt deleteDt;
    private Listener.More more;
    private Listener.Collection collection;
    /**
     * When true, the row at adapter position 0 shows the "top" view.
     */
    private boolean topFlag;
    /**
     * Selects which header layout appears: 1 shows gzrl, 2 shows scrl, and any other value hides
     * both.
     */
    private int state;

    public HotDoorImageAdapter(Context context, boolean topFlag, int state) {
        this.context = context;
        this.topFlag = topFlag;
        this.state = state;

    }

    @Override
    public boolean isForViewType(UserDynamic.DataBean datas, int position) {
        // Splitting on commas counts the URLs, so "a.jpg" gives length 1 and matches, while
        // "a.jpg,b.jpg" gives length 2 and is left to another delegate.
        return (datas.getType() == 2) && datas.getImageUrl().split(",").length == 1;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotdoor_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position, final UserDynamic.DataBean data) {
        // Every branch sets both views because holders are recycled; a branch that left one alone
        // would keep the visibility from the previously bound row.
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

        if (position == 0 && topFlag) {
            viewHolder.top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.top.setVisibility(View.GONE);
        }
        // A new Transferee is created on each bind and captured by the image click listener below.
        Transferee transferee = new BrowesImageUtils(context).getTransferee();
        // The shared adapter-level onClick handles this view; it is matched by view id.
        viewHolder.share.setOnClickListener(this);
        viewHolder.userName.setText(data.getUserName());
        Glide.with(context).load(data.getHeadImgUrl()).error(R.drawable.store_details_hotcourse_hareimg).placeholder(R.drawable.placeholder_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.headImg);

        ImageLoader.loadUrlToImage(context, data.getImageUrl(), viewHolder.itemImg, R.drawable.placeholder_icon, null);
        // Elapsed time in milliseconds, assuming data.getTime() is an epoch-millisecond string; it
        // is parsed the same way further down.
        Long currentTime = System.currentTimeMillis();
        Long publishTime = Long.valueOf(data.getTime());
        Long time = currentTime - publishTime;
        // A negative difference, from a publish time ahead of the clock, also lands here.
        if (time < 60 * 1000) {
            viewHolder.currentTime.setText(context.getResources().getString(R.string.discovery_adapter_timegg));
        } else if (time < 60 * 60 * 1000 && time > 60 * 1000) {
            viewHolder.currentTime.setText(time / 1000 / 60 + context.getResources().getString(R.string.discovery_adapter_timeq));
        } else if (time > 60 * 60 * 1000) {
            // The two DateUtil.getDate4 results, for now and for the publish time, are parsed as
            // Long and compared; a nonzero difference selects the getDate5 format.
            Long systemTime = Long.valueOf(DateUtil.getDate4(System.currentTimeMillis()));
            Long pt = Long.valueOf(DateUtil.getDate4(Long.parseLong(data.getTime())));
            Long pt2 = pt - systemTime;
            if (pt2 != 0) {
                viewHolder.currentTime.setText(DateUtil.getDate5((Long.parseLong(data.getTime()))));
            } else {
                // For the same getDate4 value, DateUtil.format picks the label: 1 shows whole
                // hours (7200000 ms gives 2 plus timeq2), 2 shows the day2 string, and 4 or any
                // other code shows getDate3.
                if (DateUtil.format(Long.parseLong(data.getTime())) == 1) {
                    viewHolder.currentTime.setText(time / 60 / 60 / 1000 + context.getResources().getString(R.string.discovery_adapter_timeq2));
                } else if (DateUtil.format(Long.parseLong(data.getTime())) == 4) {
                    viewHolder.currentTime.setText(DateUtil.getDate3(Long.parseLong(data.getTime())));
                } else if (DateUtil.format(Long.parseLong(data.getTime())) == 2) {
                    viewHolder.currentTime.setText(context.getResources().getString(R.string.discovery_adapter_day2));
                } else {
                    viewHolder.currentTime.setText(DateUtil.getDate3(Long.parseLong(data.getTime())));
                }
            }
        } else {
            // Reached only when the elapsed time is exactly 60000 or 3600000 ms, because the
            // strict comparisons above skip those two values.
            viewHolder.currentTime.setText(DateUtil.getDate5(Long.parseLong(data.getTime())));
        }
        // Concatenating with "" passes a String; setText(int) would treat the count as a string
        // resource id.
        viewHolder.commentCount.setText("" + data.getReviewCount());
        viewHolder.goodCount.setText("" + data.getPraiseCount());
        viewHolder.momentsContent.setText(data.getText());
        // Reads back from the TextView, so both null and empty post text end up as "" and hide the
        // view.
        if (viewHolder.momentsContent.getText().toString().equals("")) {
            viewHolder.momentsContent.setVisibility(View.GONE);
        } else {
            viewHolder.momentsContent.setVisibility(View.VISIBLE);
        }
        // When getLub returns null, the follow button and more view are shown the same way as for
        // another user's post.
        if (MainApplication.getInstance().getLub() != null) {
            // The author's own posts hide both the follow button and the more view.
            if (data.getFromUserId() == MainApplication.getInstance().getLub().getUserId()) {
                viewHolder.followUserName.setVisibility(View.GONE);
                viewHolder.more.setVisibility(View.GONE);
            } else {
                viewHolder.more.setVisibility(View.VISIBLE);
                viewHolder.followUserName.setVisibility(View.VISIBLE);
                // isAttend 1 selects the care text, any other value the nocare text.
                if (data.getIsAttend() == 1) {
                    viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_care));
                } else {
                    viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_nocare));
                }
            }
        } else {
            viewHolder.more.setVisibility(View.VISIBLE);
            viewHolder.followUserName.setVisibility(View.VISIBLE);
            if (data.getIsAttend() == 1) {
                viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_care));
            } else {
                viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_nocare));
            }
        }
        // Only the value 1 counts as praised or collected; every other value shows the default
        // icon.
        if (data.getIsPraised() == 1) {
            viewHolder.praiseImg.setImageResource(R.drawable.parise_press_icon);
        } else {
            viewHolder.praiseImg.setImageResource(R.drawable.item_hotdoor_buttom_thumbs);
        }
        if (data.getIsCollect() == 1) {
            viewHolder.cc.setImageResource(R.drawable.item_hotdoor_buttom_cctrue);
        } else {
            viewHolder.cc.setImageResource(R.drawable.item_hotdoor_buttom_ccfalse);
        }
        // Listeners are recreated on every bind so they capture this row's current position and
        // data.
        viewHolder.followUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userAttendListener != null) {
                    userAttendListener.userAttend(position, data);
                }
            }
        });
        viewHolder.thumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise is only dispatched while the entry is unpraised (0), so tapping an
                // already praised entry does nothing.
                if (listener != null && data.getIsPraised() == 0) {
                    listener.praise(position, data);
                }


            }
        });
        viewHolder.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Transferee viewer for this one image, loading through
                // GlideImageLoader2 with layout_custom as the overlay view.
                transferee.apply(TransferConfig.build()
                        .setImageLoader(GlideImageLoader2.with(context))
                        .setCustomView(View.inflate(context, R.layout.layout_custom, null))
                        .bindImageView(viewHolder.itemImg, data.getImageUrl())).show();
            }
        });
        viewHolder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the praise and follow callbacks, this one and those below are called
                // without a null check, so their setters must have been called first.
                comment.comment(position, data);
            }
        });
        viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HardDown.harddown(position, data);
            }
        });
        viewHolder.delete_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDt.deleteDt(position, data);
            }
        });
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the more view itself so the callback can anchor UI to it.
                more.more(viewHolder.more, position, data);
            }
        });
        viewHolder.ccRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collection.collection(position, data);
            }
        });
    }


    /**
     * Only the share view is registered with this handler in onBindViewHolder; the comment case
     * does nothing, because the comment view gets its own listener there.
     */
    @Override
    @SuppressLint("ShowToast")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotdooritem_buttom_comment_content:
                break;
            case R.id.hotdooritem_buttom_share_content:
                // Shows a short toast with the click_no string.
                T.showShort(context.getResources().getString(R.string.click_no));
                break;
        }
    }

    /**
     * Stored callback is read at tap time, so it may be set after rows are bound.
     */
    public void setPraisListener(Listener.PraiseListener listener) {
        this.listener = listener;

    }

    /**
     * Looks up each child view once per inflated row so that binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView cc;

        private final View more;
        private final ImageView delete_username;
        private final ImageView itemImg;
        private final View comment;
        private final View share;
        private final View thumbs;
        private final TextView userName;
        private final TextView currentTime;
        private final ImageView headImg;
        private final Button followUserName;
        private final TextView commentCount;
        private final TextView goodCount;
        private final ImageView praiseImg;
        private final RelativeLayout scrl;
        private final TextView momentsContent;
        private final View top;
        private final RelativeLayout gzrl;
        private final View ccRl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The casts must match the view types declared in item_hotdoor_image, or construction
            // throws ClassCastException.
            cc = (ImageView) itemView.findViewById(R.id.hotdooritem_buttom_cc);
            ccRl = itemView.findViewById(R.id.hotdooritem_buttom_cc_content);
            more = itemView.findViewById(R.id.hotdooritem_buttom_more_content);
            delete_username = (ImageView) itemView.findViewById(R.id.delete_username);
            gzrl = (RelativeLayout) itemView.findViewById(R.id.gzrl);
            scrl = (RelativeLayout) itemView.findViewById(R.id.scrl);
            top = itemView.findViewById(R.id.top);
            itemImg = (ImageView) itemView.findViewById(R.id.item_hotdoor_image_img);
            comment = itemView.findViewById(R.id.hotdooritem_buttom_comment_content);
            share = itemView.findViewById(R.id.hotdooritem_buttom_share_content);
            thumbs = itemView.findViewById(R.id.hotdooritem_buttom_thumbs_content);
            userName = (TextView) itemView.findViewById(R.id.username);
            currentTime = (TextView) itemView.findViewById(R.id.current_time);
            headImg = (ImageView) itemView.findViewById(R.id.hotdooritem_top_img);
            followUserName = (Button) itemView.findViewById(R.id.follow_username);
            commentCount = (TextView) itemView.findViewById(R.id.item_comment_count);
            goodCount = (TextView) itemView.findViewById(R.id.item_good_count);
            praiseImg = (ImageView) itemView.findViewById(R.id.hotdooritem_buttom_thumbs);
            momentsContent = (TextView) itemView.findViewById(R.id.item_moments_content);
        }
    }

    /**
     * Callback for the follow button, null-checked before use.
     */
    public void setUserAttend(Listener.UserAttendListener userAttend) {
        this.userAttendListener = userAttend;
    }

    public void setComment(Listener.Comment comment) {
        this.comment = comment;
    }

    /**
     * Callback for taps on the avatar image.
     */
    public void setHardDown(Listener.HardDown hardDown) {
        HardDown = hardDown;
    }

    /**
     * Callback for the delete_username icon.
     */
    public void setDeleteDt(Listener.DeleteDt deleteDt) {
        this.deleteDt = deleteDt;
    }

    public void setMore(Listener.More more) {
        this.more = more;
    }

    /**
     * Callback for the collect container ccRl.
     */
    public void setCollection(Listener.Collection collection) {
        this.collection = collection;
    }
}
