/*
 * Drives the 'me' screen. Each public method first checks that a view is attached, then subscribes
 * to the matching MainMeModel Flowable through RxScheduler.Flo_io_main and the view's
 * bindAutoDispose. It turns the BaseResponse into view callbacks or a short toast, with status 0
 * meaning success. Loading user info also starts an NFC lookup, so UserInfo and a searchNfc
 * callback come from two independent requests in no fixed order.
 */
package com.qualemex.sport.ui.main.presenter;

import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.SearchNfcBean;
import com.qualemex.sport.ui.main.contract.MainMeContract;
import com.qualemex.sport.ui.main.model.MainMeModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

public class MainMePresenter extends BasePresenter<MainMeContract.View> implements MainMeContract.Presenter{
    /**
     * Created once per presenter and shared by all three request methods.
     */
    private MainMeContract.Model model = new MainMeModel();


    /**
     * Each outcome calls finishRefresh: success, a non-zero status that toasts the server msg, and
     * an error that toasts AppUtils.getErrorMessage. Only status 0 passes data to the view.
     */
    @Override
    public void getUserInfo(String useID, RefreshLayout refreshLayout) {
        // With no view attached, the method returns before either request, so refreshLayout and
        // the NFC lookup are left untouched.
        if (!isViewAttached()) {
            return;
        }
        model.getUserInfo(useID)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<LoginUserBean>>() {
                    @Override
                    public void accept(BaseResponse<LoginUserBean> response) throws Exception {
                        if(response.status == 0){
                            mView.UserInfo(response.data);
                            refreshLayout.finishRefresh();
                        }else{
                            T.showShort(response.msg);
                            refreshLayout.finishRefresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        refreshLayout.finishRefresh();
                    }
                });
        // Starts right after subscribing rather than after user info arrives, so the two requests
        // run independently. searchNfc repeats the attachment check.
        searchNfc(useID);
    }
    /**
     * Reports the outcome as a code. Status 0 gives login(0) followed by userCheck with the data,
     * any other status gives login(1), and a thrown error gives login(0) without userCheck. No
     * path shows a toast.
     */
    @Override
    public void getLogin(String name, String psw, String regId, int type) {
        if (!isViewAttached()) {
            return;
        }
        model.getLogin(name,psw,regId,type)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<LoginBean>>() {
                    @Override
                    public void accept(BaseResponse<LoginBean> r) throws Exception {
                        if(r.status == 0){
                            mView.login(0);
                            mView.userCheck(r.data);
                        }else{
                            mView.login(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable){
                        mView.login(0);
                    }
                });
    }
    /**
     * Only status 0 with non-null data reaches searchNfcOk, so the view never receives null. A
     * non-zero status, null data and a request error all end in searchNfcNo.
     */
    @Override
    public void searchNfc(String useID) {
        if (!isViewAttached()) {
            return;
        }
        model.searchNfc(useID)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<SearchNfcBean>>() {
                    @Override
                    public void accept(BaseResponse<SearchNfcBean> r) throws Exception {
                        if(r.status == 0){
                            if(r.data == null){
                                mView.searchNfcNo();
                            }else{
                                mView.searchNfcOk(r.data);
                            }

                        }else{
                            mView.searchNfcNo();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.searchNfcNo();
                    }
                });
    }
}
