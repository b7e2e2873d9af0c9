// Stand-in for the Tencent IM UI kit's ContactLayout: a title bar over the contact list.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class ContactLayout extends LinearLayout {
    private final TitleBarLayout mTitleBar;
    private final ContactListView mContactListView;

    public ContactLayout(Context context) {
        this(context, null);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        mTitleBar.setBackgroundColor(0xFFEDEDED);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContactListView = new ContactListView(context);
        addView(mContactListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Loads the friends. */
    public void initDefault() {
        mContactListView.loadDataSource();
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ContactListView getContactListView() {
        return mContactListView;
    }
}
