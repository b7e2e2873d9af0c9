/*
 * Shows the account security screen. On start it asks the server whether a third-party login is
 * bound, stores the answer in threeFlag and labels threeTsTv to match. Tapping bind_wechat either
 * confirms and calls UnBind, or starts a WeChat or Facebook login chosen by AppUtils.getLanguage2.
 * That login's result returns through recEvent as code 29 or 28 and is passed to bindThree. The
 * phone and password rows open PhoneActivity and CheckNumActivity. Each request is subscribed on
 * the io scheduler and handled on the main thread.
 */
package com.qualemex.sport.ui.other;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.FaceBookLoginBean;
import com.qualemex.sport.bean.WeChatLoginBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.BaseDialog;
import com.qualemex.sport.facebook.FaceBookLoginManager;
import com.qualemex.sport.ui.login.activity.CheckNumActivity;
import com.qualemex.sport.ui.login.activity.PhoneActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.wxapi.WxAliUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UserSecurityActivity extends BaseActivity {
    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.three_tstv)
    TextView threeTsTv;
    /**
     * True while a third-party account is taken to be bound. CheckBind, UnBind and bindThree set
     * it, and each bind_wechat click reads it to choose between unbinding and logging in.
     */
    private boolean threeFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_usersecurity;
    }

    @Override
    public void initView() {
        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        // Called at start so the label and threeFlag are filled in; until a reply or error
        // arrives, threeFlag stays false.
        CheckBind();
    }

    @OnClick({R.id.myusersecurity_bindphone, R.id.myusersecurity_updatapwd, R.id.myusersecurity_back, R.id.bind_wechat})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bind_wechat:
                if (threeFlag) {
                    // Unbinding runs only from the dialog's ok; no leaves everything as it is.
                    BaseDialog baseDialog = new BaseDialog(this);
                    baseDialog.setTv(getResources().getString(R.string.user_three_unbind));
                    baseDialog.setNo(getResources().getString(R.string.no));
                    baseDialog.setOk(getResources().getString(R.string.ok));
                    baseDialog.setDbInter(new BaseDialog.DialogBaseInter() {
                        @Override
                        public void ok() {
                            //直接解绑操作
                            UnBind();

                        }

                        @Override
                        public void no() {

                        }
                    });
                    baseDialog.show();
                } else {
                    // A true result starts the WeChat entry and false the Facebook login; either
                    // outcome arrives later through recEvent, not here.
                    if (AppUtils.getLanguage2(this)){
                        //国内版
                        WxAliUtil.startWxEntry(this);
                    }else {
                        //国外版
                        FaceBookLoginManager.getInstance().faceBookLogin(this);
                    }

                }
                break;
            case R.id.myusersecurity_bindphone:
                // The extras mark the flow as coming from this screen. userId falls back to "0"
                // when none is stored, and email is sent empty.
                Intent intent = new Intent(this, PhoneActivity.class);
                intent.putExtra("Login_jump", "UserSecurity");
                intent.putExtra("loginType", "UserSecurityActivity");
                intent.putExtra("isThree", "updataPhone");
                intent.putExtra("email", "");
                String userId = SPUtils.getInstance().getString("userId", "0");
                intent.putExtra("userId", userId);
                // FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already on top
                // instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.myusersecurity_updatapwd:
                Intent intent1 = new Intent(this, CheckNumActivity.class);
                intent1.putExtra("Login_jump", "UserSecurity");
                intent1.putExtra("isThree", "no");
                // The stored "account" value, empty if none, is passed on as Phone_num.
                String account = SPUtils.getInstance().getString("account", "");
                intent1.putExtra("Phone_num", account);
                intent1.putExtra("loginType", "UserSecurityActivity");
                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
                break;
            case R.id.myusersecurity_back:
                finish();
                break;
        }
    }

    /**
     * Sends the unbind request for the stored "account", with plat 1 when getLanguage2 is true and
     * 2 otherwise. Status 0 clears threeFlag and shows the bind label and a success toast. Any
     * other status shows the server's msg and leaves threeFlag unchanged, and a network error
     * shows its message.
     */
    public void UnBind() {
        String account = SPUtils.getInstance().getString("account", "");
        int plat = 1;
        if (AppUtils.getLanguage2(this)){
            plat = 1;
        }else {
            plat = 2;
        }

        RetrofitClient.getInstance().getApi().UnbindThree(account, plat)
                .compose(RxScheduler.<BaseResponse>Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse checkBindBean) throws Exception {
                        if (checkBindBean.status == 0) {
                            threeFlag = false;
                            if (threeTsTv != null) {
                                threeTsTv.setText(getResources().getString(R.string.usersecurity_bindwechat));
                            }
                            T.showShort(getResources().getString(R.string.success));
                        } else {
                            T.showShort(checkBindBean.msg);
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
     * Queries the binding state for the stored "userId", choosing plat the same way as UnBind.
     * Status 0 means bound and any other status unbound. On a request error it falls back to the
     * stored "threeId": an empty value means unbound, anything else bound.
     */
    public void CheckBind() {
        String account = SPUtils.getInstance().getString("userId", "");
        int plat = 1;
        if (AppUtils.getLanguage2(this)){
            plat = 1;
        }else {
            plat = 2;
        }
        RetrofitClient.getInstance().getApi().CheckbindThree(account, plat)
                .compose(RxScheduler.<BaseResponse>Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse checkBindBean) throws Exception {
                        // When threeTsTv is null, neither callback touches threeFlag or the label,
                        // so threeFlag keeps its previous value.
                        if (threeTsTv != null) {
                            if (checkBindBean.status == 0) {
                                threeFlag = true;
                                threeTsTv.setText(getResources().getString(R.string.usersecurity_unbindwechat));
                            } else {
                                threeFlag = false;
                                threeTsTv.setText(getResources().getString(R.string.usersecurity_bindwechat));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (threeTsTv != null) {
                            String wechatId = SPUtils.getInstance().getString("threeId", "");
                            if (wechatId.equals("")) {
                                threeFlag = false;
                                threeTsTv.setText(getResources().getString(R.string.usersecurity_bindwechat));
                            } else {
                                threeFlag = true;
                                threeTsTv.setText(getResources().getString(R.string.usersecurity_unbindwechat));
                            }
                        }
                    }
                });

    }

    @Override
    public void recEvent(Event event) {
        super.recEvent(event);
        if (event.getTabCode() == 29) {
            //接收微信信息
            WeChatLoginBean wx = (WeChatLoginBean) event.getData();
            // WeChat binds with type 1, an empty access token, the open and union ids, and the
            // sex.
            bindThree(1, "", wx.getOpenId(), wx.getUnionid(), wx.getNickName(), wx.getHeadImgUrl(), wx.getSex());
        }
        if (event.getTabCode() == 28) {
            FaceBookLoginBean faceBookLoginBean = (FaceBookLoginBean) event.getData();
            // Facebook binds with type 2, the Facebook user id in the accessToken slot, empty
            // WeChat ids and a null sex.
            bindThree(2, faceBookLoginBean.getUserId(), "", "", faceBookLoginBean.getNickName(), faceBookLoginBean.getUrl(), null);
        }
    }

    /**
     * Links the third-party account to the stored "userId", which defaults to "0". Status 0 sets
     * threeFlag, switches the label to the unbind text and posts an Event with code 6. Other
     * statuses and request errors only show a toast and leave threeFlag unchanged.
     */
    public void bindThree(int type, String accessToken, String openId, String unionid, String nikname, String headImgUrl, Integer sex) {
        String userId = SPUtils.getInstance().getString("userId", "0");
        RetrofitClient.getInstance().getApi().thirdPartyBinding(type, userId, accessToken, openId, unionid, nikname, headImgUrl, sex)
                .compose(RxScheduler.<BaseResponse>Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse bindThreeBean) throws Exception {
                        if (bindThreeBean.status == 0) {
                            threeFlag = true;
                            if (threeTsTv != null) {
                                threeTsTv.setText(getResources().getString(R.string.usersecurity_unbindwechat));
                            }
                            EventBusUtil.sendEvent(new Event<>(6, "", -1));

                        } else {
                            T.showShort(bindThreeBean.msg);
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
