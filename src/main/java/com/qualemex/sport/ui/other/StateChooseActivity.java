/*
 * Lists the states of a region passed in by intent and lets the user either choose one or go on to
 * its cities. initView reads the "list", "type" and "str" extras and gives the list to
 * StateAdapter, which reports taps through ClickState. When t is 1 the tapped state is marked and
 * the confirm button is enabled; any other t opens CityChooseActivity with that state's cities.
 * Confirming builds "region,state". If type is "me", that value is pushed with
 * AppUtils.pushUserInfo before returning to MyInfoActivity; otherwise it goes back to
 * AddInformation2Activity by event alone.
 */
package com.qualemex.sport.ui.other;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.StateAdapter;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.CityChooseBeam;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.ui.login.activity.AddInformation2Activity;
import com.qualemex.sport.ui.me.activity.MyInfoActivity;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;

import java.io.Serializable;
import java.util.ArrayList;

public class StateChooseActivity extends BaseActivity implements StateAdapter.SInter {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.state_btn)
    Button btn;

    StateAdapter sAdapter;
    /**
     * Name of the selected state, in Chinese or English depending on getLanguage2. It stays null
     * until a t == 1 tap.
     */
    String cityStr;
    /**
     * States from the "list" extra; each one carries the selection flag the adapter displays.
     */
    private ArrayList<CityChooseBeam.LocationBean.CountryRegionBean.StateBean> list;
    private String type;
    /**
     * Prefix from the "str" extra; confirm sends regionStr + "," + cityStr, e.g. "China" and
     * "Guangdong" give "China,Guangdong".
     */
    private String regionStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statechoose;
    }

    @Override
    public void initView() {
        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        // Kept disabled until a state is chosen, so confirm cannot send a null cityStr.
        btn.setEnabled(false);
        Intent in = getIntent();
        list = (ArrayList<CityChooseBeam.LocationBean.CountryRegionBean.StateBean>) in.getSerializableExtra("list");
        type = in.getStringExtra("type");
        regionStr = in.getStringExtra("str");

        sAdapter = new StateAdapter(this, list);
        sAdapter.setsInter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setFocusable(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(sAdapter);
    }

    @OnClick({R.id.state_back, R.id.state_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.state_back:
                finish();
                break;
            case R.id.state_btn:
                // For "me", event 13 and the return to MyInfoActivity happen only in the success
                // callback; on failure the message is shown and the screen stays. Other types skip
                // the push and post event 14 directly.
                if (type.equals("me")) {
                    AppUtils.pushUserInfo(11, regionStr + "," + cityStr, new AppUtils.pushUserInter() {
                        @Override
                        public void reUser() {
                            AppManager.getAppManager().returnToActivity(MyInfoActivity.class);
                            EventBusUtil.sendEvent(new Event<>(13, regionStr + "," + cityStr, -1));
                        }

                        @Override
                        public void reError(String msg) {
                            T.showShort(msg);
                        }
                    });
                } else {
                    AppManager.getAppManager().returnToActivity(AddInformation2Activity.class);
                    EventBusUtil.sendEvent(new Event<>(14, regionStr + "," + cityStr, -1));

                }
                break;
        }
    }

    /**
     * p is the tapped position in list; t == 1 selects that state, and any other value drills into
     * its cities.
     */
    @Override
    public void ClickState(int p, int t) {
        if (t == 1) {
            btn.setEnabled(true);
            if (AppUtils.getLanguage2(this)) {
                cityStr = list.get(p).getcName();
            } else {
                cityStr = list.get(p).geteName();
            }
            // Every flag is cleared before the chosen one is set, so at most one state is marked.
            // notifyDataSetChanged then redraws all rows.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setFlag(false);
            }

            list.get(p).setFlag(true);
            sAdapter.notifyDataSetChanged();
        } else {
            Intent in = new Intent(this, CityChooseActivity.class);
            // type is forwarded unchanged and str is extended by the state name, e.g. "China"
            // becomes "China,Guangdong", so the next screen gets the same kind of input this one
            // got.
            in.putExtra("list", (Serializable) list.get(p).getCity());
            in.putExtra("type", type);
            if (AppUtils.getLanguage2(this)) {
                in.putExtra("str", regionStr + "," + list.get(p).getcName());
            } else {
                in.putExtra("str", regionStr + "," + list.get(p).geteName());
            }
            startActivity(in);
        }
    }
}
