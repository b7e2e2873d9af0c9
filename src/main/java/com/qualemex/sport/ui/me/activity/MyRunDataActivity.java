/*
 * Shows the user's sport data as two swipeable pages, running data first and heart-rate data
 * second, with a two-button radio group acting as tabs. initView builds the pager and installs two
 * listeners that keep tab and page in step: choosing a button moves the pager, and swiping the
 * pager checks the matching button. The back control closes the activity.
 */
package com.qualemex.sport.ui.me.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.DiscoveryVPAdapter;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.ui.me.fragment.HeartDataFragment;
import com.qualemex.sport.ui.me.fragment.RunDataFragment;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;

import java.util.ArrayList;

/**我的运动数据
 */
public class MyRunDataActivity extends BaseActivity {

    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.mydata_vp)
    ViewPager vp;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.data_run)
    RadioButton rbRun;
    @BindView(R.id.data_heart)
    RadioButton rbHeart;

    private FragmentManager fm;
    private ArrayList<Object> items = new ArrayList<>();
    private DiscoveryVPAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myrundata;
    }

    @Override
    public void initView() {

        setTitle3(topView);
        //透明状态栏
        StatusBarCompat.translucentStatusBar(this);
        // 修改状态栏模式与颜色
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

        fm = getSupportFragmentManager();

        // Page order is fixed by insertion: index 0 is the running fragment and index 1 the
        // heart-rate fragment, and both switch statements below rely on it.
        items.add(new RunDataFragment());
        items.add(new HeartDataFragment());

        adapter = new DiscoveryVPAdapter(fm, items);
        vp.setAdapter(adapter);
        // Starts on the running page without a scroll animation.
        vp.setCurrentItem(0, false);
        // A limit equal to the page count, here 2, keeps both fragments alive while the other page
        // is shown, so switching tabs does not recreate them.
        vp.setOffscreenPageLimit(items.size());


        // The two listeners trigger each other: checking a button selects a page, which checks
        // that button again, and the cycle stops because the button or page is already in the
        // requested state.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.data_run:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.data_heart:
                        vp.setCurrentItem(1);
                        break;
                }
            }
        });

        //vp___切换后，跟着变化的rg
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        rbRun.setChecked(true);
                        break;
                    case 1:
                        rbHeart.setChecked(true);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.myinfo_back})
    public void OnClick(View view) {
        // Only the back control is bound to this handler, so finish() is its only action.
        switch (view.getId()) {
            case R.id.myinfo_back:
                finish();
                break;
        }

    }
}
