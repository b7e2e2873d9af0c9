/*
 * Binds feed items whose type and mode both equal 1 into a card that combines a video player, a
 * cover image, an author header, a relative post time, text, counters and action buttons. The
 * delegation adapter calls isForViewType to choose this delegate, then onCreateViewHolder to
 * inflate the card, and onBindViewHolder to fill the holder and attach click handlers. Those
 * handlers forward taps to listener fields that the host fills through the setter methods at the
 * bottom. The constructor's topFlag and state are fixed for the adapter's lifetime and decide
 * which header views each card shows.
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
 * Acts as both a row delegate and the share button's click listener, so a single onClick serves
 * every bound row.
 */
public class HotDoorVidaoAdapter extends AdapterDelegate<UserDynamic.DataBean, HotDoorVidaoAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private Listener.PraiseListener listener;//点赞
    private Listener.UserAttendListener userAttendListener;//用户关注
    private Listener.VideoDetails vd;//进入视频详情
    private Listener.Comment comment;//评论
    private Listener.HardDown HardDown;//进入硬件介绍
    private  Listener.DeleteDt deleteDt;//删除关注动态
    private Listener.More more;//更多
    private Listener.Collection collection;//收藏
    /**
     * When true, only the item at position 0 shows the top view.
     */
    private boolean topFlag;
    /**
     * Selects the header panel: 1 shows gzrl, 2 shows scrl, and any other value hides both.
     */
    private int state;
    public HotDoorVidaoAdapter(Context context, boolean topFlag, int state){
        this.context=context;
        this.topFlag=topFlag;
        this.state=state;
    }
    @Override
    public boolean isForViewType(UserDynamic.DataBean dataBean, int i) {
        // Only items with type 1 and mode 1 are claimed here; the delegation library offers every
        // other combination to its other delegates.
        return dataBean.getType() == 1 && dataBean.getMode() == 1;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotdoor_vidao, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i, UserDynamic.DataBean t) {
        // Each branch sets both panels explicitly because holders are recycled, and a view left
        // untouched would keep whatever a previous row set.
        if (state==1){
            viewHolder.gzrl.setVisibility(View.VISIBLE);
            viewHolder.scrl.setVisibility(View.GONE);
        }else if (state==2){
            viewHolder.gzrl.setVisibility(View.GONE);
            viewHolder.scrl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.gzrl.setVisibility(View.GONE);
            viewHolder.scrl.setVisibility(View.GONE);
        }
        // The explicit GONE branch matters for the same recycling reason: a holder that once sat
        // at position 0 could otherwise keep showing the top view.
        if (i==0&&topFlag){//如果进入的是最热的界面就显示，其它不显示
            viewHolder.top.setVisibility(View.VISIBLE);
        }else{
            viewHolder.top.setVisibility(View.GONE);
        }
        //进入视频播放
        VideoDetailInfo2 info = new VideoDetailInfo2();
        info.type=t.getMode();
        info.videoPath = t.getVideoUrl();
        Glide.with(context).load(t.getImageUrl()).into(viewHolder.showImg);
        viewHolder.thumbImg.setV(0);
        // When the player reports end, the cover image becomes visible again and the player view
        // is hidden.
        viewHolder.thumbImg.setBdVinter(new BDVideoView2.BDVinter() {
            @Override
            public void end() {
                viewHolder.showImg.setVisibility(View.VISIBLE);
                viewHolder.thumbImg.setVisibility(View.GONE);
            }
        });
        //进入视频详情
        viewHolder.showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // vd is called without a null check, so setVideoShow must be called before a cover
                // can be tapped.
                vd.videoShow(i,t,t.getHeadImgUrl());
            }
        });
        // The share view uses the adapter's own onClick, which switches on the view ID.
        viewHolder.share.setOnClickListener(this);
        viewHolder.userName.setText(t.getUserName());
        Long days;
        // The elapsed time is the current epoch millis minus t.getTime() parsed as a Long, so a
        // non-numeric time string throws NumberFormatException during bind. For example, 150000 ms
        // elapsed takes the next branch and shows 150000/1000/60 = 2 followed by the timeq string.
        Long currentTime=System.currentTimeMillis()-Long.valueOf(t.getTime());
        if(currentTime<60000){
            viewHolder.currentTime.setText(context.getResources().getString(R.string.discovery_adapter_timegg));

        }else if(60000<currentTime&&currentTime<3600000){
            viewHolder.currentTime.setText(currentTime/1000/60+context.getResources().getString(R.string.discovery_adapter_timeq));
        }else if(3600000<currentTime){//1000*60*60
            // Parses the getDate4 text for the post time and for now as Longs and subtracts them;
            // any nonzero difference shows the getDate5 form instead of a relative time.
            days=Long.valueOf(DateUtil.getDate4(Long.parseLong(t.getTime())))-Long.valueOf(DateUtil.getDate4(System.currentTimeMillis()));
            if(days!=0){
                viewHolder.currentTime.setText( DateUtil.getDate5(Long.parseLong(t.getTime())));
            }else{
                // DateUtil.format is called again in each condition, parsing the same timestamp
                // each time, and its return code chooses the label.
                if(DateUtil.format(Long.parseLong(t.getTime()))==1){
                    // Integer division truncates the value, so 5400000 ms (1.5 h) shows 1 followed
                    // by the timeq2 string.
                    viewHolder.currentTime.setText(currentTime/3600000+context.getResources().getString(R.string.discovery_adapter_timeq2));
                }else if(DateUtil.format(Long.parseLong(t.getTime()))==4){//今天
                    viewHolder.currentTime.setText( DateUtil.getDate3(Long.parseLong(t.getTime())));
                }else if(DateUtil.format(Long.parseLong(t.getTime()))==2){//昨天
                    viewHolder.currentTime.setText(context.getResources().getString(R.string.discovery_adapter_day2));
                }else{//如果不是昨天和今天显示年月日
                    viewHolder.currentTime.setText(DateUtil.getDate3(Long.parseLong(t.getTime())));
                }
            }
        }else{
            // This branch is reached when the elapsed time is negative, for a timestamp in the
            // future, or exactly 60000 or 3600000, because both earlier comparisons are strict.
            viewHolder.currentTime.setText(DateUtil.getDate5(Long.parseLong(t.getTime())));}
        // Loads the avatar cropped to a circle, showing the placeholder while it loads and the
        // store_details drawable if the load fails.
        Glide.with(context).load(t.getHeadImgUrl()).error(R.drawable.store_details_hotcourse_hareimg).placeholder(R.drawable.placeholder_icon).apply(RequestOptions.bitmapTransform(new CircleCrop


                ())).into(viewHolder.headImg);

        // Concatenating with an empty string passes a CharSequence, so the count appears as text
        // rather than being read as a resource ID.
        viewHolder.commentCount.setText(""+t.getReviewCount());
        viewHolder.goodCount.setText(""+t.getPraiseCount());
        viewHolder.momentsContent.setText(t.getText());

        // The check reads back from the TextView, which stores null text as an empty string, so
        // both null and empty content hide the text view.
        if (viewHolder.momentsContent.getText().toString().equals("")) {
            viewHolder.momentsContent.setVisibility(View.GONE);
        } else {
            viewHolder.momentsContent.setVisibility(View.VISIBLE);

        }
        //MainApplication.getInstance().getLub()是空的就一定是可以关注别人状态
        //MainApplication.getInstance().getLub()不为空的: 1>发布状态（不显示关注） 2>不是发布状态 1.isAttend==0(显示关注)2.isAttend==1(显示取消关注)
        if (MainApplication.getInstance().getLub()!=null){
            // When the post belongs to the logged-in user, the follow button and the more button
            // are both hidden, because users do not follow themselves.
            if (t.getFromUserId()==MainApplication.getInstance().getLub().getUserId()){
                //发布状态
                viewHolder.followUserName.setVisibility(View.GONE);
                viewHolder.more.setVisibility(View.GONE);
            }else{
                //不是发布状态
                viewHolder.more.setVisibility(View.VISIBLE);
                viewHolder.followUserName.setVisibility(View.VISIBLE);
                // An isAttend value of 1 shows the care label, and any other value shows nocare;
                // the logged-out branch below uses the same rule.
                if (t.getIsAttend()==1){
                viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_care));
                }else{
                    viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_nocare));
                }
            }

        }else{
            //没有登录的状态
            viewHolder.more.setVisibility(View.VISIBLE);
            viewHolder.followUserName.setVisibility(View.VISIBLE);
            if (t.getIsAttend()==1){
                viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_care));
            }else{
                viewHolder.followUserName.setText(context.getResources().getString(R.string.discovery_adapter_nocare));
            }
        }

        //如果是1---点亮颜色
        if (t.getIsPraised()==1){
            viewHolder.praiseImg.setImageResource(R.drawable.parise_press_icon);
        }else{
            viewHolder.praiseImg.setImageResource(R.drawable.item_hotdoor_buttom_thumbs);
        }
        if (t.getIsCollect()==1){
            viewHolder.cc.setImageResource(R.drawable.item_hotdoor_buttom_cctrue);
        }else{
            viewHolder.cc.setImageResource(R.drawable.item_hotdoor_buttom_ccfalse);
        }
        viewHolder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // comment is called without a null check, so setComment must have been called
                // before a user taps this view.
                comment.comment(i,t);
            }
        });
        viewHolder.thumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // A praise is sent only while the item is unpraised, so tapping an item that
                    // is already praised does nothing, and this handler has no way to undo a
                    // praise.
                    if (t.getIsPraised()==0){
                        listener.praise(i,t);
                    }
                }
            }
        });
        viewHolder.followUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userAttendListener!=null){
                    // Because the listener is read when the tap happens, a listener set after
                    // binding still receives the event.
                    userAttendListener.userAttend(i,t);
                }
            }
        });
        // Of the four callbacks, only onFullScreen acts: it opens VideoShowActivity with the info
        // built for this row.
        viewHolder.thumbImg.setOnVideoControlListener(new OnVideoControlListener2() {
            @Override
            public void onBack() {

            }

            @Override
            public void end() {

            }

            @Override
            public void onRetry(int timeDelayed) {

            }

            @Override
            public void onFullScreen() {
                VideoShowActivity.start(context, info);
            }
        });
        //跳转到硬件介绍界面
        viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HardDown is called without a null check, so setHardDown must be set before the
                // avatar is tapped.
                HardDown.harddown(i,t);
            }
        });


        //取消关注关注的好友
        viewHolder.delete_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteDt is called unguarded; the delete view belongs to the gzrl panel, which
                // is visible only when state is 1.
                deleteDt.deleteDt(i,t);
            }
        });

        //点击更多
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the more view itself along with the position and item, so the listener
                // receives the tapped view.
                more.more(viewHolder.more,i,t);
            }
        });
        //收藏
        viewHolder.ccRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // collection is called unguarded, so setCollection is required before the collect
                // area can be tapped.
                collection.collection(i,t);
            }
        });
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        // Only the share view is registered with this listener, so in practice only the share case
        // runs; it shows a short toast with the click_no string.
        switch (v.getId()) {
            case R.id.hotdooritem_buttom_comment_content:// 评论

                break;
            case R.id.hotdooritem_buttom_share_content:// 分享
                T.showShort(context.getResources().getString(R.string.click_no));
                break;
        }
    }
    /**
     * Looks up each child view once when the card is inflated, so binds reuse the cached
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cc;//收藏
        private final ImageView praiseImg;//点赞图标
        private final View ccRl;
        private final View more;//更多
        private final ImageView delete_username;//删除动态
        private final RelativeLayout gzrl;//关注界面
        private final RelativeLayout scrl;//收藏界面
        private final View top;//热门界面
        private final ImageView showImg;//视频界面
        private BDVideoView2 thumbImg;//视频
        private final View comment;//评论
        private final View share;//分享
        private final View thumbs;//点赞
        private final TextView momentsContent;//内容
        private final TextView userName;//用户名称
        private final TextView currentTime;//当前创建时间
        private final ImageView headImg;//头像
        private final Button followUserName;//关注
        private final TextView goodCount;//点赞次数
        private final TextView commentCount;//评论次数

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cc = itemView.findViewById(R.id.hotdooritem_buttom_cc);
            ccRl = itemView.findViewById(R.id.hotdooritem_buttom_cc_content);
            more = itemView.findViewById(R.id.hotdooritem_buttom_more_content);
            delete_username= itemView.findViewById(R.id.delete_username);
            gzrl= itemView.findViewById(R.id.gzrl);
            scrl= itemView.findViewById(R.id.scrl);
            top=itemView.findViewById(R.id.top);
            thumbImg=itemView.findViewById(R.id.hot_video_thumb);
            comment = itemView.findViewById(R.id.hotdooritem_buttom_comment_content);
            share = itemView.findViewById(R.id.hotdooritem_buttom_share_content);
            thumbs = itemView.findViewById(R.id.hotdooritem_buttom_thumbs_content);
            momentsContent =itemView.findViewById(R.id.item_moments_content);
            userName = itemView.findViewById(R.id.username);
            currentTime = itemView.findViewById(R.id.current_time);
            headImg = itemView.findViewById(R.id.hotdooritem_top_img);
            followUserName = itemView.findViewById(R.id.follow_username);
            commentCount =itemView.findViewById(R.id.item_comment_count);
            goodCount = itemView.findViewById(R.id.item_good_count);
            showImg = itemView.findViewById(R.id.showimg);
            praiseImg=itemView.findViewById(R.id.hotdooritem_buttom_thumbs);
        }

    }
    //点赞
    public void setPraisListener(Listener.PraiseListener listener) {
        // Each setter only stores the callback. Handlers read these fields when a tap happens, not
        // during bind, so a replacement takes effect for rows that are already on screen.
        this.listener = listener;
    }
    //用户关注
    public  void setUserAttend(Listener.UserAttendListener userAttendListener) {
        this.userAttendListener = userAttendListener;
    }
    //进入视频界面
    public void setVideoShow(Listener.VideoDetails vd){
        this.vd=vd;
    }
    //进入视频评论界面
    public void setComment(Listener.Comment c){
        this.comment=c;
    }
    //进入硬件详情界面
    public void setHardDown(Listener.HardDown HardDown){
        this.HardDown=HardDown;
    }
    //删除关注的
    public void setDeleteDt(Listener.DeleteDt DeleteDt){
    this.deleteDt=DeleteDt;
    }
    //更多操作
    public void setMore(Listener.More more){
        this.more=more;
    }
    //收藏
    public void setCollection(Listener.Collection collection){
        this.collection=collection;
    }
}
