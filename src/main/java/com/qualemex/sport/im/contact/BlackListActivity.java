/*
 * Lists the users on the signed-in user's IM blacklist and lets each one be removed from it. Every
 * onResume starts the pull-to-refresh. Its callback loads the blacklist from TIMFriendshipManager,
 * rebuilds the blackList shown by the adapter and ends the refresh. Adapter callbacks send a
 * button tap to userBlock, which calls the app server with the value 2 and drops the matching row
 * once status "0" returns. A row tap opens the FriendInfoActivity profile.
 */
package com.qualemex.sport.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.MyBlackRvAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.im.BaseActivity;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlackListActivity extends BaseActivity implements MyBlackRvAdapter.MBRAInter, OnRefreshListener {

    private TitleBarLayout mTitleBar;
    private RecyclerView rv;
    /**
     * The adapter holds this same list; loadDataSource and userBlock change it in place and then
     * notify the adapter, so the field must not be reassigned to a new list.
     */
    private List<ContactItemBean> blackList = new ArrayList<>();
    private MyBlackRvAdapter mbrAdapter;
    private SmartRefreshLayout srl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this,true,R.color.c_ededed);
        setContentView(R.layout.contact_blacklist_activity);
        init();
    }

    private void init() {
        mTitleBar = findViewById(R.id.black_list_titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.blacklist), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightGroup().setVisibility(View.GONE);
        mTitleBar.getLeftTitle().setText(getResources().getString(R.string.back));
        mTitleBar.getLeftTitle().setTextColor(getResources().getColor(R.color.back_color));
        rv = findViewById(R.id.black_list);
        mbrAdapter = new MyBlackRvAdapter(this,blackList);
        mbrAdapter.setMbraInter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setFocusable(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(mbrAdapter);
        srl = findViewById(R.id.myblack_srl);
        srl.setOnRefreshListener(this);
        // onResume's autoRefresh relies on both the listener and this header being in place.
        srl.setRefreshHeader(new MRefreshHeader(this));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadDataSource(refreshLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the refresh, which calls onRefresh and so reloads the list each time the screen
        // comes back.
        srl.autoRefresh();
    }

    /**
     * Both callbacks finish refreshLayout so the header stops spinning; on error the current list
     * is left unchanged.
     */
    public void loadDataSource(RefreshLayout refreshLayout) {
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int i, String s) {
                T.showShort(getResources().getString(R.string.black_error));
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                timFriends.size();
                // Cleared before refilling so each reload replaces the list instead of appending
                // duplicates; each TIMFriend is converted and flagged as blacklisted.
                blackList.clear();
                for (TIMFriend friend : timFriends) {
                    ContactItemBean contactItemBean = new ContactItemBean();
                    contactItemBean.covertTIMFriend(friend).setBlackList(true);
                    blackList.add(contactItemBean);
                }
                mbrAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void clickBtn(int pos) {
        userBlock(pos);
    }

    @Override
    public void clickItem(ContactItemBean bean) {
        // This start uses the activity context, so no NEW_TASK flag is added.
        Intent intent = new Intent(this, FriendInfoActivity.class);
        intent.putExtra("userId",bean.getId());
        intent.putExtra("type","1");
        intent.putExtra("newtype","1");
        intent.putExtra("content",bean);
        startActivity(intent);
    }

    public void userBlock(int pos){
        // pos is the row index from the click. The row with the same id is removed once the server confirms.
        String id = blackList.get(pos).getId();//被拉黑好友的id
        RetrofitClient.getInstance().getApi().imUserBlock(SPUtils.getInstance().getString("userId","0"),id,2).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body ends silently, with no message and no change to the list.
                if (response.body() == null) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    // Any other status shows the server's "msg" text; a JSONException is only
                    // logged, and the list stays as it was.
                    if (jsonObject.getString("status").equals("0")){
                        //解除拉黑后在黑名单列表删除这个
                        for (int i = 0; i < blackList.size(); i++) {
                            if (TextUtils.equals(blackList.get(i).getId(), id)) {
                                blackList.remove(i);
                                break;
                            }
                        }
                        mbrAdapter.notifyDataSetChanged();
                        T.showShort(getResources().getString(R.string.im_userblock_2));
                    }else {
                        T.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On network failure only the error text is shown, and the row stays in the list.
                T.showShort(AppUtils.getErrorMessage(t));
            }
        });
    }
}
