/*
 * Lets the user pick one of the accounts stored with the login and switch to it. initView parses
 * the stored list, flags the current userId and shows the list in a RecyclerView; itemClick moves
 * the single flag and records switchUserId and selectedUserInfo. When the choice differs, the
 * confirm button first unbinds NFC for the old account and posts event 36, and it then calls
 * switchUser in either case. On success switchUser logs out of the Tencent IM session, stores the
 * new userId and imUserSign, posts events 1 and 27 and closes the screen.
 */
package com.qualemex.sport.ui.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.ChooseUserAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseUserActivity extends BaseActivity implements ChooseUserAdapter.CUInter {
    @BindView(R.id.chooseuser_rv)
    RecyclerView rv;
    @BindView(R.id.topview)
    View topView;
    private ChooseUserAdapter cuAdapter;
    /**
     * The account the confirm button will switch to; it starts equal to userId, so confirming
     * without a new choice skips the NFC unbind.
     */
    private String switchUserId;
    private List<LoginBean.UserInfoListBean> listBeanList = new ArrayList<>();
    private String userId;
    /**
     * The entry whose nickname and head image are sent after a switch; it stays null if no stored
     * entry matches userId and nothing is tapped.
     */
    LoginBean.UserInfoListBean selectedUserInfo;

    @Override
    public void initView() {
        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        userId = SPUtils.getInstance().getString("userId", "0");
        switchUserId = userId;
        // companyIdArr must hold a serialized LoginBean with a user list, because Gson gives null
        // for an empty string and the loop below needs a non-null result.
        LoginBean loginBeanOrigin = gson.fromJson(SPUtils.getInstance().getString("companyIdArr", ""), LoginBean.class);
        listBeanList.clear();
        // Every entry's flag is set here, so only the entry whose userId matches is marked; the
        // same bean objects are then shared with the adapter.
        for (int i = 0; i < loginBeanOrigin.getUserInfoList().size(); i++) {
            if (userId.equals(loginBeanOrigin.getUserInfoList().get(i).getUserId())) {
                loginBeanOrigin.getUserInfoList().get(i).setFlag(true);
                selectedUserInfo = loginBeanOrigin.getUserInfoList().get(i);
            } else {
                loginBeanOrigin.getUserInfoList().get(i).setFlag(false);
            }
            listBeanList.add(loginBeanOrigin.getUserInfoList().get(i));
        }
        cuAdapter = new ChooseUserAdapter(this, listBeanList);
        cuAdapter.setCuInter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setFocusable(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(cuAdapter);
    }

    @OnClick({R.id.chooseuser_back, R.id.chooseuser_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.chooseuser_back:
                finish();
                break;
            case R.id.chooseuser_btn:
                // unBindNfc reads the userId field, which still holds the old account at this
                // point; switchUser runs on both branches.
                if (!userId.equals(switchUserId)) {
                    unBindNfc();
                    EventBusUtil.sendEvent(new Event<>(36, "", -1));
                }
                switchUser();
                break;
        }
    }

    public void unBindNfc() {
        // The language argument is 1 or 2 depending on getLanguage2; result and error are both
        // ignored, so a failed unbind does not block the switch.
        RetrofitClient.getInstance().getApi().unBindNfc(userId, "",
                AppUtils.getLanguage2(this) ? 1 : 2)
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_chooseuser;
    }

    @Override
    public void itemClick(int position) {
        // Clearing every flag first keeps a single selection; notifyDataSetChanged redraws all
        // rows, since two of them may have changed.
        for (int i = 0; i < listBeanList.size(); i++) {
            listBeanList.get(i).setFlag(false);
        }
        selectedUserInfo = listBeanList.get(position);
        switchUserId = listBeanList.get(position).getUserId();
        listBeanList.get(position).setFlag(true);
        cuAdapter.notifyDataSetChanged();
    }

    public void switchUser() {
        RetrofitClient.getInstance().getApi().switchAcount(switchUserId)
                .compose(RxScheduler.Flo_io_main())
                .subscribe(new Consumer<BaseResponse<LoginBean>>() {
                    @Override
                    public void accept(BaseResponse<LoginBean> loginBeanBaseResponse) throws Exception {
                        // Status 0 is success; any other status keeps the screen open and shows
                        // the server message.
                        if (loginBeanBaseResponse.status == 0) {
                            // Logout is asynchronous and its outcome is only logged, so the values
                            // below are stored without waiting for it.
                            TIMManager.getInstance().logout(new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    Log.e("aaaaa", "aaaaa");
                                }

                                @Override
                                public void onSuccess() {
                                    Log.e("aaaaa", "aaaa1111111a");
                                }
                            });
                            SPUtils.getInstance().setString("userId", switchUserId);
                            SPUtils.getInstance().setString("imUserSign", loginBeanBaseResponse.data.getUserSign());
                            // Event 1 carries the new id as text; event 27 is sticky and carries
                            // the nickname and head image URL joined by a comma.
                            EventBusUtil.sendEvent(new Event<>(1, "" + switchUserId, -1));
                            if (selectedUserInfo != null) {
                                EventBusUtil.sendStickyEvent(new Event<>(27, selectedUserInfo.getNickName() + "," + selectedUserInfo.getHeadImgUrl(), -1));
                            }
                            finish();
                        } else {
                            T.showShort(loginBeanBaseResponse.msg);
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
