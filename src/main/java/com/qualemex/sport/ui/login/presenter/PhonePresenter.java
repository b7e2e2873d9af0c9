/*
 * Controls a phone-number entry step: a watcher on the number field enables or disables the next
 * button, and checkTel asks the server to check the number. init must run before addPhone, because
 * the watcher uses the stored activity and button and is attached to the stored field. checkTel
 * skips the request when the view is detached. On status 0 it calls the view's isPhone; otherwise
 * it toasts the server's msg, and stream errors toast AppUtils.getErrorMessage's text.
 */
package com.qualemex.sport.ui.login.presenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.qualemex.sport.R;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.ui.login.contract.PhoneContract;
import com.qualemex.sport.ui.login.model.PhoneModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;

import io.reactivex.functions.Consumer;

public class PhonePresenter extends BasePresenter<PhoneContract.View> implements PhoneContract.Presenter {

    private PhoneContract.Model model;
    private EditText phone;
    private Activity activity;
    private Button btn;

    public PhonePresenter(){
        model = new PhoneModel();
    }


    /**
     * Only stores references; addPhone and its watcher need all three.
     */
    public void init(Activity activity, EditText phone,Button btn){
        this.activity = activity;
        this.phone = phone;
        this.btn = btn;

    }

    /**
     * Rules run in afterTextChanged, so they see the final Editable after each change. Each call
     * adds another watcher.
     */
    public void addPhone(){

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // When AppUtils.getLanguage2 is true, the number must have at least 11 characters
                // and pass AppUtils.isPhone. Otherwise any non-empty text is accepted.
                if (AppUtils.getLanguage2(activity)){

                    // Example: 10 characters disable the button with no toast; 11 characters that
                    // fail isPhone disable it and toast phone_error. The toast repeats on every
                    // later edit that stays at 11 or more characters and still fails.
                    if (editable.toString().length() >= 11){

                        if (AppUtils.isPhone(editable.toString())){
                            btn.setEnabled(true);
                        }else {
                            btn.setEnabled(false);
                            T.showShort(activity.getResources().getString(R.string.phone_error));
                        }

                    }else {

                        btn.setEnabled(false);

                    }

                }else {

                    // Only an empty string disables the button, so a single space enables it.
                    if (!editable.toString().equals("")){

                        btn.setEnabled(true);

                    }else {

                        btn.setEnabled(false);
                    }

                }

            }
        });


    }


    /**
     * The four arguments go to the model unchanged. Success depends only on status 0, and the
     * view's isPhone gets no data.
     */
    @Override
    public void checkTel(String phonenum, String codenum, int codetype, int logintype) {

        if (!isViewAttached()) {
            return;
        }
        model.checkTel(phonenum, codenum,codetype,logintype)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse respone) throws Exception {

                        if (respone.status == 0){
                            mView.isPhone();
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

}
