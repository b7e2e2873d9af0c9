// Stand-in for the Tencent IM UI kit's ConversationLayout: title bar, a user search box with its results, and the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.bean.ImSearchUserListBean;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationLayout extends LinearLayout implements ConversationManagerKit.DataListener {

    /** The host searches users (by text) and opens a found user. */
    public interface CLInter {
        void SearchUser(String text);

        void SearchUser(ImSearchUserListBean.DataBean dataBean);
    }

    private final TitleBarLayout mTitleBar;
    private final EditText mSearch;
    private final LinearLayout mResults;
    private final ConversationListLayout mConversationList;
    private CLInter mClInter;
    private boolean mInited;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        mTitleBar.getLeftGroup().setVisibility(GONE);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSearch = new EditText(context);
        mSearch.setHint("Search");
        mSearch.setSingleLine(true);
        mSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString().trim();
                if (mClInter != null && !TextUtils.isEmpty(text)) {
                    mClInter.SearchUser(text);
                }
                return true;
            }
        });
        addView(mSearch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mResults = new LinearLayout(context);
        mResults.setOrientation(VERTICAL);
        mResults.setBackgroundColor(Color.WHITE);
        mResults.setVisibility(GONE);
        addView(mResults, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mConversationList = new ConversationListLayout(context);
        addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Shows the kit's conversations and loads them. */
    public void initDefault() {
        mInited = true;
        ConversationManagerKit kit = ConversationManagerKit.getInstance();
        kit.addDataListener(this);
        mConversationList.setDataSource(kit.getConversations());
        kit.loadConversation(null);
    }

    @Override
    public void onConversationsChanged(List<ConversationInfo> list) {
        mConversationList.setDataSource(list);
    }

    /** Reloads whenever the list comes back into view. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mInited && visibility == VISIBLE) {
            ConversationManagerKit.getInstance().loadConversation(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInited) {
            ConversationManagerKit.getInstance().addDataListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ConversationManagerKit.getInstance().removeDataListener(this);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    /** Toggles the pin of the conversation. */
    public void setConversationTop(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().setConversationTop(conversation.getId(), !conversation.isTop());
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().deleteConversation(conversation);
    }

    public void setClInter(CLInter clInter) {
        mClInter = clInter;
    }

    /** Shows the users found; a tap opens one through CLInter. */
    public void setUserList(List<ImSearchUserListBean.DataBean> users) {
        mResults.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (final ImSearchUserListBean.DataBean user : users) {
            TextView row = new TextView(getContext());
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(Color.BLACK);
            row.setText(TextUtils.isEmpty(user.getNickName()) ? user.getUserId()
                    : user.getNickName() + " (" + user.getUserId() + ")");
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClInter != null) {
                        mClInter.SearchUser(user);
                    }
                }
            });
            mResults.addView(row);
        }
        mResults.setVisibility(users.isEmpty() ? GONE : VISIBLE);
    }

    /** Hides the search results and clears the search box. */
    public void goneSearch() {
        mResults.removeAllViews();
        mResults.setVisibility(GONE);
        mSearch.setText("");
    }
}
