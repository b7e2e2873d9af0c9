/*
 * Shows a paged feed of posts (UserDynamic.DataBean) for the user's stored city in a RecyclerView,
 * loaded through DiscoveryPresenter on pull-to-refresh and load-more. A DelegationAdapter with six
 * item delegates renders the shared `list`, and every delegate calls back into this fragment for
 * likes, follows, video playback, comments, profile taps, the more menu and collections. Actions
 * that change a post write the change into `list` and push it to the sibling feeds through their
 * static instances (FollowFragment.ff, HotFragment.hf, TotalFragment.tf), while sticky events and
 * those siblings push changes back through the public Update and DeleteDt methods. onRefresh and
 * onLoadMore set `page` and REFRESH_TYPE before calling request, and the response callbacks read
 * both to decide whether to replace or append.
 */
package com.qualemex.sport.ui.discovery.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kevin.delegationadapter.DelegationAdapter;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorFourImageAdapter;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorImageAdapter;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorNineImageAdapter;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorTextViewAdapter;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorVidaoAdapter;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorVidaoAdapter2;
import com.qualemex.sport.api.RequestListener;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseMvpFragment;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.DiscoveryMorePPW;
import com.qualemex.sport.dialog.DiscoveryWarnPPW;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.soft.SoftKeyBoardListener;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity2;
import com.qualemex.sport.ui.discovery.contract.DiscoveryContract;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.ui.discovery.presenter.DiscoveryPresenter;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh layout's refresh and load-more listeners itself, so both paging
 * directions end in the same request method; the Listener interfaces are the per-item callbacks
 * the delegates invoke.
 */
public class CityFragment extends BaseMvpFragment<DiscoveryPresenter> implements DiscoveryContract.View, OnRefreshListener, OnLoadMoreListener, Listener.PraiseListener, Listener.UserAttendListener, Listener.VideoDetails, Listener.Comment, Listener.HardDown, Listener.More, Listener.Collection {
    @BindView(R.id.discovery_hotdoor_rv)
    RecyclerView hotdoor_rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds no data of its own between calls; every change to `list` is followed by
     * setDataItems(list) and a notify call so the delegates re-bind.
     */
    private DelegationAdapter delegationAdapter;
    private LoginUserBean userInfo;
    /**
     * Backing list for the feed; the same instance is handed to the adapter each time, and adapter
     * positions index into it directly, which onActivityResult and the comment callback rely on.
     */
    private List<UserDynamic.DataBean> list = new ArrayList<>();
    /**
     * One-based page index; onLoadMore increments it before requesting, and every path where a
     * load-more fails or is skipped decrements it again so the next attempt asks for the same
     * page.
     */
    private int page = 1;
    private String TAG = "TotalFragment";

    @BindView(R.id.act_error)
    RelativeLayout act_Error;
    @BindView(R.id.act_error_tv)
    TextView act_error_tv;
    @BindView(R.id.act_error_btn)
    ImageView error_btn;
    @BindView(R.id.discovery_nodw)
    RelativeLayout noDwRl;

    @BindView(R.id.resule_btn)
    TextView resule_btn;
    /**
     * Page size sent with each request; a load-more that returns fewer rows than this marks the
     * footer as having no more data.
     */
    private int pageNumber = 10;

