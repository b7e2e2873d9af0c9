/*
 * Renders the replies under one comment as single styled lines built from HTML: sender name, a
 * fixed label, receiver name and reply content, each in its own font colour. It keeps the parent
 * comment and its row index so that a tap on a reply can be reported to the ReviewCommentListener
 * with full context. CommentAdapter creates one of these for each comment row and registers itself
 * as the listener.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.ReviewListBean;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.utils.EventBusUtil;

import java.util.List;

class CommentItemAdapter extends RecyclerView.Adapter<CommentItemAdapter.ViewHolder> {


    /**
     * Row index of the parent comment in CommentAdapter, passed back unchanged with every reply
     * tap.
     */
    private int num;
    private Context mContext;
    private List<ReviewListBean.DataBean.ReplyListBean> replyList;

    /**
     * The parent comment, sent with each reply tap so the receiver knows which thread the reply
     * belongs to.
     */
    private ReviewListBean.DataBean db;

    private Listener.ReviewCommentListener listener;


    public CommentItemAdapter(Context mContext, List<ReviewListBean.DataBean.ReplyListBean> replyList, ReviewListBean.DataBean db,int num) {
        this.mContext = mContext;
        this.replyList = replyList;
        this.db = db;
        this.num = num;
        EventBusUtil.register(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_item_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each field goes through String.valueOf and TextUtils.htmlEncode before it is placed
        // between font tags, so a null shows as the text "null" and characters such as < or &
        // appear literally instead of being read as markup.
        String html = "<font color = #5a89b0>"+TextUtils.htmlEncode(String.valueOf(replyList.get(position).getFromUserName()))+"</font>" +
                "<font color = #666666>回复</font>" +
                "<font color = #5a89b0>"+TextUtils.htmlEncode(String.valueOf(replyList.get(position).getUserName()))+"</font>" +
                "<font color = #666666>:"+TextUtils.htmlEncode(String.valueOf(replyList.get(position).getContent()))+"</font>";
        holder.itemUserName.setText(Html.fromHtml(html));
        holder.commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // Reports the tapped reply, the parent comment and the parent's row index;
                    // nothing happens when no listener is set.
                    listener.reviewComment(replyList.get(position),db,num);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A comment whose reply list is null shows no reply rows.
        return replyList == null ? 0 : replyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemUserName;
        private final View commentContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemUserName = (TextView) itemView.findViewById(R.id.comment_itemrecycle_username);
            commentContent = itemView.findViewById(R.id.item_comment_content);
        }
    }


    public void setReviewCommentListener(Listener.ReviewCommentListener listener) {
        this.listener = listener;
    }
}
