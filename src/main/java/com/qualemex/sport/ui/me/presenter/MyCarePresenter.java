/*
 * Loads one page of the followed-users list through MyCareModel and hands the result to the
 * attached view. It also closes the pull-to-refresh or load-more indicator that started the
 * request. Page 1 counts as a refresh, and later pages count as load-more requests, whose end is
 * detected from the server's total page count. A nonzero status and a thrown error both show a
 * short toast, call the view's error callback and close the indicator.
 */
package com.qualemex.sport.ui.me.presenter;

import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.MeCareBean;
import com.qualemex.sport.ui.me.contract.MyCareContract;
import com.qualemex.sport.ui.me.model.MyCareModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

public class MyCarePresenter extends BasePresenter<MyCareContract.View> implements MyCareContract.Presenter {
    private MyCareContract.Model model = new MyCareModel();
    @Override
    public void getMyCare(String uId, int page, int pageSize,RefreshLayout refreshLayout) {
        // Without an attached view, mView could not be used in the callbacks, so the request is
        // not sent at all.
        if (!isViewAttached()){
            return;
        }
        // The subscription is routed through the view's AutoDispose converter, which ties its
        // disposal to the view.
        model.getMyCare(uId, page, pageSize)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<MeCareBean>() {
                    @Override
                    public void accept(MeCareBean bean) throws Exception {
                        if (bean.getStatus() == 0){
                            mView.getList(bean);

                            if (page == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                // When the page just loaded reaches the reported total, the footer
                                // shows no-more-data and further load-more is turned off. For
                                // example, with totalPage 3, page 3 stops paging while page 2
                                // keeps it on.
                                if (page >= bean.getData().getTotalPage()){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        }else {
                            T.showShort(bean.getMsg());

                            if (page == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            mView.error();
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
