/*
 * Runs the login screen: it sends account logins through LoginModel's Flowable and sends the
 * Facebook and WeChat checks as enqueued Retrofit calls. It also keeps the login button's enabled
 * state in step with the phone and password fields. init supplies the activity, both fields and
 * the button, and must run before jumpAct, addPhone, addPwd and isCheckBtn. The third-party checks
 * return the raw response string together with the caller's bean, and an empty or missing body
 * gives no callback.
 */
package com.qualemex.sport.ui.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.qualemex.sport.R;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.FaceBookLoginBean;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.WeChatLoginBean;
import com.qualemex.sport.ui.login.activity.PhoneActivity;
import com.qualemex.sport.ui.login.contract.LoginContract;
import com.qualemex.sport.ui.login.model.LoginModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;

import io.reactivex.functions.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter{
    private LoginContract.Model model = new LoginModel();
    private Activity activity;
    private EditText phone;
    private EditText pwd;
    private Button btn;

    public void init(Activity activity, EditText phone, EditText pwd, Button btn) {
        this.activity=activity;
        this.phone=phone;
        this.pwd=pwd;
        this.btn=btn;
    }

    /**
     * Opens PhoneActivity with num and type as extras, a fixed "no" for isThree and empty email
     * and userId. FLAG_ACTIVITY_SINGLE_TOP reuses PhoneActivity if it is already on top rather
     * than stacking a second copy.
     */
    public void jumpAct(String num,String type) {
        Intent intent = new Intent(activity, PhoneActivity.class);
        intent.putExtra("Login_jump",num );
        intent.putExtra("loginType",type );
        intent.putExtra("isThree","no" );
        intent.putExtra("email","" );
        intent.putExtra("userId","" );
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void getLogin(String account, String password, String type, int buin_type) {
        if (!isViewAttached()) {
            return;
        }
        model.getLogin(account,password,type,buin_type)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<LoginBean>>() {
                    @Override
                    public void accept(BaseResponse<LoginBean> response) throws Exception {

                        // Status 0 shows the login_ok string and then passes the LoginBean to
                        // LoginOk; any other status only shows the server's msg.
                        if (response.status==0){
                            T.showShort(activity.getResources().getString(R.string.login_ok));
                            mView.LoginOk(response.data);
                        }else {
                            T.showShort(response.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(e));
                    }
                });
    }

    @Override
    public void facebookCheck(String openId, String difId, String userName, String userMail,
                              FaceBookLoginBean bean ) {
        if (!isViewAttached()) {
            return;
        }
        // This is a plain Retrofit enqueue, not an Rx chain, so no bindAutoDispose applies to it.
        model.facebookCheck(openId,difId,userName,userMail).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, which Retrofit returns for non-2xx responses, or an empty string is
                // dropped without a message; only a non-empty body reaches FBStr, along with the
                // bean passed in.
                if (response.body()!=null&&!response.body().equals("")){
                    mView.FBStr(response.body(),bean);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                T.showShort(AppUtils.getErrorMessage(t));
            }
        });
    }

    @Override
    public void wechatCheck(String accessToken, String appId, String refreshToken,
                            String refrehInHmac, int type, WeChatLoginBean bean) {
        if (!isViewAttached()) {
            return;
        }
        model.wechatCheck(accessToken,appId,refreshToken,refrehInHmac,type)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Filters the body the same way as facebookCheck, but forwards to WCStr.
                        if (response.body()!=null&&!response.body().equals("")){
                            mView.WCStr(response.body(),bean);
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        T.showShort(AppUtils.getErrorMessage(t));
                    }
                });
    }

    /**
     * Adds a watcher to the phone field; only afterTextChanged does any work.
     */
    public void addPhone(){
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number check acts only when getLanguage2 is true and exactly 11 characters
                // are entered; other lengths skip it. Every phone edit refreshes the button, as
                // password edits do.
                isCheckBtn();
                if (AppUtils.getLanguage2(activity)&&s.toString().length()==11){
                    // A valid 11-character number refreshes the button again and moves focus to
                    // the password field only if it is still empty. An invalid one shows
                    // phone_error and leaves the text as typed.
                    if (AppUtils.isPhone(s.toString())){
                        isCheckBtn();
                        if (pwd.getText().toString().equals("")){
                            pwd.requestFocus();
                        }
                    }else {
                        T.showShort(activity.getResources().getString(R.string.phone_error));
                    }
                }

            }
        });
    }


    /**
     * Each password edit recomputes the button state.
     */
    public void addPwd(){
        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isCheckBtn();

            }
        });
    }

    /**
     * Enables btn only when both fields are non-empty, with no format check. For example, phone
     * "138" with an empty password disables it, and one character in each field enables it.
     */
    public void isCheckBtn() {
        if (!phone.getText().toString().equals("")&&!pwd.getText().toString().equals("")){
            btn.setEnabled(true);
        }else {
            btn.setEnabled(false);
        }
    }
}
