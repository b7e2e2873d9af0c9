/*
 * Shows the user's lockers at one device as ViewPager pages with a row of dot indicators, and
 * opens the locker on the current page on request. updata fetches the locker list for deviceId and
 * userId and rebuilds list and fragments as parallel lists, then initPoint redraws the dots. The
 * page listener and openLocker keep num and mlb pointing at the shown locker. list, fragments and
 * the children of get_vpll share indices, so a removal touches all three at the same index. Each
 * request is marked through ScanQrLockerActivity.setLogin and held in disposables, which
 * onDestroyView clears.
 */
package com.qualemex.sport.ui.other.scan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.scan.TheMediaAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseFragment;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.GetLockerBean;
import com.qualemex.sport.bean.SaveLockerBean;
import com.qualemex.sport.dialog.MyViewDialog;
import com.qualemex.sport.ui.other.scan.ScanQrLockerActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class GetFragment extends BaseFragment {

    /**
     * Lockers from the last successful load; index i matches fragments.get(i) and dot i in
     * get_vpll.
     */
    private List<GetLockerBean.DataBean.MyLockersBean> list = new ArrayList<>();
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.get_vpll)
    LinearLayout get_vpll;
    /**
     * Pages for the ViewPager; theAdapter holds this same list, so changes reach the pager through
     * notifyDataSetChanged.
     */
    private ArrayList<VpFragment> fragments;
    private TheMediaAdapter theAdapter;
    /**
     * num is the index of the page in view, and mlb is list.get(num), the locker that locker_open
     * acts on. Both change in initPoint, in onPageScrolled, in the save_llb match and when a
     * removal or reload leaves num past the end of list.
     */
    private int num;
    /**
     * Device whose lockers updata loads; only the constructor sets it.
     */
    private String deviceId;
    @BindView(R.id.locker_open)
    Button locker_open;
    @BindView(R.id.locker_pay)
    Button locker_pay;
    /**
     * Locker to jump to on the next successful load, matched by device id, locker name and locker
     * number; onHiddenChanged clears it when the fragment is hidden.
     */
    public SaveLockerBean.DataBean.LockerListBean save_llb;
    @BindView(R.id.locker_null)
    TextView locker_null;
    GetLockerBean.DataBean.MyLockersBean mlb;
    /**
     * Holds every request subscription so onDestroyView can drop pending callbacks before they
     * touch released views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @SuppressLint("ValidFragment")
    public GetFragment(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSave_llb(SaveLockerBean.DataBean.LockerListBean save_llb) {
        this.save_llb = save_llb;
    }

    /**
     * locker_open acts on mlb, which stays null until a first non-empty load, and until then the
     * button is hidden. A locker with tag 1 gets a confirm dialog whose right button opens with
     * mode 3. Any other tag gets a two-choice dialog, with left for mode 3 and right for mode 1.
     * locker_pay only shows a toast.
     */
    @OnClick({R.id.locker_open, R.id.locker_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.locker_open:
                if (mlb.getTag() == 1) {
                    MyViewDialog mvd = new MyViewDialog(getActivity());
                    String left = getResources().getString(R.string.cancel);
                    String right = getResources().getString(R.string.ok);
                    // The dialog names the locker by lockerName when it has one, else by lockerNum
                    // as text.
                    if (mlb.getLockerName() == null || mlb.getLockerName().equals("")) {
                        mvd.setTv(String.format(getResources().getString(R.string.locker_get_d_str1), mlb.getLockerNum() + ""), left, right);
                    } else {
                        mvd.setTv(String.format(getResources().getString(R.string.locker_get_d_str1), mlb.getLockerName()), left, right);
                    }

                    mvd.setMvi(new MyViewDialog.MyViewInter() {
                        @Override
                        public void left() {
                            mvd.dismiss();
                        }

                        @Override
                        public void right() {
                            mvd.dismiss();
                            openLocker(mlb, 3);
                        }
                    });
                    mvd.show();
                } else {
                    MyViewDialog mvd = new MyViewDialog(getActivity());
                    mvd.setTv(getResources().getString(R.string.locker_get_d_str2), getResources().getString(R.string.locker_get_d_str2_open), getResources().getString(R.string.locker_get_d_str2_get));
                    mvd.setMvi(new MyViewDialog.MyViewInter() {
                        @Override
                        public void left() {
                            mvd.dismiss();
                            openLocker(mlb, 3);
                        }

                        @Override
                        public void right() {
                            mvd.dismiss();
                            openLocker(mlb, 1);
                        }
                    });
                    mvd.show();
                }

                break;

            case R.id.locker_pay:
                T.showShort(getResources().getString(R.string.click_no));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            String is_ok = data.getStringExtra("pay");
            if (is_ok.equals("ok")) {
                updata();
            }
        }
    }

    /**
     * Sends an open request for glb with the given mode. On status 0, mode 3 only shows a toast.
     * Any other mode removes the locker at num from list, dots and pages, then either shows the
     * empty state or re-reads mlb and the pay button for the page now at num. Other statuses and
     * errors show a message.
     */
    public void openLocker(GetLockerBean.DataBean.MyLockersBean glb, int mode) {
        ScanQrLockerActivity.setLogin(0);
        disposables.add(RetrofitClient.getInstance().getApi().openLocker(SPUtils.getInstance().getString("userId", "0"), glb.getDeviceId(), glb.getLockerName(), glb.getLockerNum() + "", mode)
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse bean) throws Exception {
                        // observeOn above puts this callback on the main thread, so views can be
                        // changed here.
                        ScanQrLockerActivity.setLogin(8);
                        if (bean.status == 0) {
                            if (mode == 3) {
                                T.showShort(getResources().getString(R.string.locker_open_success));
                            } else {
                                // Removing from all three at the same index keeps list, dots and
                                // pages aligned.
                                list.remove(num);
                                get_vpll.removeView(get_vpll.getChildAt(num));
                                fragments.remove(num);
                                theAdapter.notifyDataSetChanged();
                                // The last locker is gone: show the empty text and hide the pager
                                // and both buttons.
                                if (list.size() == 0) {
                                    locker_null.setVisibility(View.VISIBLE);
                                    vp.setVisibility(View.GONE);
                                    locker_open.setVisibility(View.GONE);
                                    locker_pay.setVisibility(View.GONE);
                                } else {
                                    locker_null.setVisibility(View.GONE);
                                    vp.setVisibility(View.VISIBLE);
                                    locker_open.setVisibility(View.VISIBLE);
                                    // num keeps its index, so this reads the locker that moved
                                    // into the removed slot. For example, after removing index 1
                                    // of 3, the old index 2 is read here. After removing the last
                                    // page, num moves back to the new last page.
                                    if (num >= list.size()) {
                                        num = list.size() - 1;
                                    }
                                    mlb = list.get(num);
                                    if (mlb.getTag() == 1) {
                                        locker_pay.setVisibility(View.VISIBLE);
                                    } else {
                                        locker_pay.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            T.showShort(bean.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ScanQrLockerActivity.setLogin(8);
                        T.showShort(AppUtils.getErrorMessage(throwable));

                    }
                }));
    }

    @Override
    protected void initView(View view) {
        // Start on the first page; updata clamps this once the list size is known.
        num = 0;
        fragments = new ArrayList<>();
        // The adapter keeps a reference to fragments, which updata and openLocker fill and empty
        // in place.
        theAdapter = new TheMediaAdapter(getActivity().getSupportFragmentManager(), fragments);
        vp.setAdapter(theAdapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                position %= fragments.size();
                // Enables the dot at position and disables the rest; a missing child is skipped.
                for (int i = 0; i < fragments.size(); i++) {
                    ImageView imageView = (ImageView) get_vpll.getChildAt(i);
                    if (position == i) {
                        if (imageView != null) {
                            //选上了
                            imageView.setEnabled(true);
                        }
                    } else {
                        if (imageView != null) {
                            //没有被选择
                            imageView.setEnabled(false);
                        }
                    }
                }
                // Only a locker with tag 1 shows the pay button.
                if (list.get(position).getTag() == 1) {
                    locker_pay.setVisibility(View.VISIBLE);
                } else {
                    locker_pay.setVisibility(View.GONE);
                }
                mlb = list.get(position);
                num = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageSelected(int position) {


            }
        });
        updata();
    }

    /**
     * Reloads the lockers for deviceId and the stored userId, which defaults to "0" when none is
     * stored. On status 0 it replaces list and fragments, clamps num, jumps to save_llb's locker
     * if found, sets the empty or filled state and redraws the dots. Other statuses show the
     * returned message.
     */
    public void updata() {
        ScanQrLockerActivity.setLogin(0);
        disposables.add(RetrofitClient.getInstance().getApi().getLocker(deviceId, SPUtils.getInstance().getString("userId", "0"))
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetLockerBean>() {
                    @Override
                    public void accept(GetLockerBean bean) throws Exception {
                        ScanQrLockerActivity.setLogin(8);
                        if (bean.getStatus() == 0) {
                            // Both lists are cleared and refilled together, and each page is built
                            // with the user name, the head image and its locker.
                            list.clear();
                            fragments.clear();
                            for (int i = 0; i < bean.getData().getMyLockers().size(); i++) {
                                list.add(bean.getData().getMyLockers().get(i));
                                VpFragment vf = new VpFragment(bean.getData().getUserName(), bean.getData().getHeadImag(), bean.getData().getMyLockers().get(i));
                                fragments.add(vf);
                            }
                            theAdapter.notifyDataSetChanged();
                            // Keeps num in range after the list shrinks. With 3 lockers and num 4,
                            // num becomes 2; with none, num becomes 0 rather than -1.
                            if (num >= list.size()) {
                                num = Math.max(list.size() - 1, 0);
                            }

                            if (save_llb != null) {
                                // Locker numbers compare as text, so lockerNum 12 matches "12".
                                // The loop doesn't stop at a match, so the last matching locker
                                // wins.
                                for (int i = 0; i < list.size(); i++) {
                                    if (save_llb.getDeviceId().equals(list.get(i).getDeviceId()) && save_llb.getLockerName().equals(list.get(i).getLockerName()) && save_llb.getLockerNum().equals(list.get(i).getLockerNum() + "")) {
                                        num = i;
                                        vp.setCurrentItem(num);
                                    }
                                }
                            }

                            if (list.size() == 0) {
                                locker_null.setVisibility(View.VISIBLE);
                                vp.setVisibility(View.GONE);
                                locker_open.setVisibility(View.GONE);
                                locker_pay.setVisibility(View.GONE);
                            } else {
                                locker_null.setVisibility(View.GONE);
                                vp.setVisibility(View.VISIBLE);
                                locker_open.setVisibility(View.VISIBLE);
                                // initPoint, called next, hides this button again when the locker
                                // at num has a tag other than 1.
                                locker_pay.setVisibility(View.VISIBLE);
                            }
                            initPoint();
                        } else {
                            T.showShort(bean.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ScanQrLockerActivity.setLogin(8);
                        T.showShort(AppUtils.getErrorMessage(throwable));

                    }
                }));
    }

    /**
     * Rebuilds one 30 by 30 pixel dot per page with 10 pixel side margins, enabling only the dot
     * at num. Inside the loop it also sets mlb and the pay button from list.get(num). With no
     * pages the loop doesn't run, so list is never read and mlb keeps its old value.
     */
    private void initPoint() {
        get_vpll.removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(R.drawable.select_locker_vpbtn);
            imageView.setImageResource(R.drawable.select_locker_vpbtn);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //创建LinearLayout.LayoutParams布局参数来控制子View的大小
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
            //设置子View的左右边距
            layoutParams.setMargins(10, 0, 10, 0);
            //对子View的参数赋值
            imageView.setLayoutParams(layoutParams);
            if (i == num) {
                //选中状态
                imageView.setEnabled(true);
            } else {
                //非选中状态
                imageView.setEnabled(false);
            }

            if (list.get(num).getTag() == 1) {
                locker_pay.setVisibility(View.VISIBLE);
            } else {
                locker_pay.setVisibility(View.GONE);
            }

            mlb = list.get(num);
            //将设置上去的输入添加到点的容器里面
            get_vpll.addView(imageView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updata();
        } else {
            ScanQrLockerActivity.setLogin(8);
            save_llb = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        ScanQrLockerActivity.setLogin(8);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get;
    }

}
