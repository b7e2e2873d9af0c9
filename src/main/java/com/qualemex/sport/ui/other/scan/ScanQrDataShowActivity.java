/*
 * Shows the result of a QR scan that arrives as a ScanQrBean under the intent extra "sqb", and the
 * only exit is the back button, which finishes the activity. initView picks the header text,
 * title, image and message from the bean's device type and status, where status 0 counts as
 * success. The types "run", "vr", "et", "bike" and "sr" share the login texts. "scanCode" uses
 * sign-in texts, and "door" uses open-door texts plus a coloured HTML hint that carries a code
 * from the bean's nested data. A missing, empty or unknown type shows the no-device error screen.
 */
package com.qualemex.sport.ui.other.scan;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.ScanQrBean;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;

public class ScanQrDataShowActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.showimg)
    ImageView showimg;
    /**
     * Shows the bean's message on failure and on sign-in success, is cleared on login success, and
     * holds the coloured hint on door success.
     */
    @BindView(R.id.error_tv)
    TextView error;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanqrdatashow;
    }

    @Override
    public void initView() {
        setTitle(topview);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        // The caller must put a ScanQrBean under "sqb", the same key ScanQrLockerActivity reads.
        ScanQrBean scanQrBean = (ScanQrBean) getIntent().getSerializableExtra("sqb");
        // The checks run left to right, so getDeviceType is only called once data is non-null, and
        // equals only once the type is non-null. An empty type such as "" also lands in this error
        // branch.
        if (scanQrBean.getData() == null || scanQrBean.getData().getDeviceType() == null || scanQrBean.getData().getDeviceType().equals("")) {
            title_tv.setText(getResources().getString(R.string.scan_error));
            title.setText(getResources().getString(R.string.scan_nodevice));
            showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_loginfalse));
            error.setText(scanQrBean.getMsg());
        } else {
            // Each login branch sets title_tv to the login label, then picks the success or
            // failure title and image from status alone. On success the error text is blanked so
            // no message shows.
            if (scanQrBean.getData().getDeviceType().equals("run")) {
                title_tv.setText(getResources().getString(R.string.scan_login));
                if (scanQrBean.getStatus() == 0) {  //登录成功
                    title.setText(getResources().getString(R.string.scan_login_ok));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_logintrue));
                    error.setText("");      //清空错误文字
                } else {        //登录失败
                    title.setText(getResources().getString(R.string.scan_login_fail));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_loginfalse));
                    error.setText(scanQrBean.getMsg());
                }
            } else if (scanQrBean.getData().getDeviceType().equals("vr")) {
                title_tv.setText(getResources().getString(R.string.scan_login));
                if (scanQrBean.getStatus() == 0) {  //登录成功
                    title.setText(getResources().getString(R.string.scan_login_ok));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_logintrue));
                    error.setText("");      //清空错误文字
                } else {        //登录失败
                    title.setText(getResources().getString(R.string.scan_login_fail));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_loginfalse));
                    error.setText(scanQrBean.getMsg());
                }
            } else if (scanQrBean.getData().getDeviceType().equals("et") || scanQrBean.getData().getDeviceType().equals("bike")) {
                title_tv.setText(getResources().getString(R.string.scan_login));
                if (scanQrBean.getStatus() == 0) {  //登录成功
                    title.setText(getResources().getString(R.string.scan_login_ok));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_logintrue));
                    error.setText("");      //清空错误文字
                } else {        //登录失败
                    title.setText(getResources().getString(R.string.scan_login_fail));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_loginfalse));
                    error.setText(scanQrBean.getMsg());
                }
            } else if (scanQrBean.getData().getDeviceType().equals("sr")) {
                title_tv.setText(getResources().getString(R.string.scan_login));
                if (scanQrBean.getStatus() == 0) {  //登录成功
                    title.setText(getResources().getString(R.string.scan_login_ok));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_logintrue));
                    error.setText("");      //清空错误文字
                } else {        //登录失败
                    title.setText(getResources().getString(R.string.scan_login_fail));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_loginfalse));
                    error.setText(scanQrBean.getMsg());
                }
            } else if (scanQrBean.getData().getDeviceType().equals("scanCode")) {
                title_tv.setText(getResources().getString(R.string.scan_signin));
                if (scanQrBean.getStatus() == 0) {
                    title.setText(getResources().getString(R.string.scan_signin_ok));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_logintrue));
                    error.setText(scanQrBean.getMsg());
                } else {
                    title.setText(getResources().getString(R.string.scan_signin_fail));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_loginfalse));
                    error.setText(scanQrBean.getMsg());
                }
            } else if (scanQrBean.getData().getDeviceType().equals("door")) {
                title_tv.setText(getResources().getString(R.string.scan_opendoor));
                if (scanQrBean.getStatus() == 0) {
                    title.setText(getResources().getString(R.string.scan_opendoor_ok));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_door_logintrue));
                    // The code from getData().getData() goes into brackets between two grey text
                    // parts. Either a hard-coded Chinese sentence or the scan_opendoor_hint1/hint2
                    // resources supply those parts, chosen by AppUtils.getLanguage2.
                    String h;
                    if (AppUtils.getLanguage2(this))
                        h = "<font color = #909090>如果门未打开，可输入验证码</font><font color = #ff6767>【" + scanQrBean.getData().getData() + "】</font><font color = #909090>或联系前台工作人员</font>";
                    else
                        h = "<font color = #909090>" + getResources().getString(R.string.scan_opendoor_hint1) + "</font><font color = #ff6767>【" + scanQrBean.getData().getData() + "】</font><font color = #909090>" + getResources().getString(R.string.scan_opendoor_hint2) + "</font>";
                    // Html.fromHtml turns the font tags into coloured spans: grey (#909090) for
                    // the hint text and red (#ff6767) for the bracketed code.
                    error.setText(Html.fromHtml(h));
                } else {
                    title.setText(getResources().getString(R.string.scan_opendoor_fail));
                    showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_door_loginfalse));
                    error.setText(scanQrBean.getMsg());
                }
            } else {
                title_tv.setText(getResources().getString(R.string.scan_error));
                title.setText(getResources().getString(R.string.scan_nodevice));
                showimg.setImageDrawable(getResources().getDrawable(R.drawable.scan_run_loginfalse));
                error.setText(scanQrBean.getMsg());
            }
        }

    }

    @OnClick({R.id.back_btn})
    public void onClick(View view) {
        // Only back_btn is registered in @OnClick, so this switch has a single case.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
