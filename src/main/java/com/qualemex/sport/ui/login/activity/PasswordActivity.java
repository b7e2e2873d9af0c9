/*
 * Collects the password for the last step of a sign-up, password-reset or third-party-binding
 * flow, and then signs the user in. initView attaches the presenter, hands it the input field and
 * button, and reads the launch extras that choose the texts. OnClick sends the password either to
 * register or to threeLogin, depending on the "isThree" extra. Two PasswordContract.View callbacks
 * take over from there. reg_ok either returns to UserSecurityActivity or calls getLogin. LoginOk
 * saves the session in SPUtils and then opens AddInformation1Activity or hands control to
 * AppManager.returnLogin.
 */
package com.qualemex.sport.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.FaceBookLoginBean;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.WeChatLoginBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.ui.login.contract.PasswordContract;
import com.qualemex.sport.ui.login.presenter.PasswordPresenter;
import com.qualemex.sport.ui.other.UserSecurityActivity;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;

public class PasswordActivity extends BaseMvpActivity<PasswordPresenter> implements PasswordContract.View {

    @BindView(R.id.topview1)
    View topView;

    @BindView(R.id.password_input)
    EditText input;

    @BindView(R.id.password_btn)
    Button btn;

    @BindView(R.id.password_input_img)
    ImageView input_img;

    @BindView(R.id.password_htv)
    LinearLayout htv;

    @BindView(R.id.pwd_title)
    TextView title;

    /**
     * Kept after initView because OnClick, reg_ok and LoginOk all read the launch extras from it.
     */
    private Intent intent;
    /**
     * True while the password is masked; pwd_show flips it, and the icon and transformation method
     * follow it.
     */
    private boolean pwdFlag = false;
    /**
     * The "loginType" extra, which is separate from "Login_jump"; the value "UserSecurityActivity"
     * selects the change-password or change-account branch in reg_ok and LoginOk.
     */
    private String loginType;

    @Override
    public void initView() {
        // The view is attached before any presenter call below uses it.
        mPresenter = new PasswordPresenter();
        mPresenter.attachView(this);

        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

        mPresenter.init(this, input, btn);
        mPresenter.addPwd();

        // Starts masked, with the flag, icon and transformation set together, so the first
        // pwd_show tap reveals the text.
        pwdFlag = true;
        input_img.setImageResource(R.drawable.img_password_hint);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());

        intent = getIntent();
        // This local shadows the field and holds the "Login_jump" extra, not "loginType".
        String loginType = intent.getStringExtra("Login_jump");
        this.loginType = intent.getStringExtra("loginType");
        // Only "Login_reg" gets the registration title; every other value falls to
        // password_point2.
        if (loginType.equals("Login_reg")) {
            title.setText(getResources().getString(R.string.password_point));
        } else {
            title.setText(getResources().getString(R.string.password_point2));
        }

        // The same "Login_jump" test again: only registration shows htv and the first button
        // label.
        if (intent.getStringExtra("Login_jump").equals("Login_reg")) {
            htv.setVisibility(View.VISIBLE);
            btn.setText(getResources().getString(R.string.password_btn));
        } else {
            htv.setVisibility(View.GONE);
            btn.setText(getResources().getString(R.string.password_btn2));
        }

