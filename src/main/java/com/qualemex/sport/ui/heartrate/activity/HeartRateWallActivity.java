/*
 * Lets the user check, bind or unbind the heart-rate device named by a scanned QR result. initView
 * reads the device id and asks the presenter to check the current user. The presenter answers
 * through checkUser, which sets the input field, hint and button label. Because the label text
 * selects what the next button tap does, the check result decides whether that tap binds, unbinds
 * or checks again. The bind and unBind callbacks close the screen on success.
 */
package com.qualemex.sport.ui.heartrate.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.ScanQrBean;
import com.qualemex.sport.ui.heartrate.contract.HeartRateWallContract;
import com.qualemex.sport.ui.heartrate.presenter.HeartRateWallPresenter;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;

public class HeartRateWallActivity extends BaseMvpActivity<HeartRateWallPresenter> implements HeartRateWallContract.View {

    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.heartrate_id)
    TextView heartrate_id;
    @BindView(R.id.hrw_et)
    EditText et;
    @BindView(R.id.bound_tv)
    TextView boundTv;
    @BindView(R.id.lodin_rl)
    RelativeLayout lodin;

    /**
     * Device id from the "hrData" extra; every presenter call sends it with the stored userId
     * (default "0") and the language code.
     */
    String deviceId = "";
    /**
     * True maps to language code 1 and false to 2, in all three presenter calls.
     */
    private boolean langue;

    @Override
    public void initView() {
        mPresenter = new HeartRateWallPresenter();
        mPresenter.attachView(this);
        setTitle3(topview);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

        // The loading overlay consumes every touch, so while it is visible nothing beneath it can
        // be tapped.
        lodin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Expects a ScanQrBean.DataBean.DeviceDataBean under "hrData"; the check starts at once
        // and its result arrives in checkUser.
        deviceId = ((ScanQrBean.DataBean.DeviceDataBean) getIntent().getSerializableExtra("hrData")).getDeviceId();
        langue = AppUtils.getLanguage2(this);
        mPresenter.hrwCheckUser(deviceId, SPUtils.getInstance().getString("userId", "0"), langue ? 1 : 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heartratewall;
    }

    @OnClick({R.id.clean_tv, R.id.bound_tv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.clean_tv:
                finish();
                break;

            case R.id.bound_tv:
                // The action depends on the label set by checkUser: the clear-bound label unbinds,
                // the retry label checks again, and any other label, such as the bound label for
                // code 0, tries to bind.
                if (boundTv.getText().toString().equals(getResources().getString(R.string.heartratewall_clearbound))) {
                    //解绑
                    mPresenter.hrwUnBindDevice(deviceId, SPUtils.getInstance().getString("userId", "0"), langue ? 1 : 2);
                } else if (boundTv.getText().toString().equals(getResources().getString(R.string.heartratewall_rebortbtn))) {
                    //重新检测
                    mPresenter.hrwCheckUser(deviceId, SPUtils.getInstance().getString("userId", "0"), langue ? 1 : 2);
                } else {
                    //绑定
                    if (et.getText().toString().equals("")) {
                        // Empty input shows the heartratewall_toast_idnull message and returns
                        // before the overlay is shown.
                        T.showShort(getResources().getString(R.string.heartratewall_toast_idnull));
                        return;
                    }
                    // The overlay blocks further taps until bind or bindError hides it; it is not
                    // shown for unbinding or checking.
                    lodin.setVisibility(View.VISIBLE);
                    mPresenter.hrwBindDevice(deviceId, SPUtils.getInstance().getString("userId", "0"), langue ? 1 : 2, et.getText().toString());
                }
                break;
        }
    }

    @Override
    public void checkUser(int code, String msg, String phone) {
        // Code 0 leaves the input editable with the bind label. Code 1 locks the input, shows
        // phone as the ID and offers unbinding. Code 9999 and any other code lock the input and
        // offer a retry; other codes show the server msg as the hint.
        if (code == 0) {
            //没绑定
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.setText("");
            et.setHint(getResources().getString(R.string.heartratewall_tv));
            boundTv.setText(getResources().getString(R.string.heartratewall_bound));
            heartrate_id.setText("");
        } else if (code == 1) {
            //已绑定
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
            et.setText("");
            et.setHint(getResources().getString(R.string.heartratewall_boundtrue));
            heartrate_id.setText("ID:" + phone);
            boundTv.setText(getResources().getString(R.string.heartratewall_clearbound));
        } else if (code == 9999) {
            //检测错误
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
            et.setText("");
            et.setHint(getResources().getString(R.string.heartratewall_rebortcheck));
            boundTv.setText(getResources().getString(R.string.heartratewall_rebortbtn));
            heartrate_id.setText("");
        } else {
            //错误
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
            et.setText("");
            et.setHint(msg);
            boundTv.setText(getResources().getString(R.string.heartratewall_rebortbtn));
            heartrate_id.setText("");
        }
    }

    @Override
    public void bind() {
        lodin.setVisibility(View.GONE);
        T.showShort(getResources().getString(R.string.heartratewall_toast_bound_ok));
        finish();
    }

    @Override
    public void bindError() {
        // On failure only the overlay is hidden; the input and label keep their state, so the user
        // can try again.
        lodin.setVisibility(View.GONE);
    }

    @Override
    public void unBind() {
        T.showShort(getResources().getString(R.string.heartratewall_toast_unbound_ok));
        finish();
    }
}
