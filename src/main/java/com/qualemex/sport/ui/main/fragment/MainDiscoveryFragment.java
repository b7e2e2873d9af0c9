/*
 * Hosts the discovery screen: four child pages in a ViewPager, kept in step with a row of radio
 * buttons in both directions. initView attaches the presenter, builds the pages and wires the two
 * listeners. A camera button opens a popup that starts one of two posting activities.
 * onHiddenChanged restores the status bar and the floating run window when the screen is shown
 * again, and a sticky event with tab code 30 relabels the city tab from the saved city name.
 */
package com.qualemex.sport.ui.main.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.DiscoveryVPAdapter;
import com.qualemex.sport.base.BaseMvpFragment;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.ChooseCamerView;
import com.qualemex.sport.ui.discovery.activity.SendDiscoveryActivity;
import com.qualemex.sport.ui.discovery.activity.SendDiscoveryVidaoActivity;
import com.qualemex.sport.ui.discovery.fragment.CityFragment;
import com.qualemex.sport.ui.discovery.fragment.FollowFragment;
import com.qualemex.sport.ui.discovery.fragment.HotFragment;
import com.qualemex.sport.ui.discovery.fragment.TotalFragment;
import com.qualemex.sport.ui.main.contract.MainDiscoveryContract;
import com.qualemex.sport.ui.main.presenter.MainDiscoveryPresenter;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.OSUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.XFC_RunWindowView;

import java.util.ArrayList;

//発見界面
public class MainDiscoveryFragment extends BaseMvpFragment<MainDiscoveryPresenter> implements MainDiscoveryContract.View {
    private static final String TAG = "MainDiscoveryFragment";
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.discovery_rg)
    RadioGroup discovery_rg;
    @BindView(R.id.discovery_vp)
    ViewPager discovery_vp;
    @BindView(R.id.discovery_hotdoor)
    RadioButton rb_hotdoor;

    @BindView(R.id.discovery_follow)
    RadioButton rb_follow;

    @BindView(R.id.discovery_citywide)
    RadioButton rb_citywide;
    @BindView(R.id.discovery_whole)
    RadioButton rb_whole;
    private FragmentManager fm;
    /**
     * Static, and reassigned on every initView, so it holds the most recently initialised
     * instance.
     */
    public static MainDiscoveryFragment mdf;

    private DiscoveryVPAdapter adapter;

    /**
     * Page order matters: index 0 Total, 1 Follow, 2 City, 3 Hot, which both listeners below
     * hard-code.
     */
    private ArrayList<Object> items = new ArrayList<>();

    private TotalFragment instance;

    @Override
    protected void initView(View view) {
        // The presenter is created and attached before anything else, so it exists before any
        // listener can fire.
        mPresenter = new MainDiscoveryPresenter();
        mPresenter.attachView(this);
        //设置标题栏占位
        setTitle(topview);
        mdf = this;
        fm = getChildFragmentManager();
        instance = new TotalFragment();
        // Clearing first stops a repeated initView from appending a second set of four pages.
        items.clear();
        items.add(new TotalFragment());
        items.add(new FollowFragment());
        items.add(new CityFragment());
        items.add(new HotFragment());

        // The adapter uses the child fragment manager, so the pages are nested inside this
        // fragment.
        adapter = new DiscoveryVPAdapter(fm, items);
        discovery_vp.setAdapter(adapter);
        // Opens on Total (index 0) with no scroll animation.
        discovery_vp.setCurrentItem(0, false);

        // With 4 pages, a limit of 4 covers every other page on either side, so no page is
        // destroyed when the user switches tabs.
        discovery_vp.setOffscreenPageLimit(items.size());

        // Maps a radio button to its page: whole 0, follow 1, citywide 2, hotdoor 3.
        discovery_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.discovery_hotdoor:
                        discovery_vp.setCurrentItem(3);
                        break;
                    case R.id.discovery_citywide:
                        discovery_vp.setCurrentItem(2);
                        break;
                    case R.id.discovery_follow:
                        discovery_vp.setCurrentItem(1);
                        break;
                    case R.id.discovery_whole:
                        discovery_vp.setCurrentItem(0);
                        break;

                }
            }
        });

        // Maps the page back to its button. Checking a button fires the listener above, which asks
        // for the page already shown; ViewPager ignores that, so the two listeners don't loop.
        discovery_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rb_whole.setChecked(true);
                        break;
                    case 1:
                        rb_follow.setChecked(true);
                        break;
                    case 2:
                        rb_citywide.setChecked(true);
                        break;
                    case 3:
                        rb_hotdoor.setChecked(true);
                        break;
                }
            }
        });

    }

    /**
     * Opens the camera chooser popup. Its two callbacks start different posting activities, and
     * each passes the same type extra of 1.
     */
    @OnClick({R.id.discovery_choose_camer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discovery_choose_camer:
                ChooseCamerView ccv = new ChooseCamerView(getContext());
                ccv.setCcvInter(new ChooseCamerView.CCVInter() {
                    @Override
                    public void jumpZP() {
                        //跳转至发布界面
                        Intent intent = new Intent(getActivity(), SendDiscoveryActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void jumpSP() {
                        Intent intent = new Intent(getActivity(), SendDiscoveryVidaoActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
                ccv.showPopupWindow();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Records 3 in the shared MainApplication.mainF whenever this screen is shown.
            MainApplication.mainF = 3;
            // The floating run window is re-initialised only while either the run or the heart
            // flag is set.
            if (MainApplication.newIsRun || MainApplication.newIsHeart) {
                XFC_RunWindowView.getInstance().init();
                XFC_RunWindowView.getInstance().setSq();
            }

            StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.c_f);
            // MIUI and Flyme get only the status bar mode above; every other system also gets
            // translucentStatusBar2.
            if (OSUtil.isMIUI() || OSUtil.isFlyme()) {

            } else {
                StatusBarCompat.translucentStatusBar2(getActivity());
            }
        }
    }

    @Override
    public void onStickyEventBus(Event event) {
        super.onStickyEventBus(event);
        if (event.getTabCode() == 30) {
            // The true branch reads "userCity" and the false branch reads "enUserCity", each with
            // its own default and length limit.
            if (AppUtils.getLanguage2(getActivity())) {
                String citywide;
                String userCity = SPUtils.getInstance().getString("userCity", "北京");
                // A name longer than 5 characters keeps its first 4 plus "...", so a 6-character
                // name shows as 4 characters and "...", while a 5-character name stays whole.
                if (userCity.length() > 5) {
                    userCity = userCity.substring(0, 4) + "...";
                }
                citywide = userCity;
                rb_citywide.setText(citywide);
            } else {
                String userCity = SPUtils.getInstance().getString("enUserCity", "Beijing");
                // A name longer than 12 characters keeps its first 10 plus "...", e.g. "San
                // Francisco Bay" (17) becomes "San Franci...", while a 12-character name stays
                // whole.
                if (userCity.length() > 12) {
                    userCity = userCity.substring(0, 10) + "...";
                }
                rb_citywide.setText(userCity);
            }
        }
    }
}
