/*
 * Shows the user's incoming friend requests in a pull-to-refresh RecyclerView. Each time the
 * screen resumes, the refresh layout auto-refreshes, which calls onRefresh and then initPendency
 * to fetch pending requests from the IM SDK's friendship manager. The results refill mList, the
 * list handed to MyNewFriendRvAdapter, and the adapter is notified rather than rebuilt. The
 * adapter calls back into clickBtn and clickItem. clickBtn first runs ImUtils.imAgreeUser and, on
 * its ok callback, sends the acceptance to the SDK and drops the row locally; its noFriends
 * callback opens FriendInfoActivity instead.
 */
package com.qualemex.sport.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.MyNewFriendRvAdapter;
import com.qualemex.sport.im.BaseActivity;
import com.qualemex.sport.im.ImUtils;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;
import com.tencent.imsdk.friendship.TIMFriendPendencyRequest;
import com.tencent.imsdk.friendship.TIMFriendPendencyResponse;
import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友页面
 */
public class NewFriendActivity extends BaseActivity implements OnRefreshListener, MyNewFriendRvAdapter.MNFRAInter {
    private static final String TAG = "NewFriendActivity";
    private TitleBarLayout mTitleBar;
    private RecyclerView mNewFriendLv;
    private MyNewFriendRvAdapter mnfrAdapter;
    private NewFriendListAdapter mAdapter;
    /**
     * Passed to MyNewFriendRvAdapter at construction and then only mutated in place (clear,
     * addAll, remove), because the code relies on the adapter reading this same instance after
     * notifyDataSetChanged.
     */
    private List<TIMFriendPendencyItem> mList = new ArrayList<>();
    private TextView mEmptyView;
    private SmartRefreshLayout srl;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtil.setStatusBarMode(NewFriendActivity.this, true, R.color.c_ededed);
        setContentView(R.layout.contact_new_friend_activity);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the screen, for example after FriendInfoActivity closes, so
        // requests handled there disappear; srl is assigned in init during onCreate, so it already
        // exists here.
        srl.autoRefresh();
    }

    private void init() {
        mTitleBar = (TitleBarLayout) findViewById(R.id.new_friend_titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.new_friend), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.getLeftTitle().setText(getResources().getString(R.string.back));
        mTitleBar.getLeftTitle().setTextColor(getResources().getColor(R.color.back_color));
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mNewFriendLv = (RecyclerView) findViewById(R.id.new_friend_list);
        mEmptyView = (TextView) findViewById(R.id.empty_text);
        // 查看好友添加申请
        mnfrAdapter = new MyNewFriendRvAdapter(this, mList);
        mnfrAdapter.setMnfraInter(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mNewFriendLv.setLayoutManager(manager);
        mNewFriendLv.setFocusable(false);

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewFriendLv.setAdapter(mnfrAdapter);

        srl = (SmartRefreshLayout) findViewById(R.id.new_friend_srl);
        srl.setOnRefreshListener(this);
        srl.setRefreshHeader(new MRefreshHeader(this));
    }

    /**
     * Loads a single page starting at seq 0 and timestamp 0, with ten items per page; no later
     * page is ever requested here, so only this first page is shown.
     */
    private void initPendency(final RefreshLayout refreshLayout) {
        TIMFriendPendencyRequest request = new TIMFriendPendencyRequest();
        request.setTimPendencyGetType(1);
        //读取起点
        request.setSeq(0);
        //读取时间戳
        request.setTimestamp(0);
        //每页数量
        request.setNumPerPage(10);
        TIMFriendshipManager.getInstance().getPendencyList(request, new TIMValueCallBack<TIMFriendPendencyResponse>() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                refreshLayout.finishRefresh();
                // The SDK's code and desc are not shown; the user sees only a generic message.
                T.showShort(getResources().getString(R.string.black_error));
            }

            @Override
            public void onSuccess(TIMFriendPendencyResponse timFriendPendencyResponse) {
                //处理返回的分页拉取的查询结果
                refreshLayout.finishRefresh();
                if (timFriendPendencyResponse.getItems() == null || timFriendPendencyResponse.getItems().size() == 0) {
                    // 没有新朋友申请
                    mEmptyView.setText(getResources().getString(R.string.no_friend_apply));
                    // Hiding the refresh layout also removes pull-to-refresh, so from the empty
                    // state the list is only reloaded by the next onResume.
                    srl.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);

                } else {
                    // 有新朋友申请
                    srl.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    // 查看好友添加申请
                    mList.clear();
                    mList.addAll(timFriendPendencyResponse.getItems());
                    mnfrAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initPendency(refreshLayout);
    }

    @Override
    public void clickBtn(final int position) {
        // Falls back to "0" when no user id has been stored.
        String imId = SPUtils.getInstance().getString("userId", "0");
        // The item and its identifier are captured now because the accept flow is asynchronous,
        // and a refresh may reorder or replace mList before the callbacks run.
        final TIMFriendPendencyItem item = mList.get(position);
        final String identifier = item.getIdentifier();
        ImUtils.imAgreeUser(imId, mList.get(position).getIdentifier(), new ImUtils.ImAgreeUserInter() {
            @Override
            public void ok() {
                //接受好友
                TIMFriendResponse response = new TIMFriendResponse();
                response.setIdentifier(identifier);
                response.setResponseType(1);
                TIMFriendshipManager.getInstance().doResponse(response, new TIMValueCallBack<TIMFriendResult>() {
                    @Override
                    public void onError(int i, String s) {
                        T.showShort(s);
                    }

                    @Override
                    public void onSuccess(TIMFriendResult timFriendResult) {
                        // Removes by identifier rather than by the original position, since
                        // positions can shift during the async calls. If a refresh already dropped
                        // the entry, nothing is removed. Only the first match is taken out.
                        for (int j = 0; j < mList.size(); j++) {
                            if (identifier.equals(mList.get(j).getIdentifier())) {
                                mList.remove(j);
                                break;
                            }
                        }
                        mnfrAdapter.notifyDataSetChanged();
                        // This runs only after the server has accepted the request.
                        ImUtils.fristSend(identifier);
                    }
                });
            }

            @Override
            public void noFriends() {
                // Opens the profile with newtype "2", while clickItem uses "1", so
                // FriendInfoActivity receives which path led there.
                Intent intent = new Intent(MainApplication.getInstance(),FriendInfoActivity.class);
                intent.putExtra("userId", identifier);
                intent.putExtra("type","2");
                intent.putExtra("newtype","2");
                //在Application的Context中启动一个新的Activity需要给intent添加一个Flag：
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The cast selects the putExtra(String, Serializable) overload for the pending
                // item.
                intent.putExtra("content", (Serializable)item);
                MainApplication.getInstance().startActivity(intent);
            }

            @Override
            public void no(String content) {
                T.showShort(content);
            }
        });

    }

    @Override
    public void clickItem(TIMFriendPendencyItem timFriendPendencyItem) {
        Intent intent = new Intent(MainApplication.getInstance(), FriendInfoActivity.class);
        intent.putExtra("userId", timFriendPendencyItem.getIdentifier());
        intent.putExtra("type","2");
        intent.putExtra("newtype","1");
        //在Application的Context中启动一个新的Activity需要给intent添加一个Flag：
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content", timFriendPendencyItem);
        startActivity(intent);
    }
}
