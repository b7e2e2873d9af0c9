/*
 * Shows a friend's profile from the serialized "content" extra and handles two of its buttons.
 * Start-conversation opens ChatActivity with a new C2C ChatInfo, and delete only closes this
 * screen.
 */
package com.qualemex.sport.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.im.BaseActivity;
import com.qualemex.sport.im.chat.ChatActivity;
import com.qualemex.sport.utils.StatusBarCompat;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

public class FriendProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c_topview));
        setContentView(R.layout.contact_friend_profile_activity);
        FriendProfileLayout layout = findViewById(R.id.friend_profile);
        // The extra is passed on as an untyped Object; the layout receives whatever the caller
        // stored under "content".
        Object o = getIntent().getSerializableExtra("content");
        layout.initData(o);
        layout.setOnButtonClickListener(new FriendProfileLayout.OnButtonClickListener() {
            @Override
            public void onStartConversationClick(ContactItemBean friend) {
                //会话界面相关
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);//单聊
                chatInfo.setId(friend.getId());
                String chatName;
                // The chat title prefers the remark, then the nickname, then the id; e.g. an empty
                // remark with nickname "Coach" gives "Coach".
                if (!TextUtils.isEmpty(friend.getRemark())) {
                    chatName = friend.getRemark();
                } else if (!TextUtils.isEmpty(friend.getNickname())) {
                    chatName = friend.getNickname();
                } else {
                    chatName = friend.getId();
                }
                chatInfo.setChatName(chatName);
                // ChatActivity is started from the application context, so FLAG_ACTIVITY_NEW_TASK
                // is required.
                Intent intent = new Intent(MainApplication.getInstance(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getInstance().startActivity(intent);
            }

            @Override
            public void onDeleteFriendClick(String identify) {
                // This handler only closes the screen; no friend deletion call is made here.
                finish();
            }
        });
    }
}
