/*
 * Lists the countries or regions parsed from a JSON string and lets the user either select one
 * directly or drill down to a state or city list. initView parses the string from
 * AppUtils.ReadDayDayString into CityChooseBeam and copies its country regions into list for the
 * CountryRegionAdapter. The adapter reports clicks through ClickCountry with a kind code: 1
 * selects a row, 2 opens StateChooseActivity, and anything else opens CityChooseActivity; both of
 * those forward "type" and the region name as "str". The confirm button in OnClick sends the
 * selected name back the same way CityChooseActivity does, but uploads it with code 10.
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
import com.qualemex.sport.adapter.CountryRegionAdapter;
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
import java.util.List;

public class CountryRegionChooseActivity extends BaseActivity implements CountryRegionAdapter.CountryRegionInter {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.country_btn)
    Button btn;
    /**
     * Starts empty rather than null and stays empty until a row is selected with kind 1.
     */
    String cityStr = "";
    @BindView(R.id.topview)
    View topView;

    /**
     * Filled once in initView; ClickCountry indexes into it with the adapter's position.
     */
    private List<CityChooseBeam.LocationBean.CountryRegionBean> list = new ArrayList<>();

    private CountryRegionAdapter crAdapter;
    private String type;

    @Override
    public void initView() {
        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        //状态栏字体颜色设为黑色
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Confirm is enabled only by a kind-1 click in ClickCountry.
        btn.setEnabled(false);

        String jsonStr = AppUtils.ReadDayDayString(this);//json字符串
        CityChooseBeam cBean = gson.fromJson(jsonStr, com.qualemex.sport.bean.CityChooseBeam.class);
        // Regions are copied in order, so list positions match the adapter's rows.
        for (int i = 0; i < cBean.getLocation().getCountryRegion().size(); i++) {
            list.add(cBean.getLocation().getCountryRegion().get(i));
        }
        crAdapter = new CountryRegionAdapter(this, list);
        crAdapter.setCrInter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setFocusable(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(crAdapter);

    }

    @OnClick({R.id.countryregion_back, R.id.country_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.countryregion_back:
                finish();
                break;
            case R.id.country_btn:
                // With type "me" the bare name is uploaded, and only a successful reply returns to
                // MyInfoActivity. Any other type goes straight back to AddInformation2Activity
                // with no upload.
                if (type.equals("me")) {
                    AppUtils.pushUserInfo(10, cityStr, new AppUtils.pushUserInter() {
                        @Override
                        public void reUser() {
                            AppManager.getAppManager().returnToActivity(MyInfoActivity.class);
                            EventBusUtil.sendEvent(new Event(13, cityStr, -1));
                        }

                        @Override
                        public void reError(String str) {
                            T.showShort(str);
                        }
                    });

                } else {
                    AppManager.getAppManager().returnToActivity(AddInformation2Activity.class);
                    EventBusUtil.sendEvent(new Event(14, cityStr, -1));
                }
        }
    }

    @Override
    public void ClickCountry(int position, int t) {
        // Kind 1 marks the clicked row as the only selected one, takes its name as the answer and
        // enables confirm.
        if (t == 1) {
            btn.setEnabled(true);

            if (AppUtils.getLanguage2(this)) {
                cityStr = list.get(position).getcName();
            } else {
                cityStr = list.get(position).geteName();
            }

            for (int i = 0; i < list.size(); i++) {
                list.get(i).setFlag(false);
            }
            list.get(position).setFlag(true);
            crAdapter.notifyDataSetChanged();
        } else if (t == 2) {
            Intent intent = new Intent(this, StateChooseActivity.class);
            intent.putExtra("list", (Serializable) list.get(position).getState());
            intent.putExtra("type", type);
            // The name passed as "str" follows the same getLanguage2 choice as a selected name, so
            // the later joined value uses one naming form.
            if (AppUtils.getLanguage2(this)) {
                intent.putExtra("str", list.get(position).getcName());
            } else {
                intent.putExtra("str", list.get(position).geteName());
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CityChooseActivity.class);
            intent.putExtra("list", (Serializable) list.get(position).getState().get(0).getCity());
            intent.putExtra("type", type);
            if (AppUtils.getLanguage2(this)) {
                intent.putExtra("str", list.get(position).getcName());
            } else {
                intent.putExtra("str", list.get(position).geteName());
            }
            startActivity(intent);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_countryregionchoose;
    }
}
