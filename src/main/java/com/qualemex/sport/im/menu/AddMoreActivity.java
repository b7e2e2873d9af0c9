/*
 * Lets the user search IM users by keyword and open a chosen result's profile screen. onCreate
 * reads the isGroup extra to pick the title, then wires the search button and a vertical
 * RecyclerView whose adapter shares this activity's list. search sends the keyword and a language
 * code through Retrofit and, on status 0 with results, refills the shared list in place and
 * refreshes the adapter; every other outcome only shows a toast. The adapter calls back into
 * itemCheck when a row is picked, which starts FriendInfoActivity for that user.
 */
package com.qualemex.sport.im.menu;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.ImSearchUserListAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.ImSearchUserListBean;
import com.qualemex.sport.im.BaseActivity;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.T;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加更多·联系人界面
 */
public class AddMoreActivity extends BaseActivity implements View.OnClickListener, ImSearchUserListAdapter.ImSearchUserListInter {

    private static final String TAG = "AddMoreActivity";
    private TitleBarLayout mTitleBar;
    private EditText et;
    private RecyclerView rv;
    ImSearchUserListAdapter isulAdapter;

    /**
     * Only chooses the title text; it stays false when the extra is absent, because getBoolean
     * falls back to false.
     */
    private boolean mIsGroup;
    /**
     * The adapter holds this same list object, so search must mutate it in place rather than
     * assign a new list, or the RecyclerView would keep showing stale rows.
     */
    private List<ImSearchUserListBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mIsGroup = getIntent().getExtras().getBoolean("isGroup");
        }
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c_topview));
        setContentView(R.layout.contact_add_activity);
        mTitleBar = (TitleBarLayout) findViewById(R.id.add_friend_titlebar);
        mTitleBar.setTitle(mIsGroup ? getResources().getString(R.string.add_group) : getResources().getString(R.string.add_friend), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar's right-hand group is hidden, leaving only the back action on the left.
        mTitleBar.getRightGroup().setVisibility(View.GONE);

        et = findViewById(R.id.search_et);
        findViewById(R.id.search).setOnClickListener(this);
        rv = findViewById(R.id.search_rv);
        isulAdapter = new ImSearchUserListAdapter(AddMoreActivity.this, list);
        isulAdapter.setIsulInter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        rv.setFocusable(false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(isulAdapter);
    }

    //搜索查询
    public void search(String key) {
        // Becomes 1 when getLanguage2 returns true and 2 otherwise, so the initial 0 is never
        // sent.
        int typeLanguage = 0;
        if (AppUtils.getLanguage2(this)) {
            typeLanguage = 1;
        } else {
            typeLanguage = 2;
        }
        RetrofitClient.getInstance().getApi().searchImUser(key, typeLanguage).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body shows the HTTP status message and leaves the current results
                // untouched.
                if (response.body() == null) {
                    T.showShort(response.message());
                    return;
                }
                ImSearchUserListBean lb = gson.fromJson(response.body().toString(), ImSearchUserListBean.class);
                if (0 == lb.getStatus()) {
                    // An empty result only toasts, so earlier hits stay visible; e.g. a search
                    // with 3 hits followed by one with 0 still shows the 3 rows.
                    if (lb.getData().size() == 0) {
                        T.showShort(getResources().getString(R.string.im_search_null));
                    } else {
                        // Cleared before copying so new results replace the old rows instead of
                        // being appended to them.
                        list.clear();
                        for (int i = 0; i < lb.getData().size(); i++) {
                            list.add(lb.getData().get(i));
                        }
                        isulAdapter.notifyDataSetChanged();
                    }
                } else {
                    T.showShort(lb.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Request failures are reported as a toast and never change the list.
                T.showShort(AppUtils.getErrorMessage(t));
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // Sends the raw text, untrimmed and possibly empty.
                search(et.getText().toString());
                break;
        }
    }

    @Override
    public void itemCheck(ImSearchUserListBean.DataBean dataBean) {
        Intent intent = new Intent(this, FriendInfoActivity.class);
        intent.putExtra("userId", dataBean.getUserId());
        // Both values go in as String extras, not integers, so they must be read back as strings.
        intent.putExtra("type", "1");
        intent.putExtra("newtype", "1");
        startActivity(intent);
    }
}
