/*
 * Lists the lockers at one device in a three-column grid under an image banner, and lets the user
 * open a locker from the grid. updata loads the lockers for deviceId and the stored userId and
 * refreshes the banner and the adapter. After a successful open it checks that the opened locker
 * is now held by this user before switching tabs through ScanQrLockerActivity.setTab. The adapter
 * calls back into saveLocker, which asks for confirmation and calls openLocker, and openLocker's
 * success calls updata with leixing 1. Requests are kept in disposables and cleared in
 * onDestroyView.
 */
package com.qualemex.sport.ui.other.scan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.scan.SaveLockerAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseFragment;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.SaveLockerBean;
import com.qualemex.sport.dialog.MyViewDialog;
import com.qualemex.sport.ui.other.scan.ScanQrLockerActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.GlideImageLoader;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SaveFragment extends BaseFragment implements SaveLockerAdapter.SaveLockerInter {
    @BindView(R.id.qrlockerbanner)
    Banner banner;
    @BindView(R.id.locker_rv)
    RecyclerView rv;
    /**
     * Shared with slAdapter, which is built on this same list; updata clears and refills it in
     * place.
     */
    private List<SaveLockerBean.DataBean.LockerListBean> lockerListBeans = new ArrayList<>();
    private SaveLockerAdapter slAdapter;
    private String deviceId;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @SuppressLint("ValidFragment")
    public SaveFragment(String deviceId) {
        this.deviceId = deviceId;
    }


    @Override
    protected void initView(View view) {
        slAdapter = new SaveLockerAdapter(getActivity(), lockerListBeans);
        // The adapter reports grid taps to saveLocker through setSli.
        slAdapter.setSli(this);
        GridLayoutManager ml = new GridLayoutManager(getActivity(), 3);
        rv.setLayoutManager(ml);
        rv.setFocusable(false);
        ml.setOrientation(GridLayoutManager.VERTICAL);
        rv.setAdapter(slAdapter);
        // First load with leixing 0, which only refreshes the grid and the banner.
        updata(0, null);
    }

    /**
     * 初始化banner
     */
    private void initBanner(String url) {
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);
        if (url == null || url.equals("")) {
            List<Integer> img = new ArrayList<>();
            img.add(R.drawable.run_banner_def);
            banner.setImages(img);
        } else {
            List<String> bannelist = new ArrayList<>();
            if (url.contains(",")) {
                String[] ss = url.split(",");
                for (int i = 0; i < ss.length; i++) {
                    bannelist.add(ss[i]);
                }
            } else {
                bannelist.add(url);
            }
            banner.setImages(bannelist);
        }
        //start
        banner.start();
    }


    /**
     * leixing 0 only refreshes. leixing 1 also looks for the locker whose number equals llb's. If
     * that locker's current uid matches the stored userId, it switches to tab 1 with llb;
     * otherwise it shows a wrong-user toast. llb is read only when leixing is 1.
     */
    public void updata(int leixing, SaveLockerBean.DataBean.LockerListBean llb) {
        ScanQrLockerActivity.setLogin(0);
        disposables.add(RetrofitClient.getInstance().getApi().saveLocker(deviceId, SPUtils.getInstance().getString("userId", "0"))
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SaveLockerBean>() {
                    @Override
                    public void accept(SaveLockerBean bean) throws Exception {
                        ScanQrLockerActivity.setLogin(8);
                        if (bean.getStatus() == 0) {
                            // The banner is rebuilt on every successful load; a failed status sets
                            // the default image instead.
                            initBanner(bean.getData().getBanneList());
                            lockerListBeans.clear();
                            //设置列表数据
                            for (int i = 0; i < bean.getData().getLockerList().size(); i++) {
                                lockerListBeans.add(bean.getData().getLockerList().get(i));
                                if (leixing == 1) {
                                    if (bean.getData().getLockerList().get(i).getLockerNum().equals(llb.getLockerNum())) {
                                        //开锁后成功
                                        if (bean.getData().getLockerList().get(i).getCurrentUid().equals(SPUtils.getInstance().getString("userId", "0"))) {
                                            ScanQrLockerActivity.setTab(1, llb);
                                        } else {
                                            //锁错了
                                            T.showShort(getResources().getString(R.string.locker_openerror_user));
                                        }
                                    }

                                }
                            }

                            // The head image URL is handed to the adapter before the redraw.
                            slAdapter.setUrl(bean.getData().getUserHeadImage());
                            slAdapter.notifyDataSetChanged();
                        } else {
                            //设置空banner
                            initBanner(null);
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

    @Override
    public void saveLocker(int restate, SaveLockerBean.DataBean.LockerListBean llb) {
        if (restate == 1) {
            T.showShort(getResources().getString(R.string.click_no));
        } else {
            MyViewDialog mvd = new MyViewDialog(getActivity());
            String left = getResources().getString(R.string.cancel);
            String right = getResources().getString(R.string.ok);
            if (llb.getLockerName() == null || llb.getLockerName().equals("")) {
                mvd.setTv(String.format(getResources().getString(R.string.locker_get_d_str1), llb.getLockerNum()), left, right);
            } else {
                mvd.setTv(String.format(getResources().getString(R.string.locker_get_d_str1), llb.getLockerName()), left, right);
            }

            mvd.setMvi(new MyViewDialog.MyViewInter() {
                @Override
                public void left() {
                    mvd.dismiss();
                }

                @Override
                public void right() {
                    mvd.dismiss();
                    openLocker(llb);
                }
            });
            mvd.show();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            String is_ok = data.getStringExtra("pay");
            SaveLockerBean.DataBean.LockerListBean llb = (SaveLockerBean.DataBean.LockerListBean) data.getSerializableExtra("llb");
            if (is_ok.equals("ok")) {
                ScanQrLockerActivity.setTab(1, llb);
            }

        }
    }

    /**
     * Opens llb at this fragment's device with mode 2. On status 0 it reloads with leixing 1 so
     * the new holder can be checked; otherwise it shows the returned message.
     */
    public void openLocker(SaveLockerBean.DataBean.LockerListBean llb) {
        ScanQrLockerActivity.setLogin(0);
        disposables.add(RetrofitClient.getInstance().getApi().openLocker(SPUtils.getInstance().getString("userId", "0"), deviceId, llb.getLockerName(), llb.getLockerNum(), 2)
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse bean) throws Exception {
                        ScanQrLockerActivity.setLogin(8);
                        if (bean.status == 0) {
                            updata(1, llb);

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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //显示了
            updata(0, null);
        } else {
            ScanQrLockerActivity.setLogin(8);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_save;
    }

}
