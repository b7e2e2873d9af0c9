// Stand-in for the Tencent IM UI kit's TitleBarLayout: a title bar built in code with left, middle and right parts.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final LinearLayout mLeftGroup;
    private final LinearLayout mRightGroup;
    private final TextView mLeftTitle;
    private final TextView mMsgNum;
    private final TextView mMiddleTitle;
    private final TextView mRightTitle;
    private final ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        int pad = dp(12);

        mLeftGroup = new LinearLayout(context);
        mLeftGroup.setGravity(Gravity.CENTER_VERTICAL);
        mLeftGroup.setPadding(pad, 0, pad, 0);
        mLeftTitle = text(context, 16);
        mLeftGroup.addView(mLeftTitle);
        mMsgNum = text(context, 12);
        mMsgNum.setTextColor(Color.WHITE);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(dp(9));
        mMsgNum.setBackground(badge);
        mMsgNum.setPadding(dp(5), 0, dp(5), 0);
        mMsgNum.setVisibility(GONE);
        LayoutParams badgeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeLp.leftMargin = dp(4);
        mLeftGroup.addView(mMsgNum, badgeLp);
        addView(mLeftGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mMiddleTitle = text(context, 17);
        mMiddleTitle.setGravity(Gravity.CENTER);
        mMiddleTitle.setSingleLine(true);
        addView(mMiddleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightGroup = new LinearLayout(context);
        mRightGroup.setGravity(Gravity.CENTER_VERTICAL);
        mRightGroup.setPadding(pad, 0, pad, 0);
        mRightTitle = text(context, 16);
        mRightGroup.addView(mRightTitle);
        mRightIcon = new ImageView(context);
        mRightIcon.setImageResource(android.R.drawable.ic_input_add);
        mRightGroup.addView(mRightIcon, new LayoutParams(dp(24), dp(24)));
        addView(mRightGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        switch (position) {
            case LEFT:
                mLeftTitle.setText(title);
                break;
            case RIGHT:
                mRightTitle.setText(title);
                break;
            default:
                mMiddleTitle.setText(title);
                break;
        }
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftGroup.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightGroup.setOnClickListener(listener);
    }

    public LinearLayout getLeftGroup() {
        return mLeftGroup;
    }

    public LinearLayout getRightGroup() {
        return mRightGroup;
    }

    public TextView getLeftTitle() {
        return mLeftTitle;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    /** The unread badge beside the left title; an empty text or "0" hides it. */
    public void setMsgNum(String num) {
        mMsgNum.setText(num);
        mMsgNum.setVisibility(num == null || num.isEmpty() || "0".equals(num) ? GONE : VISIBLE);
    }
}
