// Stand-in for the Tencent IM UI kit's MessageLayout: the message list of a chat (a header row, then one row per message).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete in showItemPopMenu here only drops the message from this list, whereas the kit's menu
 * hands deletion to its chat manager, which also removes the message through the IM SDK.
 */
public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> mMessages = new ArrayList<>();
    private OnItemClickListener mListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Adds info in the order of the message ids. */
    public void addMessage(MessageInfo info) {
        int i = mMessages.size();
        while (i > 0 && mMessages.get(i - 1).getId() > info.getId()) {
            i--;
        }
        mMessages.add(i, info);
        getAdapter().notifyDataSetChanged();
        scrollToEnd();
    }

    private void scrollToEnd() {
        scrollToPosition(getAdapter().getItemCount() - 1);
    }

    /** Shows copy and delete for the message at index (a message index, without the header row). */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        if (index < 0 || index >= mMessages.size()) {
            return;
        }
        final List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction copy = new PopMenuAction();
        copy.setActionName("Copy");
        actions.add(copy);
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName("Delete");
        actions.add(delete);
        ListView list = new ListView(getContext());
        list.setBackgroundColor(Color.WHITE);
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        final PopupWindow window = new PopupWindow(list, dp(120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position == 0) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("message", messageInfo.getText()));
                } else {
                    mMessages.remove(messageInfo);
                    getAdapter().notifyDataSetChanged();
                }
                window.dismiss();
            }
        });
        window.showAsDropDown(view);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class MessageAdapter extends Adapter<ViewHolder> {
        private static final int HEADER = 0;
        private static final int MESSAGE = 1;

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER : MESSAGE;
        }

        @Override
        public int getItemCount() {
            return mMessages.size() + 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context c = parent.getContext();
            if (viewType == HEADER) {
                View header = new View(c);
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(8)));
                return new ViewHolder(header) {
                };
            }
            LinearLayout row = new LinearLayout(c);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setPadding(dp(10), dp(6), dp(10), dp(6));
            row.setGravity(Gravity.TOP);
            return new RowHolder(row);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof RowHolder)) {
                return;
            }
            final MessageInfo info = mMessages.get(position - 1);
            RowHolder h = (RowHolder) holder;
            h.row.removeAllViews();
            h.row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(6));
            bg.setColor(info.isSelf() ? 0xFF9EEA6A : Color.WHITE);
            h.bubble.setBackground(bg);
            h.bubble.setText(info.getText());
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dp(40), dp(40));
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textLp.leftMargin = dp(8);
            textLp.rightMargin = dp(8);
            if (info.isSelf()) {
                h.row.addView(h.bubble, textLp);
                h.row.addView(h.icon, iconLp);
            } else {
                h.row.addView(h.icon, iconLp);
                h.row.addView(h.bubble, textLp);
            }
            final int pos = position;
            h.bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        mListener.onMessageLongClick(v, pos, info);
                    }
                    return true;
                }
            });
            h.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onUserIconClick(v, pos, info);
                    }
                }
            });
        }
    }

    private class RowHolder extends ViewHolder {
        final LinearLayout row;
        final CircleImageView icon;
        final TextView bubble;

        RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
            icon = new CircleImageView(row.getContext());
            icon.setImageResource(android.R.drawable.sym_def_app_icon);
            bubble = new TextView(row.getContext());
            bubble.setTextColor(Color.BLACK);
            bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
            bubble.setMaxWidth(dp(240));
        }
    }
}
