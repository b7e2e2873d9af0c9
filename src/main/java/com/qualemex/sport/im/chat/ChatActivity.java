/*
 * Hosts a ChatFragment for the conversation passed under "chatInfo", and builds a fresh fragment
 * both on creation and on each new intent.
 */
package com.qualemex.sport.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qualemex.sport.R;
import com.qualemex.sport.im.BaseActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 聊天页：把 "chatInfo" 交给 ChatFragment 显示。没有 chatInfo 时直接关闭。
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        chat(getIntent());
    }

    /**
     * Opening another conversation while this screen is on top replaces the chat shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return the conversation now shown.
        setIntent(intent);
        chat(intent);
    }

    private void chat(Intent intent) {
        // A null intent is handled the same way as a missing extra.
        ChatInfo chatInfo = intent == null ? null : (ChatInfo) intent.getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            finish();
            return;
        }
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        // The fragment receives the conversation in its arguments under the same "chatInfo" key.
        fragment.setArguments(bundle);
        // Replace removes any earlier chat fragment in the container. commitAllowingStateLoss lets
        // the commit run after the state is saved, for example when onNewIntent arrives while the
        // activity is paused, at the risk of losing the change if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, fragment).commitAllowingStateLoss();
    }
}
