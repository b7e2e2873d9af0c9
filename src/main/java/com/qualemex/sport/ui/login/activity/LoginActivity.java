/*
 * Runs the sign-in screen. The presenter gets the inputs and the button, and on success login()
 * writes the session under SPUtils keys, broadcasts an event and hands loginType to returnLogin.
 * The third-party icon starts WeChat or Facebook sign-in depending on getLanguage2. The profile
 * then arrives as event 28 or 29 and is passed to the presenter, and the JSON that comes back
 * through FBStr or WCStr is handled by ThreeLogin. An optional stored background file is shown
 * either as a looping video or as an image.
 */
package com.qualemex.sport.ui.login.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.FaceBookLoginBean;
import com.qualemex.sport.bean.FaceBookLoginEmailBean;
import com.qualemex.sport.bean.FaceBookLoginHaveEmailBean;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.WeChatLoginBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.facebook.FaceBookLoginManager;
import com.qualemex.sport.ui.login.contract.LoginContract;
import com.qualemex.sport.ui.login.presenter.LoginPresenter;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.MediaFile;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.CustomerVideoView;
import com.qualemex.sport.wxapi.WxAliUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, MediaPlayer.OnPreparedListener {

    @BindView(R.id.topview1)
    View topview;
    @BindView(R.id.login_phone_input)
    EditText phone_input;
    @BindView(R.id.login_pwd_input)
    EditText pwd_input;
    @BindView(R.id.login_btn)
    Button btn;
    @BindView(R.id.login_wechat)
    ImageView threeLogin;//第三方登录图标
    @BindView(R.id.login_vv)
    CustomerVideoView vv; //登录页背景视频
    @BindView(R.id.login_img)
    ImageView img; //登录页背景图

    /**
     * Origin screen name from the launching Intent; forwarded to jumpAct, to PhoneActivity and to
     * returnLogin.
     */
    private String loginType;

    @Override
    public void initView() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
        setTitle3(topview);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

        // Phone keypad in the getLanguage2 branch and plain text otherwise; the same flag picks
        // mode 1 or 2 on submit and which user field is saved as the account.
        if (AppUtils.getLanguage2(LoginActivity.this)) {
            phone_input.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            phone_input.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        loginType = getIntent().getStringExtra("loginType");
        // init hands the presenter the views first, because addPhone and addPwd take no arguments
        // and can only work on what init stored.
        mPresenter.init(this, phone_input, pwd_input, btn);
        mPresenter.addPhone();
        mPresenter.addPwd();

        if (AppUtils.getLanguage2(this)) {
            threeLogin.setImageResource(R.drawable.img_login_wechat);
        } else {
            threeLogin.setImageResource(R.drawable.img_login_facebook);
        }
        // The key holds a file path; an empty value leaves the default background from the layout.
        String videoUrl = SPUtils.getInstance().getString("loginActBack", "");
        if (!videoUrl.equals("")) {
            File loginActBack = new File(videoUrl);
            // A stored path whose file no longer exists is ignored.
            if (loginActBack.exists()) {//有登录页背景自定义图片
                // A video file plays in the video view and hides the image; any other file is
                // loaded into the image with the default drawable as placeholder and error
                // fallback.
                if (MediaFile.isVideoFileType(videoUrl)) {
                    vv.setVideoPath(loginActBack.getPath());
                    vv.start();
                    vv.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    // Looping is set in onPrepared, where the MediaPlayer is handed over.
                    vv.setOnPreparedListener(this);
                } else {
                    Glide.with(this).load(videoUrl)
                            .placeholder(R.drawable.img_loginback)
                            .error(R.drawable.img_loginback)
                            .into(img);
                }


            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.login_btn, R.id.login_wechat, R.id.login_regtv, R.id.login_updatapwd, R.id.login_smslogin})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The account goes in the first argument with mode 1 in the phone branch and in
                // the second with mode 2 otherwise; the password is sent as typed.
                if (AppUtils.getLanguage2(this)) {
                    mPresenter.getLogin(phone_input.getText().toString(), "", pwd_input.getText().toString(), 1);
                } else {
                    mPresenter.getLogin("", phone_input.getText().toString(), pwd_input.getText().toString(), 2);
                }
                break;
            case R.id.login_updatapwd:
                mPresenter.jumpAct("Login_pwd", loginType);
                break;
            case R.id.login_regtv:
                mPresenter.jumpAct("Login_reg", loginType);
                break;
            case R.id.login_smslogin:
                break;
            case R.id.login_wechat:
                /*微信或Facebook三方登录
                 * */
                if (AppUtils.getLanguage2(this)) {
                    WxAliUtil.startWxEntry(this);
                } else {
                    FaceBookLoginManager.getInstance().faceBookLogin(this);
                }
                break;

        }
    }

    @Override
    public void LoginOk(LoginBean data) {
        login(data, 1);
    }

    //公共登陆方法
    public void login(LoginBean data, int logtype) {
        // Shared success path: logtype is stored as threeLogin, with 1 from LoginOk and 2 for
        // WeChat or 3 for Facebook from ThreeLogin; the current field contents are saved as
        // user_account and user_pwd.
        SPUtils.getInstance().setInt("threeLogin", logtype);
        SPUtils.getInstance().setString("user_account", phone_input.getText().toString());
        SPUtils.getInstance().setString("user_pwd", pwd_input.getText().toString());
        SPUtils.getInstance().setString("userId", data.getUserInfo().getId() + "");
        SPUtils.getInstance().setBoolean("loginFlag", true);

        SPUtils.getInstance().setString("imUserSign", data.getUserSign());

        // Null ids become empty strings so the comparisons below cannot throw.
        if (data.getUserInfo().getAppWxId() == null) {
            data.getUserInfo().setAppWxId("");
        }
        if (data.getUserInfo().getFaceBookId() == null) {
            data.getUserInfo().setFaceBookId("");
        }

        // threeId prefers the WeChat id. For example, "w1" and "f1" store "w1", only "f1" stores
        // "f1", and neither stores "".
        if (data.getUserInfo().getAppWxId().equals("") && data.getUserInfo().getFaceBookId().equals("")) {
            SPUtils.getInstance().setString("threeId", "");
        } else if (!data.getUserInfo().getAppWxId().equals("")) {
            SPUtils.getInstance().setString("threeId", data.getUserInfo().getAppWxId());
        } else {
            SPUtils.getInstance().setString("threeId", data.getUserInfo().getFaceBookId());
        }


        if (AppUtils.getLanguage2(LoginActivity.this)) {
            SPUtils.getInstance().setString("account", data.getUserInfo().getPhoneNumber());
        } else {
            SPUtils.getInstance().setString("account", data.getUserInfo().getEmail());
        }
        // The whole LoginBean is serialized with the inherited gson and stored under companyIdArr.
        String companyIdString = gson.toJson(data);
        SPUtils.getInstance().setString("companyIdArr", companyIdString);

        // Broadcasts event code 1 with the user id as a string before leaving the screen.
        EventBusUtil.sendEvent(new Event<>(1, data.getUserInfo().getId() + "", -1));
        AppManager.getAppManager().returnLogin(loginType);
    }

    //faceBook第三方登录返回数据load
    @Override
    public void FBStr(String json, FaceBookLoginBean data) {
        ThreeLogin(json,"facebook",data,null);
    }

    //WeChat第三方登录返回数据load
    @Override
    public void WCStr(String json, WeChatLoginBean data) {
        ThreeLogin(json,"wechat",null,data);
    }

    //第三方登录公用模块
    public void ThreeLogin(String json,String type,FaceBookLoginBean faceBookBean,WeChatLoginBean weChatBean){
        // Branches on the response's status string. With "0", both providers are parsed as
        // FaceBookLoginHaveEmailBean, the provider profile is saved as threeStrJson, and login
        // runs with type 2 or 3. With "1", PhoneActivity opens with the email, the returned userId
        // and the profile bean. Any other status shows msg, and a JSONException, such as a missing
        // status, is only printed.
        try {
            JSONObject jsonObj = new JSONObject(json);
            String status = jsonObj.getString("status");
            if (status.equals("0")){
                FaceBookLoginHaveEmailBean fLogin = gson.fromJson(json,FaceBookLoginHaveEmailBean.class);
                if (type.equals("wechat")){
                    String threeIdString = gson.toJson(weChatBean);
                    SPUtils.getInstance().setString("threeStrJson",threeIdString);
                    login(fLogin.data, 2);
                }else {
                    String threeIdString = gson.toJson(faceBookBean);
                    SPUtils.getInstance().setString("threeStrJson",threeIdString);
                    login(fLogin.data, 3);
                }
            }else if (status.equals("1")){
                FaceBookLoginEmailBean fLogin = gson.fromJson(json,FaceBookLoginEmailBean.class);
                Intent intent = new Intent(LoginActivity.this, PhoneActivity.class);
                intent.putExtra("Login_jump", "Login_reg");
                intent.putExtra("loginType", loginType);

                intent.putExtra("isThree", type);
                intent.putExtra("email", fLogin.getData().getEmail());
                intent.putExtra("userId", fLogin.getData().getUserId());
                if (type.equals("wechat")) {
                    intent.putExtra("userBean", weChatBean);
                }else {
                    intent.putExtra("userBean", faceBookBean);
                }
                // SINGLE_TOP reuses PhoneActivity if it is already on top; this screen stays open
                // underneath.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }else {
                T.showShort(jsonObj.getString("msg"));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback and loops the background video once it is prepared.
        mp.start();
        mp.setLooping(true);
    }

    //获取faceBook信息回来判断进行登录还是绑定手机
    @Override
    public void recEvent(Event event) {
        super.recEvent(event);

        // Code 28 carries a Facebook profile and 29 a WeChat one; each is passed to the presenter
        // field by field together with the whole bean.
        if (event.getTabCode() == 28) {
            FaceBookLoginBean facebook = (FaceBookLoginBean) event.getData();
            mPresenter.facebookCheck(facebook.getUserId(), facebook.getNickName(), facebook.getUrl(), facebook.getEmail(), facebook);
        }
        if (event.getTabCode() == 29) {
            WeChatLoginBean wechat = (WeChatLoginBean) event.getData();
            mPresenter.wechatCheck(wechat.getOpenId(), wechat.getUnionid(), wechat.getNickName(), wechat.getHeadImgUrl(), wechat.getSex(), wechat);
        }
    }
}
