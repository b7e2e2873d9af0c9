/*
 * Drives the verification-code step of login and account flows. It reads the account, flow type
 * and third-party data from the launching Intent, and asks the presenter to send a code as soon as
 * the screen opens. Every keystroke in one EditText is mirrored into a list of digit cells shown
 * by a horizontal list. The presenter reports the expected code through GetCode, and the next
 * button compares the typed text against it. On a match the screen finishes a third-party login,
 * changes the bound account, or forwards the same extras to PasswordActivity. The presenter
 * receives the resend label in init, and its countdown is stopped in onDestroy.
 */
package com.qualemex.sport.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.CheckNumAdapter;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.CheckNumInputBean;
import com.qualemex.sport.bean.FaceBookLoginBean;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.WeChatLoginBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.ui.login.contract.CheckNumContract;
import com.qualemex.sport.ui.login.presenter.CheckNumPresenter;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own contract view, as the item-click listener for the digit cells and as the
 * TextWatcher for the code input.
 */
public class CheckNumActivity extends BaseMvpActivity<CheckNumPresenter> implements CheckNumContract.View, AdapterView.OnItemClickListener, TextWatcher {

    @BindView(R.id.topview1)
    View topView;
    @BindView(R.id.checknum_hlv)
    HorizontalListView hlv;
    @BindView(R.id.checknum_input)
    EditText input;
    @BindView(R.id.checknum_btn)
    Button checknum_btn;//下一步
    @BindView(R.id.checknum_downtime)
    TextView downTime;

    /**
     * The adapter is built from this same list object, and onTextChanged only calls
     * notifyDataSetChanged after inputNum, so the cells are updated in place rather than replaced.
     */
    private List<CheckNumInputBean> list = new ArrayList<>();//输入框list集合
    private CheckNumAdapter cnAdapter;

    /**
     * Overwritten on every resend, so only the most recently delivered code is accepted.
     */
    private String code;//从接口返回的code值
    private Intent intent;
    /**
     * Name of the screen that started the flow; forwarded to PasswordActivity and returnLogin, and
     * compared with "UserSecurityActivity" to choose the account-change branch.
     */
    String loginType;

    /**
     * Compared against "wechat", "facebook" and "updataPhone" in OnClick; any other value falls
     * through to PasswordActivity.
     */
    String isThree;//是否是三方登录
    String account;//账号（手机号或邮箱）
    String userId;//第三方登录返回的userId

    @Override
    public void initView() {
        // Attached before any presenter call so that GetCode, HavePwd, NoPwd and changeAcount can
        // reach this view.
        mPresenter = new CheckNumPresenter();
        mPresenter.attachView(this);
        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        code = "";
        mPresenter.init(this, downTime);

        intent = getIntent();
        loginType = intent.getStringExtra("loginType");

        isThree = intent.getStringExtra("isThree");
        account = intent.getStringExtra("Phone_num");
        userId = intent.getStringExtra("userId");


        // The cells are filled before the adapter is built below, so the first layout already
        // shows them.
        mPresenter.initList(list);
        input.addTextChangedListener(this);
        // In the getLanguage2 branch the account goes in the first argument with mode 1, otherwise
        // in the second with mode 2; the resend button repeats the same split.
        if (AppUtils.getLanguage2(CheckNumActivity.this)) {
            mPresenter.getCheckCode(intent.getStringExtra("Phone_num"), "", 1);
        } else {
            mPresenter.getCheckCode("", intent.getStringExtra("Phone_num"), 2);
        }
        cnAdapter = new CheckNumAdapter(this, list);
        hlv.setOnItemClickListener(this);
        hlv.setAdapter(cnAdapter);

        //延迟500毫秒弹出键盘
        showInput(input);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checknum;
    }

    @OnClick({R.id.checknum_back, R.id.checknum_downtime, R.id.checknum_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.checknum_back:
                finish();
                break;
            case R.id.checknum_btn:
                // Exact, case-sensitive match against the last code from GetCode: if the delivered
                // code is "1234", typing "1234" proceeds and "1243" shows the error string.
                if (input.getText().toString().equals(code)) {
                    // The userBean extra is cast to a WeChat bean in the getLanguage2 branch and
                    // to a Facebook bean otherwise, which matches the provider LoginActivity
                    // starts for the same flag.
                    if (isThree.equals("wechat") || isThree.equals("facebook")){
                        if (AppUtils.getLanguage2(this)){
                            WeChatLoginBean bean = (WeChatLoginBean) intent.getSerializableExtra("userBean");
                            mPresenter.threeLoginNoPwd(userId,1,intent.getStringExtra("Phone_num"),"",bean.getOpenId(),bean.getUnionid(),bean.getNickName(),bean.getHeadImgUrl(),bean.getSex());
                        }else {
                            FaceBookLoginBean bean = (FaceBookLoginBean) intent.getSerializableExtra("userBean");
                            // The Facebook call uses mode 2, puts the Facebook user id in the
                            // fourth slot, and leaves the WeChat-only fields blank.
                            mPresenter.threeLoginNoPwd(userId,2,intent.getStringExtra("Phone_num"),bean.getUserId(),"","",bean.getNickName(),bean.getUrl(),null);
                        }
                    }else if (loginType.equals("UserSecurityActivity") && isThree.equals("updataPhone")){
                        if (AppUtils.getLanguage2(CheckNumActivity.this)) {
                            mPresenter.changeAcount(account,userId, 1);
                        } else {
                            mPresenter.changeAcount(account,userId, 2);
                        }
                    }else {
                        // Any other flow forwards the original extras to PasswordActivity and
                        // finishes this screen, so Back does not return to the code step.
                        Intent nextIntent = new Intent(CheckNumActivity.this, PasswordActivity.class);
                        nextIntent.putExtra("Login_jump", intent.getStringExtra("Login_jump"));
                        nextIntent.putExtra("Phone_num", account);
                        nextIntent.putExtra("loginType", loginType);

                        nextIntent.putExtra("isThree", isThree);
                        nextIntent.putExtra("userId", userId);
                        nextIntent.putExtra("userBean", intent.getSerializableExtra("userBean"));
                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(nextIntent);
                        finish();
                    }
                } else {
                    T.showShort(getResources().getString(R.string.checknum_codeerror));
                }
                break;
            // A resend uses the same language split as initView, and the next GetCode replaces the
            // stored code.
            case R.id.checknum_downtime:
                if (AppUtils.getLanguage2(CheckNumActivity.this)) {
                    mPresenter.getCheckCode(intent.getStringExtra("Phone_num"), "", 1);
                } else {
                    mPresenter.getCheckCode("", intent.getStringExtra("Phone_num"), 2);
                }
                break;
        }
    }