    /**
     * 1 while a refresh is running, 2 while a load-more is running. The callbacks read the field
     * when the response arrives rather than capturing it, so the value at that moment decides
     * which branch runs.
     */
    private int REFRESH_TYPE;
    /**
     * Set to the latest instance in initView; sibling fragments and this class's own comment
     * callback reach the feed through it.
     */
    public static CityFragment cf;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_city;
    }

    @Override
    protected void initView(View rootView) {
        // Published first so other fragments can call Update or DeleteDt on this instance as soon
        // as its view exists.
        cf=this;
        // The presenter is created and attached here, so its request methods are usable by the
        // time the first autoRefresh fires below.
        mPresenter = new DiscoveryPresenter();
        mPresenter.attachView(this);
        userInfo = MainApplication.getInstance().getLub();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        hotdoor_rv.setLayoutManager(manager);
        // Every delegate gets the same set of callbacks pointing at this fragment; only the two
        // video delegates also receive setVideoShow, so only they can open the player.
        delegationAdapter = new DelegationAdapter();
        HotDoorImageAdapter hotDoorImageAdapter = new HotDoorImageAdapter(getContext(), true, 1);
        hotDoorImageAdapter.setPraisListener(this);
        hotDoorImageAdapter.setUserAttend(this);
        hotDoorImageAdapter.setComment(this);
        hotDoorImageAdapter.setHardDown(this);
        hotDoorImageAdapter.setMore(this);
        hotDoorImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorImageAdapter);
        HotDoorTextViewAdapter hotDoorNineImageAdapter = new HotDoorTextViewAdapter(getContext(), true, 1);
        hotDoorNineImageAdapter.setPraisListener(this);
        hotDoorNineImageAdapter.setUserAttend(this);
        hotDoorNineImageAdapter.setComment(this);
        hotDoorNineImageAdapter.setHardDown(this);
        hotDoorNineImageAdapter.setMore(this);
        hotDoorNineImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorNineImageAdapter);

        HotDoorVidaoAdapter vidao = new HotDoorVidaoAdapter(getContext(), true, 1);
        vidao.setPraisListener(this);
        vidao.setUserAttend(this);
        vidao.setVideoShow(this);
        vidao.setComment(this);
        vidao.setHardDown(this);
        vidao.setMore(this);
        vidao.setCollection(this);
        delegationAdapter.addDelegate(vidao);

        HotDoorVidaoAdapter2 vi2 = new HotDoorVidaoAdapter2(getContext(), true, 1);
        vi2.setPraisListener(this);
        vi2.setUserAttend(this);
        vi2.setVideoShow(this);
        vi2.setComment(this);
        vi2.setHardDown(this);
        vi2.setMore(this);
        vi2.setCollection(this);
        delegationAdapter.addDelegate(vi2);

        HotDoorFourImageAdapter vidao2 = new HotDoorFourImageAdapter(getActivity(), true, 1);
        vidao2.setPraisListener(this);
        vidao2.setUserAttend(this);
        vidao2.setComment(this);
        vidao2.setHardDown(this);
        vidao2.setMore(this);
        vidao2.setCollection(this);
        delegationAdapter.addDelegate(vidao2);

        HotDoorNineImageAdapter hi = new HotDoorNineImageAdapter(getActivity(), true, 1);
        hi.setPraisListener(this);
        hi.setUserAttend(this);
        hi.setComment(this);
        hi.setHardDown(this);
        hi.setMore(this);
        hi.setCollection(this);
        delegationAdapter.addDelegate(hi);

        // autoRefresh triggers onRefresh, which is what performs the first load of page 1; nothing
        // else loads data on creation.
        hotdoor_rv.setAdapter(delegationAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.autoRefresh();

        // The keyboard listener only logs show and hide; it does not change the layout.
        new SoftKeyBoardListener(getActivity()).setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                Log.e("aaaaa", "show");
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("aaaaa", "hide");
            }
        });
    }

    /**
     * Returns true below API 23, where location is granted at install time, and otherwise defers
     * to hasPermission for coarse location.
     */
    public boolean LocationPm() {
        boolean permiss = false;
        // 版本判断。当手机系统大于 23 时，才有必要去判断权限是否获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permiss = true;
            } else {
                permiss = false;
            }
        } else {
            permiss = true;
        }
        return permiss;
    }

    /**
     * First asks AppOps whether the operation mapped from the permission is ignored for this
     * package; if it is, the answer is false even when the permission itself is granted. Only
     * otherwise does it fall back to checkSelfPermission. noteProxyOp also records the access with
     * AppOps.
     */
    public boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (AppOpsManagerCompat.noteProxyOp(context, AppOpsManagerCompat.permissionToOp(permission), context.getPackageName()) == AppOpsManagerCompat.MODE_IGNORED) {
            return false;
        } else {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Precondition: the caller has already set page and REFRESH_TYPE. The feed loads only when
     * location is allowed and a city is stored; otherwise the no-location panel replaces the list.
     * The network check runs on a new thread, and every result is posted back to the UI thread
     * before any view or the presenter is touched.
     */
    private void request(final RefreshLayout refreshLayout) {
        // Clears any earlier no-more-data state, so a refresh after the last page re-enables the
        // footer.
        refreshLayout.setNoMoreData(false);
        // An empty stored city counts as no location even when the permission is granted.
        if ((LocationPm() && !SPUtils.getInstance().getString("userCity", "").equals(""))) {
            noDwRl.setVisibility(View.GONE);
            hotdoor_rv.setVisibility(View.VISIBLE);
            new Thread() {
                public void run() {
                    boolean netWork = AppUtils.isNetWork();
                    Activity activity = getActivity();
                    // getActivity returns null once the fragment is detached, and then there is no
                    // thread to post the result to, so the background thread stops here.
                    if (activity == null) {
                        return;
                    }
                    if (netWork) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                act_Error.setVisibility(View.GONE);
                                hotdoor_rv.setVisibility(View.VISIBLE);
                                // The same stored userId is passed twice. userCity is known to be
                                // non-empty here because of the check above, so its default is
                                // never used, while enUserCity still falls back to its default if
                                // the key is absent.
                                mPresenter.getUserDynamic(Integer.parseInt("45"), SPUtils.getInstance().getString("userId", "0"), 5, page, SPUtils.getInstance().getString("userId", "0"), pageNumber, SPUtils.getInstance().getString("userCity", "北京"), SPUtils.getInstance().getString("enUserCity", "Beijing"), new RequestListener() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        UserDynamic userDynamic = (UserDynamic) o;
                                        // Status 0 is success; any other status shows the server
                                        // message and ends the current gesture as failed.
                                        if (userDynamic.getStatus() == 0) {
                                            // A refresh replaces the list; a load-more appends and
                                            // scrolls to the first new row. Example: 10 rows
                                            // shown, page 2 returns 7, so pos is 10, the list
                                            // grows to 17, the view scrolls to row 10, and since 7
                                            // < 10 the footer reports no more data.
                                            if (REFRESH_TYPE == 1) {
                                                list.clear();
                                                list.addAll(userDynamic.getData());
                                                delegationAdapter.setDataItems(list);
                                                refreshLayout.finishRefresh();
                                            } else {
                                                int pos = list.size();
                                                list.addAll(userDynamic.getData());
                                                delegationAdapter.setDataItems(list);
                                                hotdoor_rv.scrollToPosition(pos);
                                                // A page of exactly pageNumber rows leaves load-more
                                                // enabled; the next page may then come back empty,
                                                // and 0 < 10 ends paging at that point.
                                                if (userDynamic.getData().size() < pageNumber) {
                                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                                } else {
                                                    refreshLayout.finishLoadMore();
                                                }
                                            }
                                        } else {
                                            // On a failed load-more, page is rolled back so
                                            // retrying asks for the same page again rather than
                                            // skipping one.
                                            T.showShort(userDynamic.getMsg());
                                            if (REFRESH_TYPE == 1) {
                                                refreshLayout.finishRefresh(false);
                                                refreshLayout.finishRefresh();
                                            } else {
                                                refreshLayout.finishLoadMore(false);
                                                page--;
                                                refreshLayout.finishRefresh();
                                            }

                                        }
                                        Log.i(TAG, "onSuccess: " + userDynamic.toString());
                                    }

                                    @Override
                                    public void onFailure(String s) {
                                        T.showShort(s);
                                        if (REFRESH_TYPE == 1) {
                                            refreshLayout.finishRefresh(false);
                                            refreshLayout.finishRefresh();
                                        } else {
                                            refreshLayout.finishLoadMore(false);
                                            page--;
                                            refreshLayout.finishRefresh();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Without a network the gesture is finished and a load-more's page is
                        // rolled back. An empty feed is replaced by a full-screen error with a
                        // retry button; a feed that already has rows keeps them and only shows a
                        // toast.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (REFRESH_TYPE == 1) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                    page--;
                                }
                                if (list.size() == 0) {
                                    act_error_tv.setText(getResources().getString(R.string.result_tv_netnull));
                                    error_btn.setImageResource(R.drawable.turun_netnull);
                                    act_Error.setVisibility(View.VISIBLE);
                                    resule_btn.setVisibility(View.VISIBLE);
                                    hotdoor_rv.setVisibility(View.GONE);
                                } else {
                                    T.showShort(getResources().getString(R.string.result_tv_netnull));
                                }

                            }
                        });
                    }
                }
            }.start();


        } else {
            // Without location permission or a stored city, the panel is shown and the list
            // hidden; the page rollback keeps a later load-more on the right page.
            noDwRl.setVisibility(View.VISIBLE);
            hotdoor_rv.setVisibility(View.GONE);
            if (REFRESH_TYPE == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
                page--;
            }
        }


    }


    /**
     * The retry button reloads through autoRefresh, which ends in onRefresh; the other button
     * hands control to MainActivity.instance.
     */
    @OnClick({R.id.resule_btn, R.id.nodw_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resule_btn:
                refreshLayout.autoRefresh();

                break;
            case R.id.nodw_btn:
                MainActivity.instance.oppovivo();
                break;

        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        page = 1;
        REFRESH_TYPE = 1;
        request(refreshLayout);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载
        page++;
        REFRESH_TYPE = 2;
        request(refreshLayout);
    }

    @Override
    public void praise(final int position, final UserDynamic.DataBean item) {
        //点赞
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog2 = new NoLoginDialog(getActivity());
            dialog2.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "cityFragment");
                    startActivity(intent);
                }
            });
            dialog2.show();
        } else {
            mPresenter.userPraise(SPUtils.getInstance().getString("userId", "0"), item.getId(), new RequestListener() {
                @Override
                public void onSuccess(Object o) {
                    BaseResponse baseResponse = (BaseResponse) o;
                    if (baseResponse.status == 0) {
                        // The tapped item itself is updated, even if the list has changed since
                        // the click. The like is only ever set, and the count grows by one.
                        item.setIsPraised(1);
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        delegationAdapter.notifyDataSetChanged();
                        // The same item object is pushed to each sibling, and each of their Update
                        // calls matches rows by post id.
                        FollowFragment.ff.Update(item);
                        HotFragment.hf.Update(item);
                        TotalFragment.tf.Update(item);
                    } else {
                        T.showShort(baseResponse.msg);
                    }
                }

                @Override
                public void onFailure(String s) {
                    T.showShort(s);
                }

            });
        }
    }

    @Override
    public void userAttend(int pos, final UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog2 = new NoLoginDialog(getActivity());
            dialog2.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "cityFragment");
                    startActivity(intent);
                }
            });
            dialog2.show();
        } else {
            // Maps the current flag to an action: isAttend 1 gives 2, which unfollows; any other
            // value gives 1, which follows.
            int type = item.getIsAttend() == 1 ? 2 : 1;
            if (type == 1) {
                AppUtils.CareUser(item.getFromUserId() + "", SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                    @Override
                    public void careUserOk() {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getFromUserId() == item.getFromUserId()) {
                                list.get(i).setIsAttend(1);
                                // The follow feed reloads fully on follow, while on unfollow it
                                // only gets clearDate for each affected post.
                                FollowFragment.ff.updateAll();
                                TotalFragment.tf.Update(list.get(i));
                                HotFragment.hf.Update(list.get(i));
                            }
                            // The adapter is refreshed once, on the last index, after every
                            // matching row has been updated; with an empty list the loop body
                            // never runs and no refresh happens.
                            if (i == list.size() - 1) {
                                delegationAdapter.setDataItems(list);
                                delegationAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void careError(String msg) {
                        T.showShort(msg);
                    }

                    @Override
                    public void offCareUserOk() {

                    }
                });

            } else {
                AppUtils.offCareUser(item.getFromUserId() + "", SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                    @Override
                    public void offCareUserOk() {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getFromUserId() == item.getFromUserId()) {
                                list.get(i).setIsAttend(0);
                                FollowFragment.ff.clearDate(list.get(i));
                                HotFragment.hf.Update(list.get(i));
                                TotalFragment.tf.Update(list.get(i));
                            }
                            if (i == list.size() - 1) {
                                delegationAdapter.setDataItems(list);
                                delegationAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void careError(String msg) {
                        T.showShort(msg);
                    }

                    @Override
                    public void careUserOk() {

                    }
                });
            }
        }
    }


    /**
     * Public entry for reloading this feed; the sticky event with tab code 21 also routes here.
     */
    public void updata() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void videoShow(int position, UserDynamic.DataBean item, String status) {
        if (item.getMode() == 1) {
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", status);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(getActivity(), VideoPlayActivity2.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", status);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // When the extra is absent, position falls back to 0, so the first row is replaced.
            int position = data.getIntExtra("position", 0);
            FollowFragment.ff.updateAll();
            UserDynamic.DataBean dateBean = (UserDynamic.DataBean) data.getSerializableExtra("item");
            HotFragment.hf.Update(dateBean);
            TotalFragment.tf.Update(dateBean);
            list.set(position, dateBean);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFromUserId() == dateBean.getFromUserId()) {
                    if (dateBean.getIsAttend() == 1) {
                        list.get(i).setIsAttend(1);
                    } else {
                        list.get(i).setIsAttend(0);
                    }
                }
                if (i == list.size() - 1) {
                    delegationAdapter.setDataItems(list);
                    delegationAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void comment(final int position, final UserDynamic.DataBean item) {
        MainActivity.instance.setBackinter(new MainActivity.BackInter() {
            @Override
            public void backItem(int pos, UserDynamic.DataBean item) {
                list.set(pos, item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(pos);
                FollowFragment.ff.Update(list.get(pos));
                CityFragment.cf.Update(list.get(pos));
                TotalFragment.tf.Update(list.get(pos));
                HotFragment.hf.Update(list.get(pos));
            }
        });
        MainActivity.instance.showPl(position, item);
    }

    /**
     * Replaces every row whose post id matches and notifies each changed position; used by the
     * sibling fragments and by tab code 23.
     */
    public void Update(UserDynamic.DataBean item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == item.getId()) {
                list.set(i, item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Matches by author instead of post id: every row from the same author is replaced with this
     * one item object.
     */
    public void Update2(UserDynamic.DataBean item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFromUserId() == item.getFromUserId()) {
                list.set(i, item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Compares the author id as a string with userId and sets that author's follow flag to type on
     * each matching row. Example: userId "12" and type 0 clear the flag on all of author 12's
     * posts.
     */
    public void Update3(String userId, int type) {
        for (int i = 0; i < list.size(); i++) {
            if (("" + list.get(i).getFromUserId()).equals(userId)) {
                list.get(i).setIsAttend(type);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void harddown(int position, UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog2 = new NoLoginDialog(getActivity());
            dialog2.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "cityFragment");
                    startActivity(intent);
                }
            });
            dialog2.show();
        } else {
            Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("newtype", "1");
            intent.putExtra("userId", item.getFromUserId() + "");
            startActivity(intent);
        }
    }


    /**
     * Removes the row with this post id and animates the removal at that index; used by the
     * siblings and by tab code 26.
     */
    public void DeleteDt(int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                list.remove(i);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemRemoved(i);
            }

        }
    }

    @Override
    public void onStickyEventBus(Event event) {
        super.onStickyEventBus(event);
        if (event.getTabCode() == 27) {
            refreshLayout.autoRefresh();
        }
        if (event.getTabCode() == 26) {
            // The event data is cast to Integer and unboxed, so any other payload type throws
            // ClassCastException here.
            int id = (int) event.getData();
            DeleteDt(id);
        }
        if (event.getTabCode() == 23) {
            UserDynamic.DataBean dateBean = (UserDynamic.DataBean) event.getData();
            Update(dateBean);
        }
        if (event.getTabCode() == 25) {
            String str = (String) event.getData();
            // Expects "userId,flag": for example "12,1" becomes Update3("12", 1). A string without
            // a comma makes ss[1] throw.
            String[] ss = str.split(",");
            Update3(ss[0], Integer.parseInt(ss[1]));
        }

        // Unlike Update, this branch only calls setDataItems at the last index and sends no notify
        // call.
        if (event.getTabCode() == 19) {
            UserDynamic.DataBean dateBean1 = (UserDynamic.DataBean) event.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == dateBean1.getId()) {
                    list.set(i, dateBean1);
                }
                if (i == list.size() - 1) {
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        if (event.getTabCode() == 18) {
            String str = (String) event.getData();
            String[] s1 = str.split(",");
            int ids = Integer.parseInt(s1[0]);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getFromUserId() == ids) {
                    list.get(j).setIsAttend(Integer.parseInt(s1[1]));
                }
                if (j == list.size() - 1) {
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        if (event.getTabCode() == 17) {
            int id = (int) event.getData();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getId() == id) {
                    list.remove(j);
                    // Stepping j back after a removal keeps the next element, which shifted into
                    // slot j, from being skipped. Example: with 3 rows and a match at j = 2, j
                    // becomes 1, the size becomes 2, and 1 == size - 1 so the adapter still gets
                    // the shortened list.
                    j--;
                }
                if (j == list.size() - 1) {
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        if (event.getTabCode() == 16) {
            int id = (int) event.getData();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getFromUserId() == id) {
                    list.remove(j);
                    j--;
                }
                if (j == list.size() - 1) {
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        if (event.getTabCode() == 21) {
            updata();
        }
        if (event.getTabCode() == 30) {
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void more(View v, final int position, final UserDynamic.DataBean item) {
        final DiscoveryMorePPW dm = new DiscoveryMorePPW(getActivity());
        dm.setDmpi(new DiscoveryMorePPW.DiscoveryMorePPWInter() {
            @Override
            public void more(int type) {
                dm.dismiss();
                if (type == 1) {
                    //jubao
                    final DiscoveryWarnPPW dwp = new DiscoveryWarnPPW(getActivity());
                    dwp.setDwpi(new DiscoveryWarnPPW.DiscoveryWarnPPWInter() {
                        @Override
                        public void warn(int type) {
                            dwp.dismiss();
                            jubao(item, type);
                        }
                    });
                    dwp.showPopupWindow();
                } else {
                    //pingbi
                    pingbi(item);
                }
            }
        });
        dm.showPopupWindow();
    }


    /**
     * Sends userTipOff with the value 3 and an empty reason for the tapped post. On success the
     * post is removed from the three sibling feeds and every copy of it is removed from this list.
     */
    public void pingbi(final UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog2 = new NoLoginDialog(getActivity());
            dialog2.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "cityFragment");
                    startActivity(intent);
                }
            });
            dialog2.show();
        } else {
            // The result is observed on the main thread, so the success handler can change `list`
            // and the adapter directly.
            RetrofitClient.getInstance().getApi().userTipOff(SPUtils.getInstance().getString("userId", "0"), item.getFromUserId(), 3, "", item.getId()).compose(RxScheduler.<BaseResponse>Flo_io_main()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse baseResponse) throws Exception {
                    if (baseResponse.status == 0) {
                        FollowFragment.ff.DeleteDt(item.getId());
                        HotFragment.hf.DeleteDt(item.getId());
                        TotalFragment.tf.DeleteDt(item.getId());

                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId() == item.getId()) {
                                list.remove(i);
                                // The same step-back as in the event handler keeps the loop on the
                                // element that shifted into slot i.
                                i--;
                            }
                            if (i == list.size() - 1) {
                                delegationAdapter.setDataItems(list);
                            }
                        }
                        T.showShort(getResources().getString(R.string.success));
                    } else {
                        T.showShort(baseResponse.msg);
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

    /**
     * Report text chosen by jubao just before its request; it is overwritten on every report.
     */
    String warnText;

    /**
     * Maps the reason type 1 to 6 to its report string, and any other value falls back to the
     * first one. Example: type 4 sends im_report_warn4. The report is sent with the value 1, and
     * unlike pingbi it leaves the list unchanged on success.
     */
    public void jubao(final UserDynamic.DataBean item, int type) {
        switch (type) {
            case 1:
                warnText = getResources().getString(R.string.im_report_warn1);
                break;
            case 2:
                warnText = getResources().getString(R.string.im_report_warn2);
                break;
            case 3:
                warnText = getResources().getString(R.string.im_report_warn3);
                break;
            case 4:
                warnText = getResources().getString(R.string.im_report_warn4);
                break;
            case 5:
                warnText = getResources().getString(R.string.im_report_warn5);
                break;
            case 6:
                warnText = getResources().getString(R.string.im_report_warn6);
                break;
            default:
                warnText = getResources().getString(R.string.im_report_warn1);
                break;

        }
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog2 = new NoLoginDialog(getActivity());
            dialog2.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "cityFragment");
                    startActivity(intent);
                }
            });
            dialog2.show();
        } else {
            RetrofitClient.getInstance().getApi().userTipOff(SPUtils.getInstance().getString("userId", "0"), item.getFromUserId(), 1, warnText, item.getId()).compose(RxScheduler.<BaseResponse>Flo_io_main()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse baseResponse) throws Exception {
                    if (baseResponse.status == 0) {
                        T.showShort(getResources().getString(R.string.success));
                    } else {
                        T.showShort(baseResponse.msg);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void collection(final int position, final UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog2 = new NoLoginDialog(getActivity());
            dialog2.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "cityFragment");
                    startActivity(intent);
                }
            });
            dialog2.show();
        } else {
            int type = item.getIsCollect() == 1 ? 2 : 1;
            // A final copy so the anonymous listener below can read the chosen action when the
            // response arrives.
            final int finalType = type;
            mPresenter.userCollect(item.getId(), SPUtils.getInstance().getString("userId", "0"), type, new RequestListener() {
                @Override
                public void onSuccess(Object o) {
                    BaseResponse baseResponse = (BaseResponse) o;
                    if (baseResponse.status == 0) {
                        if (finalType == 1) {
                            item.setIsCollect(1);

                        } else {
                            item.setIsCollect(0);
                        }
                        delegationAdapter.notifyDataSetChanged();
                        FollowFragment.ff.Update(item);
                        HotFragment.hf.Update(item);
                        TotalFragment.tf.Update(item);
                    } else {
                        T.showShort(baseResponse.msg);
                    }
                }

                @Override
                public void onFailure(String s) {
                    T.showShort(s);
                }

            });
        }
    }


}
