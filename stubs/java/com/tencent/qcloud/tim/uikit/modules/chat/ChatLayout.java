// Stand-in for the Tencent IM UI kit's ChatLayout: title bar, the messages of its ChatInfo (new ones added as the kit's checks bring them) and a text input, built in code.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.IMHttp;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * In this stub, messages are read from IMHttp's im/messages request and sent straight through the
 * conversation's sendMessage, whereas the kit's ChatLayout loads and sends through its chat
 * manager and the IM SDK; exitChat here only sets the flag that later answers check.
 */
public class ChatLayout extends LinearLayout implements ConversationManagerKit.DataListener {
    private final TitleBarLayout mTitleBar;
    private final MessageLayout mMessageLayout;
    private final LinearLayout mInputLayout;
    private final EditText mInput;
    private final Button mSend;
    private ChatInfo mChatInfo;
    private boolean mExited;
    /** Ids of the messages added so far: a load adds only the others, so none is lost or doubled whatever order answers come in. */
    private final Set<Long> mShown = new HashSet<>();

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        mTitleBar.setBackgroundColor(0xFFEDEDED);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        mMessageLayout.setBackgroundColor(0xFFF2F2F2);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new LinearLayout(context);
        mInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        mInputLayout.setBackgroundColor(Color.WHITE);
        mInput = new EditText(context);
        mInputLayout.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSend = new Button(context);
        mSend.setText("Send");
        mInputLayout.addView(mSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the send button. */
    public void initDefault() {
        mExited = false;
        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(mInput.getText().toString());
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mTitleBar.setTitle(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName(),
                ITitleBarLayout.POSITION.MIDDLE);
        loadMessages();
    }

    /** Reads the conversation from im/messages (the server marks them read), then refreshes the unread counts. */
    private void loadMessages() {
        IMHttp.post("im/messages", new IMHttp.Result() {
            @Override
            public void ok(JsonElement data) {
                if (mExited) {
                    return;
                }
                String me = IMHttp.getUserId();
                if (data != null && data.isJsonArray()) {
                    for (JsonElement e : data.getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        String from = o.get("from").getAsString();
                        long id = o.get("id").getAsLong();
                        if (mShown.add(id)) {
                            mMessageLayout.addMessage(new MessageInfo(id, from, o.get("text").getAsString(), from.equals(me)));
                        }
                    }
                }
                ConversationManagerKit.getInstance().loadConversation(null);
            }

            @Override
            public void fail(int code, String msg) {
                ToastUtil.toastLongMessage(msg);
            }
        }, "peer", mChatInfo.getId());
    }

    private void sendText(final String text) {
        if (mChatInfo == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(mChatInfo.getType(), mChatInfo.getId()).sendMessage(msg,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastLongMessage(desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        if (mExited) {
                            return;
                        }
                        mInput.setText("");
                        if (mShown.add(timMessage.getMsgUniqueId())) {
                            mMessageLayout.addMessage(new MessageInfo(timMessage.getMsgUniqueId(), IMHttp.getUserId(), text, true));
                        }
                        ConversationManagerKit.getInstance().loadConversation(null);
                    }
                });
    }

    /** Unread messages from the peer (brought by the kit's checks) are loaded while the chat is on screen. */
    @Override
    public void onConversationsChanged(List<ConversationInfo> list) {
        for (ConversationInfo info : list) {
            if (mChatInfo != null && !mExited && info.getId().equals(mChatInfo.getId()) && info.getUnread() > 0) {
                loadMessages();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConversationManagerKit.getInstance().addDataListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ConversationManagerKit.getInstance().removeDataListener(this);
    }

    /** Leaves the chat: later answers are dropped. */
    public void exitChat() {
        mExited = true;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    /** Hides the input while the app checks whether the two may chat. */
    public void gone1Input() {
        mInputLayout.setVisibility(GONE);
    }

    public void showInput() {
        mInputLayout.setVisibility(VISIBLE);
    }

    /** The two may not chat: hides the input, drops what was typed and closes the keyboard. */
    public void goneInput() {
        mInput.setText("");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        mInputLayout.setVisibility(GONE);
    }
}
