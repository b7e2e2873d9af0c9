/*
 * Builds the locker screen with two tabs, save and get, each a fragment made from the scanned
 * bean's nested data. initView styles the tab headers, stores this activity and the lodin_rl view
 * in static fields, then initFragment clears old fragments from container fl and adds
 * SaveFragment. Header clicks swap icons and colours and call setFragmentHideOrShow, which hides
 * the current fragment and shows or adds the chosen one. The static setTab and setLogin let other
 * code switch tabs, hand a locker entry to GetFragment and toggle lodin_rl. onDestroy clears those
 * statics only for the latest instance.
 */
package com.qualemex.sport.ui.other.scan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.SaveLockerBean;
import com.qualemex.sport.bean.ScanQrBean;
import com.qualemex.sport.ui.other.scan.fragment.GetFragment;
import com.qualemex.sport.ui.other.scan.fragment.SaveFragment;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;

public class ScanQrLockerActivity extends BaseActivity {
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.save_img)
    ImageView save_img;
    @BindView(R.id.get_img)
    ImageView get_img;
    @BindView(R.id.save_tv)
    TextView save_tv;
    @BindView(R.id.get_tv)
    TextView get_tv;
    /**
     * Read from the "sqb" extra; its getData().getData() value is passed to both fragments.
     */
    private ScanQrBean sqb;

    /**
     * Index 0 is the save fragment and 1 the get fragment, matching the values stored in mIndex.
     */
    private Fragment[] fragments;
    private SaveFragment sf;
    /**
     * gf, lodin and instans are static so setTab and setLogin can be called without an instance.
     * They point at the latest activity that ran initView and are cleared when it is destroyed.
     * Calling either method before that, or after it is destroyed, throws.
     */
    private static GetFragment gf;
    /**
     * Starts at 0 because sf is the fragment added and shown first; setFragmentHideOrShow compares
     * each request against it.
     */
    private int mIndex = 0;
    static RelativeLayout lodin;
    private static ScanQrLockerActivity instans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanqrlocker;
    }

    @Override
    public void initView() {
        setTitle(topview);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        // The starting header state matches the save_rl click branch, so the save tab appears
        // selected.
        save_img.setImageResource(R.drawable.locker_savered);
        get_img.setImageResource(R.drawable.locker_get);
        save_tv.setTextColor(getResources().getColor(R.color.discovery_tb_bottomsolid));
        get_tv.setTextColor(getResources().getColor(R.color.c_6));
        // Set before initFragment so the static setTab can reach this instance once the fragments
        // exist.
        instans = this;
        sqb = (ScanQrBean) getIntent().getSerializableExtra("sqb");
        lodin = findViewById(R.id.lodin_rl);
        initFragment();
    }

    @OnClick({R.id.save_rl, R.id.get_rl, R.id.locker_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_rl:
                save_img.setImageResource(R.drawable.locker_savered);
                get_img.setImageResource(R.drawable.locker_get);
                save_tv.setTextColor(getResources().getColor(R.color.discovery_tb_bottomsolid));
                get_tv.setTextColor(getResources().getColor(R.color.c_6));
                setFragmentHideOrShow(0);
                break;
            case R.id.get_rl:
                save_img.setImageResource(R.drawable.locker_save);
                get_img.setImageResource(R.drawable.locker_getred);
                save_tv.setTextColor(getResources().getColor(R.color.c_6));
                get_tv.setTextColor(getResources().getColor(R.color.discovery_tb_bottomsolid));
                setFragmentHideOrShow(1);
                break;
            case R.id.locker_back:
                finish();
                break;
        }
    }

    private void initFragment() {
        // Both fragments are created up front from the same data, but only sf is added now. gf is
        // added on the first switch to index 1.
        sf = new SaveFragment(sqb.getData().getData());
        gf = new GetFragment(sqb.getData().getData());
        fragments = new Fragment[]{sf, gf};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removes fragments already sitting in R.id.fl, such as ones the fragment manager restores
        // after the activity is recreated, so they do not stack under the new sf.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == R.id.fl) {
                    ft.remove(f);
                }
            }
        }
        // commit is asynchronous, so sf is attached after initView returns.
        ft.add(R.id.fl, sf).commit();
        //叠加显示首页
        setFragmentHideOrShow(mIndex);
    }

    /**
     * 根据position，叠加或隐藏、显示对应的fragment
     *
     * @param answerId
     */
    private void setFragmentHideOrShow(int answerId) {
        // Clicking the tab that is already shown does nothing, for example index 0 while mIndex is
        // 0.
        if (mIndex == answerId) {
            //如果当前fragment和要叠加显示的fragment一致，就不做任何操作
            return;
        }
        //1、管理Fragment的类
        FragmentManager fm = getSupportFragmentManager();
        //2、开始事物
        FragmentTransaction fTransaction = fm.beginTransaction();
        //3、隐藏fragments列表中当前显示的的fragment
        fTransaction.hide(fragments[mIndex]);
        //4、显示将要显示的fragment
        if (fragments[answerId].isAdded() == false) {//判断fragment是否被添加过
            //没有添加过：添加(fragements[position]） 并显示(show)
            fTransaction.add(R.id.fl, fragments[answerId]).show(fragments[answerId]);
        } else {
            //添加过：直接显示
            fTransaction.show(fragments[answerId]);
        }
        //5、提交事物
        fTransaction.commit();
        //6、把answerId值赋予选中的角标index
        mIndex = answerId;
    }

    /**
     * llb is stored on gf before the switch so the get tab has it when shown. For example,
     * setTab(1, llb) from the save tab hides sf and adds gf if it is new, but leaves the header
     * icons and colours unchanged.
     */
    public static void setTab(int index, SaveLockerBean.DataBean.LockerListBean llb) {
        gf.setSave_llb(llb);
        instans.setFragmentHideOrShow(index);
    }

    /**
     * visib is passed straight to setVisibility, so callers use View.VISIBLE, INVISIBLE or GONE.
     */
    public static void setLogin(int visib) {
        lodin.setVisibility(visib);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance destroyed after a newer one ran initView from
        // wiping the newer one's static references.
        if (instans == this) {
            instans = null;
            gf = null;
            lodin = null;
        }
    }

}
