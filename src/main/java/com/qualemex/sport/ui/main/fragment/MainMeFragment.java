/*
 * Shows the signed-in user's profile on a "me" tab: name, sign, avatar, sex icon and the care,
 * fans and dynamic counts, plus rows that open other screens. initView attaches a MainMePresenter
 * and draws the user cached in MainApplication. It then either logs in again with stored
 * credentials or starts a pull-to-refresh; the refresh fetches user info for the stored userId.
 * The presenter reports back through login, UserInfo, userCheck, searchNfcOk and searchNfcNo.
 * Login state is shared with the rest of the app through SPUtils keys (loginFlag, userId,
 * user_info and others) and MainApplication fields. initMe(null) redraws the logged-out look, and
 * event-bus tab codes 1, 6 and 7 trigger a refresh or that reset.
 */
package com.qualemex.sport.ui.main.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseMvpFragment;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.SearchNfcBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.im.ImUtils;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.main.contract.MainMeContract;
import com.qualemex.sport.ui.main.presenter.MainMePresenter;
import com.qualemex.sport.ui.me.activity.MyCareActivity;
import com.qualemex.sport.ui.me.activity.MyCollectActivity;
import com.qualemex.sport.ui.me.activity.MyFansActivity;
import com.qualemex.sport.ui.me.activity.MyInfoActivity;
import com.qualemex.sport.ui.me.activity.MyRunDataActivity;
import com.qualemex.sport.ui.other.FeedBackActivity;
import com.qualemex.sport.ui.other.SettingActivity;
import com.qualemex.sport.ui.run.activity.RunCustomizeActivity;
import com.qualemex.sport.ui.run.activity.RunSetAimsActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.OSUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.utils.XFC_RunWindowView;
import com.qualemex.sport.view.MRefreshHeader;
import com.qualemex.sport.view.ShapeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * Acts both as the presenter's view, receiving its callbacks, and as the refresh listener of the
 * SmartRefreshLayout.
 */
public class MainMeFragment extends BaseMvpFragment<MainMePresenter> implements MainMeContract.View, OnRefreshListener {
    private static final String TAG = "MainMeFragment";
    @BindView(R.id.topview_v)
    View topview;

    @BindView(R.id.me_srl)
    SmartRefreshLayout srl;

    @BindView(R.id.me_head)
    ShapeImageView head;
    @BindView(R.id.me_sex)
    ShapeImageView sex;
    @BindView(R.id.me_updatatext_rl)
    RelativeLayout updatatextRl;

    @BindView(R.id.me_name)
    TextView name;
    @BindView(R.id.me_sign)
    TextView sign;

    @BindView(R.id.me_carenum)
    TextView careNum;
    @BindView(R.id.me_fansnum)
    TextView fansNum;
    @BindView(R.id.me_dynamicnum)
    TextView dynamicNum;
    @BindView(R.id.me_customize_rl)
    RelativeLayout mcRl;
    @BindView(R.id.me_runmonthnum_rl)
    RelativeLayout mrRl;

    /**
     * Serializes beans into JSON strings that are stored in SPUtils, under user_info and
     * companyIdArr.
     */
    Gson gson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Runs each time the tab is switched; only the visible case (hidden false) does any work.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Records this tab as the current one in shared application state.
            MainApplication.mainF = 4;
            // The floating run window is set up again only while a run or heart session flag is on
            // in MainApplication.
            if (MainApplication.newIsRun || MainApplication.newIsHeart) {
                XFC_RunWindowView.getInstance().init();
                XFC_RunWindowView.getInstance().setSq();
            }

