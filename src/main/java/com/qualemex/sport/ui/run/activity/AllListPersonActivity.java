/*
 * Shows one route's ranking of runners as a pull-to-refresh list, with a bar for the signed-in
 * user's own rank, and lets the viewer follow or unfollow listed users. initView reads the route
 * id, wires the refresh layout and adapter, then starts an automatic refresh. onRefresh and
 * onLoadMore ask the presenter for a page. The answer returns through getAllListOk, with pageType
 * 1 for a refresh and 2 for a further page. The adapter shares the listBeans list this class
 * fills, so changes reach the screen through notifyDataSetChanged, and follow taps come back
 * through clickCareBtn.
 */
package com.qualemex.sport.ui.run.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.AllListPersonRvAdapter;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.GetRankListBean;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.run.contract.AllListPersonContract;
import com.qualemex.sport.ui.run.presenter.AllListPersonPresenter;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.MRefreshHeader;
import com.qualemex.sport.view.ShapeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全国跑排名页面
 */
public class AllListPersonActivity extends BaseMvpActivity<AllListPersonPresenter> implements AllListPersonContract.View
        , OnRefreshListener, OnLoadMoreListener, AllListPersonRvAdapter.AllListPersonInter {
    @BindView(R.id.topview)
    View topView;

    @BindView(R.id.alllistperson_rv)
    RecyclerView rv;

    @BindView(R.id.alllistperson_usernum)
    TextView userNum;
    @BindView(R.id.alllistperson_userimg)
    ShapeImageView userImg;
    @BindView(R.id.alllistperson_username)
    TextView userName;
    @BindView(R.id.alllistperson_buttom_kmnum)
    TextView kmNum;
    @BindView(R.id.alllistperson_buttom_km)
    TextView km;
    @BindView(R.id.alllistperson_nouser)
    TextView nouser;
    @BindView(R.id.alllistperson_okuser)
    RelativeLayout okuser;
    @BindView(R.id.alllist_srl)
    SmartRefreshLayout srl;//刷新

    private AllListPersonRvAdapter alprAdapter;//adapter
    /**
     * Handed to the adapter by reference and only cleared or appended to, never reassigned, so the
     * adapter always reads the current rows.
     */
    private List<GetRankListBean.RankListBean> listBeans = new ArrayList<>();
    private String roadId;//路线ID
    /**
     * 1-based; reset to 1 by onRefresh and advanced before each load-more request.
     */
    private int page = 1;//刷新页面页数
    private int pagesize = 10;//刷新个数
    /**
     * Cap on held rows: onLoadMore stops requesting once it is reached, and getAllListOk stops
     * appending past it.
     */
    private int listSize = 100;//数据总个数

    @Override
    public int getLayoutId() {
        return R.layout.activity_alllistperson;
    }

    @Override
    public void initView() {
        // The presenter must be attached before autoRefresh below, which calls onRefresh and so
        // the presenter.
        mPresenter = new AllListPersonPresenter();
        mPresenter.attachView(this);
        //设置沉侵式statusbar
        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        // Null if the caller passed no extra; it is sent unchanged with every request.
        roadId = getIntent().getStringExtra("roadId");
        srl.setOnRefreshListener(this);
        srl.setOnLoadMoreListener(this);
        srl.setRefreshHeader(new MRefreshHeader(this));
        srl.setRefreshFooter(new BallPulseFooter(this));
        alprAdapter = new AllListPersonRvAdapter(this, listBeans);
        alprAdapter.setAlpInter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setFocusable(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(alprAdapter);
        // Fires onRefresh, so it must stay after roadId, the listeners and the adapter are set up.
        srl.autoRefresh();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // userId falls back to "0" when none is stored; pageType 1 makes getAllListOk replace the
        // list.
        mPresenter.getAllList(roadId, SPUtils.getInstance().getString("userId", "0"), page, pagesize, 1, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With pagesize 10 and listSize 100, full pages reach the cap after page 10, and later
        // pulls only close the footer without a request.
        if (listBeans.size() >= listSize) {
            refreshLayout.finishLoadMore();
        } else {
            page++;
            // pageType 2 makes getAllListOk append instead of clearing.
            mPresenter.getAllList(roadId, SPUtils.getInstance().getString("userId", "0"), page, pagesize, 2, refreshLayout);
        }

    }

    @OnClick({R.id.alllistperson_top_rl})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.alllistperson_top_rl:
                AllListPersonActivity.this.finish();
                break;
        }

    }

    @Override
    public void getAllListOk(GetRankListBean rankListBean, int pageType) {
        // A stored userId of "0" means signed out, so the own-rank bar is hidden and the sign-in
        // hint shows; the bar is updated on every response, refresh or load-more.
        if (SPUtils.getInstance().getString("userId", "0").equals("0")) {
            okuser.setVisibility(View.GONE);
            nouser.setText(getResources().getString(R.string.alllistperson_nologin));
            nouser.setVisibility(View.VISIBLE);
        } else {
            if (rankListBean.getMyRank() != null) {
                userNum.setText(rankListBean.getMyRank().getRank() + "");
                Glide.with(this).load(rankListBean.getMyRank().getHeadImgUrl()).into(userImg);
                userName.setText(rankListBean.getMyRank().getWxName());
                int distance = rankListBean.getMyRank().getDistance();
                // Under 1000 the value shows in metres; otherwise it shows whole kilometres by
                // integer division, so 850 gives "850" m and 2750 gives "2" km.
                kmNum.setText(distance < 1000 ? String.valueOf(distance) : String.valueOf(distance / 1000));
                if (distance < 1000) {
                    km.setText("m");
                } else {
                    km.setText("km");
                }
                km.setVisibility(View.VISIBLE);
                okuser.setVisibility(View.VISIBLE);
                nouser.setVisibility(View.GONE);
            } else {
                // Signed in, but the response holds no rank for this user.
                okuser.setVisibility(View.GONE);
                nouser.setText(getResources().getString(R.string.alllistperson_nouser));
                nouser.setVisibility(View.VISIBLE);
            }

        }
        // If a load-more response's last entry has the same userId as the last held entry, the page
        // counts as already shown and is dropped. A refresh always replaces the list.
        // getRankList() must not be null here.
        if (pageType == 2 && listBeans.size() != 0 && !rankListBean.getRankList().isEmpty() && rankListBean.getRankList().get(rankListBean.getRankList().size() - 1).getUserId() == listBeans.get(listBeans.size() - 1).getUserId()) {
            return;
        }
        // Cleared only after the check above, which never applies to a refresh, so a refresh
        // always starts from an empty list.
        if (pageType == 1) {
            listBeans.clear();

        }
        for (int i = 0; i < rankListBean.getRankList().size(); i++) {
            //重新排序
            rankListBean.getRankList().get(i).setId(listBeans.size() + 1);
            if (listBeans.size() < listSize) {
                listBeans.add(rankListBean.getRankList().get(i));
            }
        }
        // One full rebind after all rows are added, rather than one per row.
        alprAdapter.notifyDataSetChanged();

    }

    /**
     * Called by the adapter with the tapped row's index into listBeans. Signed-out users get a
     * dialog whose confirm opens LoginActivity. Signed-in users follow the row's user when its
     * iscare is 0, otherwise unfollow.
     */
    @Override
    public void clickCareBtn(final int position) {
        //没登录：提示登录
        //有登录：关注或取消关注
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog nld = new NoLoginDialog(this);
            nld.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(AllListPersonActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "AllListPersonActivity");
                    startActivity(intent);
                }
            });
            nld.show();
        } else {
            if (listBeans.get(position).getIscare() == 0) {
                //未关注---去关注
                AppUtils.CareUser(listBeans.get(position).getUserId() + "", SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                    @Override
                    public void careUserOk() {
                        listBeans.get(position).setIscare(1);
                        alprAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void offCareUserOk() {
                        listBeans.get(position).setIscare(0);
                        alprAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void careError(String error) {
                        T.showShort(error);
                    }
                });
            } else {
                //已关注----去取消关注
                AppUtils.offCareUser(listBeans.get(position).getUserId() + "", SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                    @Override
                    public void careUserOk() {
                        listBeans.get(position).setIscare(1);
                        alprAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void offCareUserOk() {
                        listBeans.get(position).setIscare(0);
                        alprAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void careError(String error) {
                        T.showShort(error);
                    }
                });
            }
        }


    }
}
