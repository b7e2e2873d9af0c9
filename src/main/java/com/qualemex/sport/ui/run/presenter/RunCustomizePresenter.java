/*
 * Backs a list of user-defined runs: it pages the list, opens one entry's detail, deletes an entry
 * and checks an invitation code. Each of these is one model request whose answer goes to a view
 * callback or to a toast. The list and code checks read the current user id from SPUtils instead
 * of taking it as an argument. Paging also manages the supplied RefreshLayout: it closes it as a
 * refresh or as a load-more, and it shuts off load-more once the last page is reached. Each method
 * returns without a request when no view is attached.
 */
package com.qualemex.sport.ui.run.presenter;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.CustomizeInfoBean;
import com.qualemex.sport.bean.GetCustomizeListBean;
import com.qualemex.sport.ui.run.contract.RunCustomizeContract;
import com.qualemex.sport.ui.run.model.RunCustomizeModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

public class RunCustomizePresenter extends BasePresenter<RunCustomizeContract.View> implements RunCustomizeContract.Presenter {

    private RunCustomizeContract.Model model;

    public RunCustomizePresenter(){
        model = new RunCustomizeModel();
    }

    @Override
    public void getDefinedList(int page, int pageSize, int type, RefreshLayout mRefreshLayout) {

        if (!isViewAttached()){
            return;
        }

        // With no stored userId the request is sent as user "0".
        String user = SPUtils.getInstance().getString("userId", "0");
        model.getDefinedList(user, page, pageSize)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<GetCustomizeListBean>>() {
                    @Override
                    public void accept(BaseResponse<GetCustomizeListBean> listBeanBaseResponse) throws Exception {
                        if (listBeanBaseResponse.status == 0){
                            mView.getListOk(listBeanBaseResponse.data);
                            // type 1 marks a pull-to-refresh; any other value is handled as a
                            // load-more.
                            if (type == 1){
                                mRefreshLayout.finishRefresh();
                            }else {
                                // Example: when data.getPages() is 3, page 3 or higher ends
                                // loading in the no-more-data state and disables load-more, while
                                // page 2 just finishes loading. Nothing in this method turns
                                // load-more back on, including the refresh branch.
                                if (page >= listBeanBaseResponse.data.getPages()){
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    mRefreshLayout.setEnableLoadMore(false);
                                }else {
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                        }else {
                            T.showShort(listBeanBaseResponse.msg);
                            // Both failure paths call getListNo and still close the layout by
                            // type, so the view learns the load failed while the indicator still
                            // stops.
                            mView.getListNo();
                            if (type == 1){
                                mRefreshLayout.finishRefresh();
                            }else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.getListNo();
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        if (type == 1){
                            mRefreshLayout.finishRefresh();
                        }else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void getDefinedDetail(String defineId) {
        if (!isViewAttached()){
            return;
        }
        // On success the view receives the whole detail bean through jumpInfo; otherwise the only
        // feedback is a toast.
        model.getDefinedDetail(defineId)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<CustomizeInfoBean>>() {
                    @Override
                    public void accept(BaseResponse<CustomizeInfoBean> customizeInfoBeanBaseResponse) throws Exception {
                        if (customizeInfoBeanBaseResponse.status == 0) {
                            mView.jumpInfo(customizeInfoBeanBaseResponse.data);
                        }else {
                            T.showShort(customizeInfoBeanBaseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void deleteUserDefined(String userId, int position) {

        if (!isViewAttached()){
            return;
        }

        // Only the passed id goes to the server; position stays in the callback and is handed back
        // only on success, so the view learns which list position the deletion refers to.
        model.deleteUserDefined(userId)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {

                        if (baseResponse.status == 0){
                            mView.deleteOk(position);
                        }else {
                            T.showShort(baseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });

    }

    @Override
    public void checkOutInvitationCode(String invitationCode) {

        if (!isViewAttached()){
            return;
        }
        // The code is checked for the user stored in SPUtils, and "0" is used when none is stored.
        String user = SPUtils.getInstance().getString("userId", "0");
        model.checkOutInvitationCode(user, invitationCode)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.status == 0){
                            mView.ICodeOk();
                            // On success the toast text comes from the app's string resources; the
                            // server's msg is shown only on a non-zero status.
                            T.showShort(MainApplication.getInstance().getResources().getString(R.string.success));
                        }else {
                            T.showShort(baseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }
}
