// Stand-in for the Tencent IM UI kit's ConversationListLayout: the conversation rows (avatar, name, last message, time, unread badge).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }

    private final List<ConversationInfo> mData = new ArrayList<>();
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ConversationAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setDataSource(List<ConversationInfo> list) {
        mData.clear();
        mData.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView text(Context c, int sp, int color) {
        TextView tv = new TextView(c);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setSingleLine(true);
        return tv;
    }

    private class Holder extends ViewHolder {
        final CircleImageView icon;
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        Holder(LinearLayout row) {
            super(row);
            Context c = row.getContext();
            icon = new CircleImageView(c);
            row.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
            LinearLayout middle = new LinearLayout(c);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(dp(12), 0, dp(8), 0);
            title = text(c, 16, Color.BLACK);
            message = text(c, 13, Color.GRAY);
            middle.addView(title);
            middle.addView(message);
            row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(c);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            time = text(c, 12, Color.GRAY);
            unread = text(c, 11, Color.WHITE);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(dp(9));
            unread.setBackground(badge);
            unread.setPadding(dp(5), 0, dp(5), 0);
            right.addView(time);
            right.addView(unread, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(right);
        }
    }

    private class ConversationAdapter extends Adapter<Holder> {
        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new Holder(row);
        }

        @Override
        public void onBindViewHolder(Holder h, final int position) {
            final ConversationInfo info = mData.get(position);
            h.itemView.setBackgroundColor(info.isTop() ? 0xFFF2F2F2 : Color.WHITE);
            Glide.with(getContext()).load(info.getIconUrl()).error(android.R.drawable.sym_def_app_icon).into(h.icon);
            h.title.setText(info.getTitle());
            h.message.setText(info.getLastMessage());
            h.time.setText(info.getLastTime() == 0 ? "" : DateFormat.format("MM-dd HH:mm", info.getLastTime()));
            h.unread.setText(info.getUnread() > 99 ? "99+" : String.valueOf(info.getUnread()));
            h.unread.setVisibility(info.getUnread() > 0 ? VISIBLE : GONE);
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(v, position, info);
                    }
                }
            });
            h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongClickListener != null) {
                        mLongClickListener.OnItemLongClick(v, position, info);
                    }
                    return true;
                }
            });
        }
    }
}