            // Both branches set the same status-bar mode; only the non-MIUI, non-Flyme branch also
            // makes the status bar translucent and uses setTitle3 instead of setTitle.
            if (OSUtil.isMIUI() || OSUtil.isFlyme()) {
                StatusBarUtil.setStatusBarMode(getActivity(), false, R.color.c_80);
                setTitle(topview);
            } else {
                StatusBarUtil.setStatusBarMode(getActivity(), false, R.color.c_80);
                StatusBarCompat.translucentStatusBar(getActivity());
                setTitle3(topview);
            }
        }
    }

    @Override
    protected void initView(View v) {
        // The presenter must be attached before getLogin below, and before autoRefresh, which
        // calls onRefresh, which uses mPresenter.
        mPresenter = new MainMePresenter();
        mPresenter.attachView(this);

        setTitle(topview);
        // Draws whatever bean is cached right away; a null bean gives the logged-out placeholders
        // until a refresh or login callback arrives.
        initMe(MainApplication.getInstance().getLub());

        srl.setOnRefreshListener(this);
        srl.setRefreshHeader(new MRefreshHeader(getActivity()));

        // The same getLanguage2 check also picks which argument slot the account goes into at 134.
        if (AppUtils.getLanguage2(getActivity())) {
            mcRl.setVisibility(View.VISIBLE);
            mrRl.setVisibility(View.VISIBLE);
        } else {
            mcRl.setVisibility(View.GONE);
            mrRl.setVisibility(View.GONE);
        }

        // Re-login happens only when loginFlag is true and threeLogin is 1; its outcome arrives in
        // login(state). Every other case goes straight to autoRefresh.
        if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
            if (SPUtils.getInstance().getInt("threeLogin", 0) == 1) {
                String account = SPUtils.getInstance().getString("user_account", "");
                String pwd = SPUtils.getInstance().getString("user_pwd", "");
                if (AppUtils.getLanguage2(getActivity())) {
                    // When getLanguage2 is true, the account goes in the first argument with type
                    // 1; otherwise it goes in the second argument with type 2.
                    mPresenter.getLogin(account, "", pwd, 1);
                } else {
                    mPresenter.getLogin("", account, pwd, 2);
                }
            } else {
                srl.autoRefresh();
            }
        } else {
            srl.autoRefresh();
        }
    }

    /**
     * State 0 means success and starts a refresh that loads user info. Any other state wipes the
     * stored session and redraws the logged-out view.
     */
    @Override
    public void login(int state) {
        if (state == 0) {
            srl.autoRefresh();
        } else {
            SPUtils.getInstance().setString("user_account", "");
            SPUtils.getInstance().setString("user_pwd", "");
            SPUtils.getInstance().setInt("threeLogin", 0);
            SPUtils.getInstance().setString("account", "");
            SPUtils.getInstance().setString("threeId", "");
            SPUtils.getInstance().setString("threeStrJson", "");
            // "0" is the no-user value that onRefresh checks, so later refreshes end without a
            // request.
            SPUtils.getInstance().setString("userId", "0");
            SPUtils.getInstance().setBoolean("loginFlag", false);
            SPUtils.getInstance().setString("user_info", "");
            SPUtils.getInstance().setString("imUserSign", "");
            SPUtils.getInstance().setString("companyIdArr", "");
            MainApplication.getInstance().deleteLub();

            SPUtils.getInstance().setBoolean("auto_login", false);

            // The IM logout result is only logged. The view reset at 179 runs without waiting for
            // this callback.
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Log.e("aaaaa", "aaaaa");
                }

                @Override
                public void onSuccess() {
                    Log.e("aaaaa", "aaaa1111111a");
                }
            });

            initMe(null);
        }
    }

    /**
     * Keeps the whole LoginBean as JSON under companyIdArr; the failure branch of login clears the
     * same key.
     */
    @Override
    public void userCheck(LoginBean bean) {
        String json = gson.toJson(bean);
        SPUtils.getInstance().setString("companyIdArr", json);
    }

    /**
     * Stores the device id and MAC before posting event 37, which carries the bean itself.
     */
    @Override
    public void searchNfcOk(SearchNfcBean bean) {
        SPUtils.getInstance().setString("bluetoothName", bean.getHeartRateDeviceId());
        SPUtils.getInstance().setString("bluetoothMac", bean.getMac());
        EventBusUtil.sendEvent(new Event<>(37, bean, -1));
    }

    @Override
    public void searchNfcNo() {
        // Posts event 38 with an empty string as its data, so receivers see that no device was
        // found.
        EventBusUtil.sendEvent(new Event<>(38, "", -1));
    }

    /**
     * Head and name send a logged-out user to LoginActivity with loginType "me". The feedback,
     * setting and updatatext rows open with no login check. Every other row shows the
     * no_login_nametv toast while loginFlag is false.
     */
    @OnClick({R.id.me_head, R.id.me_myinfo_rl, R.id.me_carerl, R.id.me_fansrl, R.id.me_dynamicrl, R.id.me_customize_rl,
            R.id.me_setting_hf_rl, R.id.me_setting_rl, R.id.me_updatatext_rl,
            R.id.me_myrundata_rl, R.id.me_mycollect_rl, R.id.me_runmonthnum_rl, R.id.me_name})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.me_head:
            case R.id.me_name:

                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "me");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), MyInfoActivity.class));
                }
                break;
            case R.id.me_customize_rl:
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    T.showShort(getResources().getString(R.string.no_login_nametv));
                } else {
                    startActivity(new Intent(getActivity(), RunCustomizeActivity.class));
                }
                break;
            case R.id.me_myinfo_rl:
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    T.showShort(getResources().getString(R.string.no_login_nametv));
                } else {
                    startActivity(new Intent(getActivity(), MyInfoActivity.class));
                }

                break;
            case R.id.me_carerl:
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    T.showShort(getResources().getString(R.string.no_login_nametv));
                } else {
                    startActivity(new Intent(getActivity(), MyCareActivity.class));
                }

                break;
            case R.id.me_fansrl:
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    T.showShort(getResources().getString(R.string.no_login_nametv));
                } else {
                    startActivity(new Intent(getActivity(), MyFansActivity.class));
                }

                break;
            case R.id.me_dynamicrl:
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    T.showShort(getResources().getString(R.string.no_login_nametv));
                } else {
                    // Opens FriendInfoActivity for the stored userId, with type and newtype both
                    // "1".
                    Intent intent = new Intent(MainApplication.getInstance(), FriendInfoActivity.class);
                    intent.putExtra("userId", SPUtils.getInstance().getString("userId", "0"));
                    intent.putExtra("type", "1");
                    intent.putExtra("newtype", "1");
                    startActivity(intent);
                }
                break;
            case R.id.me_setting_hf_rl:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.me_setting_rl:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // Opens the same SettingActivity as me_setting_rl. initMe shows this row only while a
            // user bean is drawn.
            case R.id.me_updatatext_rl:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.me_myrundata_rl:
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    T.showShort(getResources().getString(R.string.no_login_nametv));
                } else {
                    startActivity(new Intent(getActivity(), MyRunDataActivity.class));
                }

                break;
            case R.id.me_runmonthnum_rl:
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    T.showShort(getResources().getString(R.string.no_login_nametv));
                } else {
                    Intent intent = new Intent(getActivity(), RunSetAimsActivity.class);
                    // Passes "25000" when no runAimsNum has been stored.
                    intent.putExtra("aimsNum", SPUtils.getInstance().getString("runAimsNum", "25000"));
                    startActivity(intent);
                }

                break;
            case R.id.me_mycollect_rl:
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    T.showShort(getResources().getString(R.string.no_login_nametv));
                } else {
                    startActivity(new Intent(MainApplication.getInstance(), MyCollectActivity.class));
                }
                break;
        }
    }

    /**
     * Code 1 carries a user id that must be a String, because the cast fails on any other data
     * type. It stores the id, marks the user logged in and refreshes. Code 6 only refreshes.
     */
    @Override
    protected void recEvent(Event event) {
        super.recEvent(event);
        if (event.getTabCode() == 1) {
            String id = (String) event.getData();
            SPUtils.getInstance().setString("userId", id);
            SPUtils.getInstance().setBoolean("loginFlag", true);

            srl.autoRefresh();
        }

        if (event.getTabCode() == 6) {
            srl.autoRefresh();
        }

        // Code 7 redraws the logged-out view but leaves the stored SPUtils keys untouched.
        if (event.getTabCode() == 7) {
            initMe(null);
        }
    }

    /**
     * The refresh is started either by the user's pull or by autoRefresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        String userId = SPUtils.getInstance().getString("userId", "0");
        // With no user (id "0") the refresh is finished at once so the header stops; otherwise the
        // layout is handed to the presenter along with the id.
        if (!userId.equals("0")) {
            mPresenter.getUserInfo(SPUtils.getInstance().getString("userId", "0"), refreshLayout);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Caches the bean twice, as JSON under user_info and in MainApplication, before posting event
     * 39 and redrawing.
     */
    @Override
    public void UserInfo(LoginUserBean bean) {

        String json = gson.toJson(bean);
        SPUtils.getInstance().setString("user_info", json);
        MainApplication.getInstance().setLub(bean);
        EventBusUtil.sendEvent(new Event<String>(39, "", -1));
        initMe(bean);
    }

    /**
     * Callers pass null for the logged-out state, from login failure, tab code 7 or a missing
     * cached user.
     */
    public void initMe(LoginUserBean bean) {
        if (bean == null) {
            name.setText(getResources().getString(R.string.no_login_nametv));
            sign.setText("");
            sign.setVisibility(View.GONE);
            head.setImageResource(R.drawable.img_roaddetailsitemhead);
            careNum.setText(String.valueOf(0));
            fansNum.setText(String.valueOf(0));
            dynamicNum.setText(String.valueOf(0));
            updatatextRl.setVisibility(View.GONE);
            // The sex icon is cleared as well as hidden, so a previous user's icon does not remain
            // set on the view.
            sex.setImageBitmap(null);
            sex.setVisibility(View.GONE);
        } else {
            // The IM login runs on every non-null draw, including the cached bean in initView and
            // every successful refresh.
            ImUtils.login();
            name.setText(bean.getWxName());
            sign.setText(bean.getLabel());
            sign.setVisibility(View.VISIBLE);
            careNum.setText(String.valueOf(bean.getCareCount()));
            fansNum.setText(String.valueOf(bean.getFansCount()));
            dynamicNum.setText(String.valueOf(bean.getDynamicCount()));
            updatatextRl.setVisibility(View.VISIBLE);

            // A failed avatar load shows img_add1head, which differs from the
            // img_roaddetailsitemhead placeholder used when logged out.
            Glide.with(getActivity()).load(bean.getHeadImgUrl()).error(R.drawable.img_add1head).
                    into(head);
            sex.setVisibility(View.VISIBLE);
            // A sex value of 2 selects img_sex2; any other value, including 0, selects img_sex1.
            if (bean.getSex() == 2) {
                sex.setImageResource(R.drawable.img_sex2);
            } else {
                sex.setImageResource(R.drawable.img_sex1);
            }

        }
    }

}
