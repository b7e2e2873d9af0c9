/*
 * Shows a list of cities passed in by the caller, lets the user pick one, and then hands a
 * "prefix,city" string back to an earlier screen. initView reads the intent extras "list", "type"
 * and "str" and wires up the CityAdapter, whose row clicks call ClickCountry to record the chosen
 * name and move the single selection flag. OnClick then either uploads the value through
 * AppUtils.pushUserInfo before returning to MyInfoActivity (type "me"), or returns straight to
 * AddInformation2Activity. Both paths post an EventBus Event.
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
import com.qualemex.sport.adapter.CityAdapter;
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

import java.util.ArrayList;

public class CityChooseActivity extends BaseActivity implements CityAdapter.CInter {
    CityAdapter cAdapter;
    private ArrayList<CityChooseBeam.LocationBean.CountryRegionBean.StateBean.CityBean> list;

    /**
     * Chosen city name; it stays null until ClickCountry runs, which is why the confirm button
     * starts disabled.
     */
    String cityStr;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.city_btn)
    Button btn;
    @BindView(R.id.topview)
    View topView;
    private String type;
    /**
     * Text put before the city in the joined value, taken from the "str" extra.
     */
    private String str;

    @Override
    public void initView() {
        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        //状态栏字体颜色设为黑色
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        // Confirm stays disabled until a row is clicked, so OnClick never joins a null cityStr.
        btn.setEnabled(false);
        Intent intent = getIntent();
        list = (ArrayList<CityChooseBeam.LocationBean.CountryRegionBean.StateBean.CityBean>) intent.getSerializableExtra("list");
        type = intent.getStringExtra("type");
        str = intent.getStringExtra("str");

        cAdapter = new CityAdapter(this, list);
        cAdapter.setCrInter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setFocusable(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(cAdapter);
    }

    @OnClick({R.id.city_back, R.id.city_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.city_back:
                finish();
                break;
            case R.id.city_btn:
                // With type "me" the value is sent with code 12, and the screen closes only when
                // that succeeds. For example, str "X" and cityStr "Y" send "X,Y". Any other type
                // skips the upload.
                if (type.equals("me")) {
                    AppUtils.pushUserInfo(12, str +","+cityStr, new AppUtils.pushUserInter() {
                        @Override
                        public void reUser() {
                            AppManager.getAppManager().returnToActivity(MyInfoActivity.class);
                            // The event carries the same joined string that was uploaded.
                            EventBusUtil.sendEvent(new Event(13, str +","+cityStr, -1));
                        }

                        @Override
                        public void reError(String str) {
                            T.showShort(str);
                        }
                    });

                } else {
                    AppManager.getAppManager().returnToActivity(AddInformation2Activity.class);
                    EventBusUtil.sendEvent(new Event(14, str +","+cityStr, -1));
                }
                break;
        }
    }

    @Override
    public void ClickCountry(int position) {
        btn.setEnabled(true);
        // The stored name depends on AppUtils.getLanguage2: getcName when it returns true,
        // otherwise geteName.
        if (AppUtils.getLanguage2(this)) {
            cityStr = list.get(position).getcName();
        } else {
            cityStr = list.get(position).geteName();
        }

        // Clearing every flag before setting the clicked one keeps at most one row marked.
        // notifyDataSetChanged redraws all rows so the old mark disappears.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setFlag(false);
        }
        list.get(position).setFlag(true);
        cAdapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_citychoose;
    }
}
