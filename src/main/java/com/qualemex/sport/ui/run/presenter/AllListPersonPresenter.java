/*
 * Fetches one page of a ranking list through AllListPersonModel and hands it to the attached view,
 * tagged with the caller's type. The same type value decides how the supplied RefreshLayout is
 * closed: 1 ends a pull-to-refresh, and any other value ends a load-more. The layout is closed on
 * success, on a non-zero status and on a thrown error alike, so the indicator stops whichever way
 * the request settles.
 */
package com.qualemex.sport.ui.run.presenter;

import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.GetRankListBean;
import com.qualemex.sport.ui.run.contract.AllListPersonContract;
import com.qualemex.sport.ui.run.model.AllListPersonModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

public class AllListPersonPresenter extends BasePresenter<AllListPersonContract.View> implements AllListPersonContract.Presenter {

    private AllListPersonContract.Model model;

    public AllListPersonPresenter(){
        model = new AllListPersonModel();
    }

    @Override
    public void getAllList(String key, String time, int pageNo, int pageSize, int type, RefreshLayout mRefreshLayout) {
        // With no attached view the method returns before any request, and mRefreshLayout is left
        // untouched.
        if (!isViewAttached()){
            return;
        }
        model.getAllList(key, time, pageNo, pageSize)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<GetRankListBean>>() {
                    @Override
                    public void accept(BaseResponse<GetRankListBean> getRankListBeanBaseResponse) throws Exception {
                        // Status 0 counts as success; any other status only shows the server's msg
                        // as a toast.
                        if (getRankListBeanBaseResponse.status == 0){
                            // type is not sent to the server; it is echoed back so the view can
                            // tell which kind of load produced this page.
                            mView.getAllListOk(getRankListBeanBaseResponse.data,type);
                        }else {
                            T.showShort(getRankListBeanBaseResponse.msg);
                        }
                        if (type == 1){
                            mRefreshLayout.finishRefresh();
                        }else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        // Example: type 2 with a network failure toasts the mapped error text and
                        // calls finishLoadMore.
                        if (type == 1){
                            mRefreshLayout.finishRefresh();
                        }else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
