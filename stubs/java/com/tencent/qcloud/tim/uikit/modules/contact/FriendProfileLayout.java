// Stand-in for the Tencent IM UI kit's FriendProfileLayout: shows a contact and offers to chat or delete.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class FriendProfileLayout extends LinearLayout {

    public interface OnButtonClickListener {
        void onStartConversationClick(ContactItemBean info);

        void onDeleteFriendClick(String id);
    }

    private final CircleImageView mAvatar;
    private final TextView mName;
    private final TextView mId;
    private final Button mChat;
    private final Button mDelete;
    private ContactItemBean mContact;
    private OnButtonClickListener mListener;

    public FriendProfileLayout(Context context) {
        this(context, null);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        mAvatar = new CircleImageView(context);
        mAvatar.setImageResource(android.R.drawable.sym_def_app_icon);
        addView(mAvatar, new LayoutParams(dp(72), dp(72)));
        mName = new TextView(context);
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mName.setTextColor(Color.BLACK);
        addView(mName);
        mId = new TextView(context);
        addView(mId);
        mChat = new Button(context);
        mChat.setText("Send message");
        addView(mChat, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDelete = new Button(context);
        mDelete.setText("Delete friend");
        addView(mDelete, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mContact != null) {
                    mListener.onStartConversationClick(mContact);
                }
            }
        });
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mContact != null) {
                    mListener.onDeleteFriendClick(mContact.getId());
                }
            }
        });
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Takes a ContactItemBean, a TIMFriendPendencyItem, a ChatInfo or a user id. */
    public void initData(Object data) {
        ContactItemBean bean;
        if (data instanceof ContactItemBean) {
            bean = (ContactItemBean) data;
        } else {
            bean = new ContactItemBean();
            if (data instanceof TIMFriendPendencyItem) {
                bean.setId(((TIMFriendPendencyItem) data).getIdentifier());
                bean.setNickname(((TIMFriendPendencyItem) data).getNickname());
            } else if (data instanceof ChatInfo) {
                bean.setId(((ChatInfo) data).getId());
                bean.setNickname(((ChatInfo) data).getChatName());
            } else if (data != null) {
                bean.setId(String.valueOf(data));
            }
        }
        mContact = bean;
        String name = !TextUtils.isEmpty(bean.getRemark()) ? bean.getRemark()
                : !TextUtils.isEmpty(bean.getNickname()) ? bean.getNickname() : bean.getId();
        mName.setText(name);
        mId.setText("ID: " + bean.getId());
        if (!TextUtils.isEmpty(bean.getAvatarurl())) {
            Glide.with(getContext()).load(bean.getAvatarurl()).error(android.R.drawable.sym_def_app_icon).into(mAvatar);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }
}
