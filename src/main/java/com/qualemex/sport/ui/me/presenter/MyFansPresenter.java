/*
 * Requests one page of fans through MyFansModel and reports it to the attached view, which also
 * receives the RefreshLayout. The page number decides which indicator is closed: page 1 ends a
 * refresh and any later page ends a load-more. A status other than 0 and a thrown error both call
 * the view's error callback first, then show a toast and close that same indicator.
 */
package com.qualemex.sport.ui.me.presenter;

import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.MyFansBean;
import com.qualemex.sport.ui.me.contract.MyFansContract;
import com.qualemex.sport.ui.me.model.MyFansModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

public class MyFansPresenter extends BasePresenter<MyFansContract.View> implements MyFansContract.Presenter {
    private MyFansContract.Model model = new MyFansModel();

    @Override
    public void getMyFans(String uId, int page, int pageSize, RefreshLayout refreshLayout) {
        if (!isViewAttached()){
            return;
        }
        model.getMyFans(uId, page, pageSize)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<MyFansBean>() {
                    @Override
                    public void accept(MyFansBean bean) throws Exception {
                        if (bean.getStatus() == 0){
                            mView.getList(bean, refreshLayout);
                            if (page == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                // Load-more ends for good once page is at or past the total page
                                // count in the response. Otherwise the footer is simply finished,
                                // so the next page can be requested. For example, page 4 of 4
                                // disables load-more.
                                if (page >= bean.getData().getTotalPage()){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        }else {
                            mView.error();
                            T.showShort(bean.getMsg());
                            // The indicator has to be closed on failure as well, or the refresh
                            // header or load-more footer would keep spinning.
                            if (page == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.error();
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
