/*
 * Restyles the left title of a TUIKit chat layout's title bar with the back string and back_color,
 * both resolved through the context given at construction.
 */
package com.qualemex.sport.im.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.qualemex.sport.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

/**
 * 聊天界面样式：标题栏左侧显示“返回”，颜色与通讯录页一致
 */
public class ChatLayoutHelper {

    private Context mContext;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void customizeChatLayout(ChatLayout layout) {
        TitleBarLayout titleBar = layout.getTitleBar();
        titleBar.getLeftTitle().setText(mContext.getResources().getString(R.string.back));
        titleBar.getLeftTitle().setTextColor(ContextCompat.getColor(mContext, R.color.back_color));
    }
}
