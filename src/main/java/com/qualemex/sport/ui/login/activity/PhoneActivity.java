/*
 * Takes the phone number or email for the register, recover, change-account or third-party flow,
 * and checks its format. Then it either asks the presenter to checkTel or goes straight to
 * CheckNumActivity through isPhone. initView reads the launch extras, picks the keyboard type and
 * title, and for third-party logins pre-fills any "email" extra. isPhone is also a
 * PhoneContract.View callback. It forwards the entered value and the flow extras, under the keys
 * that PasswordActivity reads later.
 */
package com.qualemex.sport.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.ui.login.contract.PhoneContract;
import com.qualemex.sport.ui.login.presenter.PhonePresenter;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;

public class PhoneActivity extends BaseMvpActivity<PhonePresenter> implements PhoneContract.View {

    @BindView(R.id.topview1)
    View topView;

    @BindView(R.id.phone_input)
    EditText phone_input;

    @BindView(R.id.phone_btn)
    Button phone_btn;

    @BindView(R.id.phone_title)
    TextView title;

    private Intent intent;
    /**
     * The "Login_jump" extra; "Login_reg" means registration.
     */
    private String type;
    /**
     * "no" for a plain account; OnClick treats "wechat" and "facebook" as third-party kinds.
     */
    private String isThree;
    private String userId;
    private String loginType;

    @Override
    public void initView() {
        mPresenter = new PhonePresenter();
        mPresenter.attachView(this);

        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

        // The keyboard follows the same getLanguage2 switch that OnClick uses to pick phone or
        // email validation.
        if (AppUtils.getLanguage2(this)) {
            phone_input.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            phone_input.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        intent = getIntent();
        type = intent.getStringExtra("Login_jump");
        loginType = intent.getStringExtra("loginType");
        if (type.equals("Login_reg")) {
            title.setText(getResources().getString(R.string.phone_point));
        } else {
            title.setText(getResources().getString(R.string.phone_point2));
        }

        isThree = intent.getStringExtra("isThree");

        // Defaults to "" so that isPhone forwards an empty id rather than null on the plain path.
        userId = "";
        if (!isThree.equals("no")) {
            userId = intent.getStringExtra("userId");

            String account = intent.getStringExtra("email");
            // The prefilled value is placed with the cursor at its end, and the button is enabled
            // directly before the presenter is initialized.
            if (account != null && !account.equals("")) {
                phone_input.setText(account);
                phone_input.setSelection(account.length());
                phone_btn.setEnabled(true);
            }
        }


        mPresenter.init(this, phone_input, phone_btn);
        mPresenter.addPhone();

        showInput(phone_input);

    }

    @OnClick({R.id.phone_back, R.id.phone_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.phone_back:
                finish();
                break;
            case R.id.phone_btn:
                // When changing the account, entering the currently stored "account" is rejected
                // with a toast before any check.
                if (loginType.equals("UserSecurityActivity")) {
                    //更换手机
                    String account = SPUtils.getInstance().getString("account", "");
                    if (phone_input.getText().toString().equals(account)) {
                        T.showShort(getResources().getString(R.string.replace_account_isxt));
                        return;
                    }
                }

                int isRegisterTyp;
                // isRegisterTyp is 2 for "wechat" or "facebook" and 1 for anything else, "no"
                // included.
                if (isThree.equals("wechat") || isThree.equals("facebook")) {
                    isRegisterTyp = 2;
                } else {
                    isRegisterTyp = 1;
                }

                // A valid value goes to checkTel in the first slot with type 1, or in the second
                // slot with type 2. Only registration and the security flow run checkTel; other
                // flows skip it. For example, "Login_jump" not "Login_reg" with loginType "Main"
                // calls isPhone directly.
                if (AppUtils.getLanguage2(this)) {
                    if (AppUtils.isPhone(phone_input.getText().toString())) {
                        if (type.equals("Login_reg")) {
                            mPresenter.checkTel(phone_input.getText().toString(), "", 1, isRegisterTyp);
                        } else {
                            if (loginType.equals("UserSecurityActivity")) {
                                mPresenter.checkTel(phone_input.getText().toString(), "", 1, isRegisterTyp);
                            } else {
                                isPhone();
                            }
                        }

                    } else {
                        T.showShort(getResources().getString(R.string.phone_error));
                    }

                } else {
                    if (AppUtils.isEmail(phone_input.getText().toString())) {
                        if (type.equals("Login_reg")) {
                            mPresenter.checkTel("", phone_input.getText().toString(), 2, isRegisterTyp);
                        } else {
                            if (loginType.equals("UserSecurityActivity")) {
                                mPresenter.checkTel("", phone_input.getText().toString(), 2, isRegisterTyp);
                            } else {
                                isPhone();
                            }
                        }
                    } else {
                        T.showShort(getResources().getString(R.string.phone_error));
                    }
                }

                break;
        }
    }

    /**
     * 请求editview光标（延迟执行）
     */
    public void showInput(final EditText et) {
        // The focus and keyboard request runs 500 ms later on the view's message queue rather than
        // during initView.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) PhoneActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }

    //跳转到CheckNumActivity
    @Override
    public void isPhone() {
        // The entered text travels as "Phone_num", together with the untouched "userBean" and the
        // flow extras.
        Intent intent = new Intent(this, CheckNumActivity.class);
        intent.putExtra("Login_jump", this.intent.getStringExtra("Login_jump"));
        intent.putExtra("Phone_num", phone_input.getText().toString());
        intent.putExtra("loginType", loginType);
        intent.putExtra("isThree", isThree);
        intent.putExtra("userId", userId);
        intent.putExtra("userBean", this.intent.getSerializableExtra("userBean"));

        // SINGLE_TOP reuses a CheckNumActivity already on top instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
