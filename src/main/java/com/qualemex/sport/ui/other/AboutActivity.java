/*
 * Shows the app version and a line with two clickable document titles on the about screen.
 * initView renders the colored HTML into the TextView once so it can read the plain text. It then
 * finds the first and the last 《…》 pair and puts a click span over each, on a separate
 * SpannableStringBuilder that holds the same rendered text. Each span opens H5WebActivity with its
 * own title and a fixed page address; tapping about_top closes the screen.
 */
package com.qualemex.sport.ui.other;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.about_version)
    TextView v;
    @BindView(R.id.about_uorp)
    TextView up;
    @BindView(R.id.topview)
    View topView;

    @Override
    public void initView() {
        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        v.setText("V"+AppUtils.getVersionName(this));
        String text1="<font color = '#0d8bf0'>"+getResources().getString(R.string.about_t1)
                +"</font><font color = '#999999'>"+getResources().getString(R.string.password_buttom_3)
                +"</font><font color = '#0d8bf0'>"+getResources().getString(R.string.about_t2)+"</font>";
        SpannableStringBuilder style=new SpannableStringBuilder();
        // This first setText exists only so the rendered plain text can be searched; style holds
        // the same rendered text, so the indexes found also apply to it.
        up.setText(Html.fromHtml(text1));
        style.append(Html.fromHtml(text1));
        // The resource strings must contain the 《 and 》 marks, or indexOf returns -1 and the span
        // range is invalid; end+1 puts the closing mark inside the span.
        int start=up.getText().toString().indexOf("《");
        int end=up.getText().toString().indexOf("》");
        //设置文字的点击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(AboutActivity.this,H5WebActivity.class);
                intent.putExtra("title",getResources().getString(R.string.about_t3));
                intent.putExtra("url","http://www.sportapp.example:8090/app/user-agree-server.html");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.c_ff0d8bf0));
                ds.setUnderlineText(false);  //设置下划线
            }
        },start,end+1,0);
        // lastIndexOf picks the second pair; with only one pair in the text, both spans cover the
        // same range.
        int start1=up.getText().toString().lastIndexOf("《");
        int end1=up.getText().toString().lastIndexOf("》");
        //设置文字的点击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(AboutActivity.this,H5WebActivity.class);
                intent.putExtra("title",getResources().getString(R.string.about_t4));
                intent.putExtra("url","http://www.sportapp.example:8090/app/user-privacy-policy.html");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.c_ff0d8bf0));
                ds.setUnderlineText(false);  //设置下划线
            }
        },start1,end1+1,0);
        // LinkMovementMethod is what passes touches to the ClickableSpans; the spanned text then
        // replaces the plain text set earlier.
        up.setMovementMethod(LinkMovementMethod.getInstance());
        up.setText(style, TextView.BufferType.SPANNABLE);
    }



    @OnClick({R.id.about_top})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.about_top:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