    //验证码item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping any digit cell only refocuses the single EditText and reopens the keyboard; the
        // cells hold no input of their own.
        showInput(input);
    }

    //显示输入法
    public void showInput(final EditText et) {
        // Posting on the view delays focus and the keyboard request by 500 ms; the flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, 1);
            }

        }, 500);
    }

    //验证码edittext监听事件
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is handed to the presenter together with the cell list and the
        // next button, and then the cells are redrawn.
        mPresenter.inputNum(s.toString(), list, checknum_btn);
        cnAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's resend countdown after the screen is torn down.
        mPresenter.stopDownTime();
    }

    @Override
    public void GetCode(String code) {
        this.code = code;
    }

    @Override
    public void changeAcount() {
        // The new account is written under both user_account and account, and loginType is then
        // handed to returnLogin.
        T.showShort(getResources().getString(R.string.success));
        String acount = intent.getStringExtra("Phone_num");
        SPUtils.getInstance().setString("user_account", acount);
        SPUtils.getInstance().setString("account", acount);
        AppManager.getAppManager().returnLogin(intent.getStringExtra("loginType"));

    }

    /**
     * Finishes a third-party login: threeLogin becomes 2 in the WeChat branch and 3 otherwise, as
     * LoginActivity.login uses, and user_pwd is cleared because no password was typed.
     */
    @Override
    public void HavePwd(LoginBean data) {
        if (AppUtils.getLanguage2(this)){
            SPUtils.getInstance().setInt("threeLogin", 2);
        }else {
            SPUtils.getInstance().setInt("threeLogin", 3);
        }
        SPUtils.getInstance().setString("user_account", intent.getStringExtra("Phone_num"));
        SPUtils.getInstance().setString("user_pwd", "");
        SPUtils.getInstance().setString("userId", data.getUserInfo().getId() + "");
        SPUtils.getInstance().setBoolean("loginFlag", true);
        SPUtils.getInstance().setString("imUserSign",data.getUserSign());

        // Null ids become empty strings so the equals checks below cannot throw.
        if (data.getUserInfo().getAppWxId() == null) {
            data.getUserInfo().setAppWxId("");
        }
        if (data.getUserInfo().getFaceBookId() == null) {
            data.getUserInfo().setFaceBookId("");
        }

        // threeId prefers the WeChat id. For example, AppWxId "w1" with FaceBookId "f1" stores
        // "w1", a Facebook id alone stores that id, and both empty stores "".
        if (data.getUserInfo().getAppWxId().equals("") && data.getUserInfo().getFaceBookId().equals("")) {
            SPUtils.getInstance().setString("threeId", "");
        } else if (!data.getUserInfo().getAppWxId().equals("")) {
            SPUtils.getInstance().setString("threeId", data.getUserInfo().getAppWxId());
        } else {
            SPUtils.getInstance().setString("threeId", data.getUserInfo().getFaceBookId());
        }

        if (AppUtils.getLanguage2(CheckNumActivity.this)) {
            SPUtils.getInstance().setString("account", data.getUserInfo().getPhoneNumber());
        } else {
            SPUtils.getInstance().setString("account", data.getUserInfo().getEmail());
        }
        // The whole LoginBean is serialized with the inherited gson and stored under companyIdArr.
        String companyIdString = gson.toJson(data);
        SPUtils.getInstance().setString("companyIdArr", companyIdString);
        // Broadcasts event code 1 carrying the user id as a string before leaving the flow.
        EventBusUtil.sendEvent(new Event<>(1, data.getUserInfo().getId() + "", -1));
        AppManager.getAppManager().returnLogin(intent.getStringExtra("loginType"));
    }

    @Override
    public void NoPwd() {
        // Same forwarding as the last branch of OnClick, reached when the presenter calls NoPwd
        // for a third-party account.
        Intent intent1 = new Intent(CheckNumActivity.this, PasswordActivity.class);
        intent1.putExtra("Login_jump", intent.getStringExtra("Login_jump"));
        intent1.putExtra("Phone_num", account);
        intent1.putExtra("loginType", loginType);

        intent1.putExtra("isThree", isThree);
        intent1.putExtra("userId", userId);
        intent1.putExtra("userBean", intent.getSerializableExtra("userBean"));
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent1);
        finish();
    }
}