        // Focuses the field and asks for the keyboard at once, with no delay, unlike
        // PhoneActivity.
        showInput(input);

    }

    @OnClick({R.id.password_agree, R.id.password_privacy, R.id.pwd_show, R.id.password_btn, R.id.password_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.password_back:
                finish();
                break;
            case R.id.password_agree://用戶協議
                // The title comes from string resources, so the opened page is headed in the
                // current language.
                mPresenter.jumpH5(this, getResources().getString(R.string.password_agreement_title),
                        "http://www.sportapp.example:8090/docs/user-agree-server.html");
                break;
            case R.id.password_privacy://隱私條款
                mPresenter.jumpH5(this, getResources().getString(R.string.password_privacy_title),
                        "http://www.sportapp.example:8090/docs/user-privacy-policy.html");
                break;
            case R.id.pwd_show://顯示隱藏密碼
                // After each transformation change, setSelection moves the cursor back to the end
                // of the text.
                if (pwdFlag) {
                    pwdFlag = false;
                    input_img.setImageResource(R.drawable.img_password_show);
                    input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    input.setSelection(input.getText().toString().length());
                } else {
                    pwdFlag = true;
                    input_img.setImageResource(R.drawable.img_password_hint);
                    input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    input.setSelection(input.getText().toString().length());
                }
                break;
            case R.id.password_btn:
                // Any "isThree" value other than "no" is the third-party path, using the bean from
                // the "userBean" extra. When getLanguage2 is true the bean is cast to
                // WeChatLoginBean and sent with type 1. Otherwise it is cast to FaceBookLoginBean
                // and sent with type 2, its user id goes in the fifth argument, and the union id
                // and sex are left empty or null.
                if (!intent.getStringExtra("isThree").equals("no")) {
                    if (AppUtils.getLanguage2(this)) {
                        WeChatLoginBean bean = (WeChatLoginBean) intent.getSerializableExtra("userBean");
                        mPresenter.threeLogin(intent.getStringExtra("userId"), input.getText().toString(), 1, intent.getStringExtra("Phone_num"),
                                "", bean.getOpenId(), bean.getUnionid(), bean.getNickName(), bean.getHeadImgUrl(), bean.getSex());
                    } else {
                        FaceBookLoginBean bean = (FaceBookLoginBean) intent.getSerializableExtra("userBean");
                        mPresenter.threeLogin(intent.getStringExtra("userId"), input.getText().toString(), 2, intent.getStringExtra("Phone_num"),
                                bean.getUserId(), "", "", bean.getNickName(), bean.getUrl(), null);
                    }

                } else {
                    if (AppUtils.getLanguage2(this)) {
                        mPresenter.register(intent.getStringExtra("Phone_num"),
                                "",
                                input.getText().toString(), 1);
                    } else {
                        mPresenter.register("", intent.getStringExtra("Phone_num"),
                                input.getText().toString(), 2);
                    }
                }
                break;
        }
    }


    /**
     * 请求editview光标
     */
    public void showInput(EditText et) {
        // Focus comes first so that showSoftInput targets a view that already has input focus.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }


    //注册成功
    @Override
    public void reg_ok() {
        // In the UserSecurityActivity flow the new password only needs confirming. The back stack
        // is unwound to UserSecurityActivity with no login.
        if (loginType.equals("UserSecurityActivity")) {
            T.showShort(getResources().getString(R.string.password_updatapwd_success));
            //更换手机成功或者找回密码

            AppManager.getAppManager().returnToActivity(UserSecurityActivity.class);

        } else {
            //登录
            if (AppUtils.getLanguage2(this)) {
                // Every other flow logs in straight away with the same account and typed password,
                // using the same slot and type convention as register.
                mPresenter.getLogin(intent.getStringExtra("Phone_num"),
                        "",
                        input.getText().toString(),
                        1);

            } else {
                mPresenter.getLogin("", intent.getStringExtra("Phone_num"),
                        input.getText().toString(),
                        2);

            }
        }
    }

    //登陆成功
    @Override
    public void LoginOk(LoginBean loginBean) {
        // Session values read elsewhere through SPUtils: account, password, user id, login flag
        // and IM signature.
        SPUtils.getInstance().setInt("threeLogin", 1);//不是第三方登陆
        SPUtils.getInstance().setString("user_account", intent.getStringExtra("Phone_num"));
        SPUtils.getInstance().setString("user_pwd", input.getText().toString());
        SPUtils.getInstance().setString("userId", loginBean.getUserInfo().getId() + "");
        SPUtils.getInstance().setBoolean("loginFlag", true);
        SPUtils.getInstance().setString("imUserSign", loginBean.getUserSign());


        // Null ids are turned into "" so that the equals checks below cannot throw, and "" then
        // means "not linked".
        if (loginBean.getUserInfo().getAppWxId() == null) {
            loginBean.getUserInfo().setAppWxId("");
        }
        if (loginBean.getUserInfo().getFaceBookId() == null) {
            loginBean.getUserInfo().setFaceBookId("");
        }
        // threeId is "" when neither id is set. When both are set the WeChat id wins; for example,
        // appWxId "" and faceBookId "f1" store "f1".
        if (loginBean.getUserInfo().getAppWxId().equals("") && loginBean.getUserInfo().getFaceBookId().equals("")) {
            //不是第三方登陆
            SPUtils.getInstance().setString("threeId", "");
        } else {
            //第三方登陆
            if (!loginBean.getUserInfo().getAppWxId().equals("")) {
                SPUtils.getInstance().setString("threeId", loginBean.getUserInfo().getAppWxId());
            } else {
                SPUtils.getInstance().setString("threeId", loginBean.getUserInfo().getFaceBookId());
            }
        }

        // "account" comes from the phone number or the email, on the same getLanguage2 switch used
        // for sending; PhoneActivity compares against it.
        if (AppUtils.getLanguage2(this)) {
            SPUtils.getInstance().setString("account", loginBean.getUserInfo().getPhoneNumber());
        } else {
            SPUtils.getInstance().setString("account", loginBean.getUserInfo().getEmail());
        }
        // The whole LoginBean is stored as JSON under "companyIdArr", using the gson instance
        // inherited from the base activity.
        String responseString = gson.toJson(loginBean);
        SPUtils.getInstance().setString("companyIdArr", responseString);

        // After registration, profile entry continues in AddInformation1Activity with the new user
        // id, and finish drops this screen from the stack.
        if (intent.getStringExtra("Login_jump").equals("Login_reg")) {
            // This local Intent shadows the field; the condition above still read the launch
            // intent.
            Intent intent = new Intent(this, AddInformation1Activity.class);
            intent.putExtra("userId", loginBean.getUserInfo().getId() + "");
            intent.putExtra("loginType", loginType);
            startActivity(intent);

            finish();
        } else {
            // Outside the security flow, an Event with code 1 and the user id is posted on the
            // event bus before AppManager.returnLogin unwinds by loginType.
            if (!loginType.equals("UserSecurityActivity")) {
                //更換完成之後，不需要登錄
                EventBusUtil.sendEvent(new Event<String>(1, loginBean.getUserInfo().getId() + ""
                        , -1));
            }
            AppManager.getAppManager().returnLogin(loginType);
        }
    }
}
