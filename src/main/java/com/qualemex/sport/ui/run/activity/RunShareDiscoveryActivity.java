/*
 * Displays a static help screen of two numbered instruction sections, each line built from HTML
 * font tags and rendered into one of eight bound text views. initView reads the @BindView fields,
 * so it may run only after the views from the layout named by getLayoutId have been bound. The
 * back button ends the activity.
 */
package com.qualemex.sport.ui.run.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;

public class RunShareDiscoveryActivity extends BaseActivity {

    @BindView(R.id.topview)
    View topView;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;

    /**
     * Each string mixes '#ffffff' spans with one '#ffba23' span, so Html.fromHtml renders the
     * keyword of each step in a different colour from the rest. str1 and str5 are the two section
     * headings; str2 to str4 and str6 to str8 are their steps.
     */
    String str1 = "<font color = '#ffffff'>一、如何给好友</font>"+"<font color = '#ffba23'>共享</font>"
            +"<font color = '#ffffff'>我的训练?</font>";

    String str2 = "<font color = '#ffffff'>1、点击分享训练图标:</font>";

    String str3 = "<font color = '#ffffff'>2、</font>" + "<font color = '#ffba23'>复制</font>"
            + "<font color = '#ffffff'>训练共享码</font>";

    String str4 = "<font color = '#ffffff'>3、</font>" + "<font color = '#ffba23'>发送</font>"
            + "<font color = '#ffffff'>给好友</font>";

    String str5 = "<font color = '#ffffff'>二、如何</font>" + "<font color = '#ffba23'>添加</font>"
            + "<font color = '#ffffff'>好友共享给我的训练?</font>";

    String str6 = "<font color = '#ffffff'>1、点击“</font>" + "<font color = '#ffba23'>+共享训练</font>"
            + "<font color = '#ffffff'>”按钮</font>";

    String str7 = "<font color = '#ffffff'>2、</font>" + "<font color = '#ffba23'>输入</font>"
            + "<font color = '#ffffff'>好友分享的训练共享码</font>";

    String str8 = "<font color = '#ffffff'>3、</font>" + "<font color = '#ffba23'>确认添加</font>"
            + "<font color = '#ffffff'>后，即可使用好友共享的训练</font>";

    @Override
    public void initView() {
        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this ,false, R.color.c_80);
        // The single-argument Html.fromHtml turns each font-tag string into a styled Spanned using
        // the platform's legacy parsing mode.
        tv1.setText(Html.fromHtml(str1));
        tv2.setText(Html.fromHtml(str2));
        tv3.setText(Html.fromHtml(str3));
        tv4.setText(Html.fromHtml(str4));
        tv5.setText(Html.fromHtml(str5));
        tv6.setText(Html.fromHtml(str6));
        tv7.setText(Html.fromHtml(str7));
        tv8.setText(Html.fromHtml(str8));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_runsharediscovery;
    }

    @OnClick(R.id.share_back)
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.share_back:
                finish();
                break;
        }
    }

}
