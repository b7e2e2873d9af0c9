/*
 * Backs a password screen with three network actions (registration, password login and third-party
 * login) plus a link that opens a web page. Each action first checks that the view is attached,
 * then asks the model for a stream, moves it through RxScheduler.Flo_io_main, and ties the
 * subscription to mView.bindAutoDispose. A response with status 0 counts as success and goes to
 * the view; any other status shows the server's msg as a toast; a stream error shows
 * AppUtils.getErrorMessage's text. init must run before addPwd, and before a login success,
 * because those paths use the stored activity, field and button.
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
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.ui.login.contract.PasswordContract;
import com.qualemex.sport.ui.login.model.PasswordModel;
import com.qualemex.sport.ui.other.H5WebActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;

import io.reactivex.functions.Consumer;

public class PasswordPresenter extends BasePresenter<PasswordContract.View> implements PasswordContract.Presenter {

    /**
     * Created once in the constructor; all three requests go through this single PasswordModel.
     */
    private PasswordContract.Model model;
    private EditText pwd;
    private Activity activity;
    private Button btn;

    public PasswordPresenter(){
        model = new PasswordModel();
    }


    /**
     * Only stores references and attaches nothing; addPwd dereferences pwd and btn, and the login
     * success paths read activity, so they fail with a null reference if init was skipped.
     */
    public void init(Activity activity, EditText pwd,Button btn){
        this.activity = activity;
        this.pwd = pwd;
        this.btn = btn;

    }

    /**
     * The button is enabled only while the text has at least 8 characters: 7 characters disable it
     * and 8 enable it. Each call adds one more watcher to the same field.
     */
    public void addPwd(){


        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // charSequence is the whole field text after the edit, so the count includes
                // spaces: eight spaces also enable the button.
                if (charSequence.toString().length() >= 8){
                    btn.setEnabled(true);
                }else {
                    btn.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * If the view is detached it returns before any request, so no callback or toast follows. On
     * status 0 only reg_ok is called, with no toast.
     */
    @Override
    public void register(String phonenum,String pwd,String reg_check_code,int codetype) {

            if (!isViewAttached()){
                return;
            }
            // Flo_io_main sets the threads the request and callbacks run on.
            // as(mView.bindAutoDispose()) ties the subscription to whatever scope the view
            // supplies.
            model.register(phonenum,pwd,reg_check_code,codetype)
                    .compose(RxScheduler.Flo_io_main())
                    .as(mView.bindAutoDispose())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse respone) throws Exception {

                            // Only 0 is success; every other status is shown to the user through
                            // the server's own msg text.
                            if (respone.status == 0){
                                mView.reg_ok();
                            }else {

                                T.showShort(respone.msg);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            // Network or parsing failures arrive here instead of in accept, so the
                            // view gets no callback, only the toast.
                            T.showShort(AppUtils.getErrorMessage(throwable));

                        }
                    });

    }

    /**
     * Same flow as register, except that a success first toasts the login_ok string read through
     * the stored activity and then hands respone.data to LoginOk.
     */
    @Override
    public void getLogin(String phonenum,String pwd,String logincode,int codetype) {

        if (!isViewAttached()){
            return;
        }
        model.getLogin(phonenum,pwd,logincode,codetype)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<LoginBean>>() {
                    @Override
                    public void accept(BaseResponse<LoginBean> respone) throws Exception {

                        if (respone.status == 0){
                            T.showShort(activity.getResources().getString(R.string.login_ok));
                            mView.LoginOk(respone.data);
                        }else {

                            T.showShort(respone.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        T.showShort(AppUtils.getErrorMessage(throwable));

                    }
                });

    }

    /**
     * Passes every argument to the model unchanged, including a deviceType that may be null
     * because it is boxed. The result is handled exactly as in getLogin.
     */
    @Override
    public void threeLogin(String openId, String accesstoken, int othertype , String name, String head, String sex, String address, String address2, String unionid,Integer deviceType) {

        if (!isViewAttached()){
            return;
        }
        model.threeLogin(openId,accesstoken,othertype,name,head,sex,address,address2,unionid,deviceType)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<LoginBean>>() {
                    @Override
                    public void accept(BaseResponse<LoginBean> respone) throws Exception {

                        if (respone.status == 0){
                            T.showShort(activity.getResources().getString(R.string.login_ok));
                            mView.LoginOk(respone.data);
                        }else {

                            T.showShort(respone.msg);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        T.showShort(AppUtils.getErrorMessage(throwable));

                    }
                });
    }

    /**
     * Uses the passed context rather than the stored activity, so it works without init. The
     * "title" and "url" extra keys are what H5WebActivity receives.
     */
    public void jumpH5(Activity context , String title , String url){

        Intent intent = new Intent(context , H5WebActivity.class);
        intent.putExtra("title" , title);
        intent.putExtra("url" , url);
        context.startActivity(intent);

    }
}
