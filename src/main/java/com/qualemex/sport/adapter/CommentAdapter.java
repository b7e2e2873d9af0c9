/*
 * A delegate for a delegation-based RecyclerView that binds one ReviewListBean.DataBean per row:
 * avatar, user name, comment text, a time label and a nested RecyclerView of replies driven by
 * CommentItemAdapter. Taps flow outward through ReplyListener. A tap on the comment text calls
 * replyContent and a tap on the avatar calls commentHardDown. A tap on a reply in the nested list
 * reaches reviewComment here, which forwards it as secondCommentContent. setReplyListener should
 * be called before the list is shown.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.kevin.delegationadapter.AdapterDelegate;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.ReviewListBean;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.utils.DateUtil;

import org.jetbrains.annotations.NotNull;

public class CommentAdapter extends AdapterDelegate<ReviewListBean.DataBean,CommentAdapter.ViewHolder> implements Listener.ReviewCommentListener {

    private Context mContext;




    public CommentAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position, ReviewListBean.DataBean data) {
        // A new layout manager and reply adapter are created on every bind, so a recycled row
        // always shows the replies of the current comment and not those of the previous one.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        holder.commentItemRV.setLayoutManager(manager);

        // The row position is handed to the reply adapter so that reply taps can report which
        // comment they belong to.
        CommentItemAdapter itemAdapter = new CommentItemAdapter(mContext,data.getReplyList(),data,position);
        // This delegate implements Listener.ReviewCommentListener, so reply taps come back through
        // reviewComment below.
        itemAdapter.setReviewCommentListener(this);
        holder.commentItemRV.setAdapter(itemAdapter);
        Glide.with(mContext)
                .load(data.getFromUserheadImgUrl())
                .error(R.drawable.store_details_hotcourse_hareimg)
                .placeholder(R.drawable.placeholder_icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.headImg);
        holder.userComment.setText(data.getContent());
        // Both timestamps pass through the same getDate4 formatting and are then parsed with
        // Long.valueOf, so its output must be numeric text or NumberFormatException is thrown; a
        // difference of zero means both format to the same value.
        String date2 = DateUtil.getDate4(data.getTime());
        String date = DateUtil.getDate4(System.currentTimeMillis());
        long l = Long.valueOf(date2)-Long.valueOf(date);
        // same day: short time format, otherwise full date
        if (l == 0){
            holder.time.setText(DateUtil.getDate6(data.getTime()));
        }else {

            holder.time.setText(DateUtil.getDate7(data.getTime()));
        }
        holder.commentUsetName.setText(data.getFromUserName());
        holder.userComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // The row position is passed as both the first and the last argument.
                    listener.replyContent(position,data,position);
                }
            }
        });

        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before the avatar is tapped, because this handler calls
                // it without the null check used for the text tap.
                listener.commentHardDown(data);

            }
        });

    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_adapter_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void reviewComment(ReviewListBean.DataBean.ReplyListBean replyBean, ReviewListBean.DataBean dataBean, int position) {
        if (listener!=null){
            listener.secondCommentContent(replyBean,dataBean,position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView headImg;
        private final TextView time;
        private final RecyclerView commentItemRV;
        private final TextView commentUsetName;
        private final TextView userComment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.comment_head_img);
            time = (TextView) itemView.findViewById(R.id.comment_time);
            commentItemRV = (RecyclerView) itemView.findViewById(R.id.comment_item_recycle);
            commentUsetName = (TextView) itemView.findViewById(R.id.comment_username);
            userComment = (TextView) itemView.findViewById(R.id.comment_usercommetnnt);


        }
    }


    /**
     * Callbacks to the screen that hosts the comments; all three receive the parent DataBean, so
     * the caller can tell which comment was acted on.
     */
    public interface ReplyListener{
        void replyContent(int id, ReviewListBean.DataBean data,int position);

        void commentHardDown(ReviewListBean.DataBean data);

        void secondCommentContent(ReviewListBean.DataBean.ReplyListBean bean, ReviewListBean.DataBean data,int position);
    }

    ReplyListener listener;

    public void setReplyListener(ReplyListener listener){
        this.listener = listener;
    }
}
