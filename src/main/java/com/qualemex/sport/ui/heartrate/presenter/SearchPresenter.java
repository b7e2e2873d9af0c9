/*
 * Runs the auth and bind requests through SearchModel and maps each outcome onto the
 * SearchContract View. Both methods skip the request when no View is attached; otherwise they move
 * the Flowable through RxScheduler's Flo_io_main, bind it to the View with bindAutoDispose, and
 * treat status 0 as success.
 */
package com.qualemex.sport.ui.heartrate.presenter;

import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.ui.heartrate.contract.SearchContract;
import com.qualemex.sport.ui.heartrate.model.SearchModel;
import com.qualemex.sport.utils.AppUtils;

import io.reactivex.functions.Consumer;

public class SearchPresenter extends BasePresenter<SearchContract.View>
        implements SearchContract.Presenter {

    /**
     * Set once in the constructor to a SearchModel; both request methods read it.
     */
    private SearchContract.Model model;

    public SearchPresenter() {
        model = new SearchModel();
    }

    /**
     * 运动手环登陆
     *
     * @param accounts
     * @param deviceId
     * @param status
     */
    @Override
    public void hrdAuth(String accounts, String deviceId, int status) {
        // Returning here sends nothing and fires no callback, so a View attached later must call
        // again.
        if (!isViewAttached()) {
            return;
        }
        model
                .hrdAuth(accounts, deviceId, status)
                .compose(RxScheduler.<BaseResponse>Flo_io_main())
                .as(mView.<BaseResponse>bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(BaseResponse response) throws Exception {
                                   // Status 0 gives authOk; any other value, such as 1, passes the
                                   // server msg to authNo.
                                   if (response.status == 0) {
                                       mView.authOk();
                                   } else {
                                       mView.authNo(response.msg);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Request errors are reported like a rejected auth, through authNo
                                // with the AppUtils.getErrorMessage text.
                                mView.authNo(AppUtils.getErrorMessage(throwable));
                            }
                        });
    }

    /**
     * 绑定智能网络终端
     *
     * @param userId
     * @param place
     * @param uuid
     * @param phone
     * @param status
     */
    @Override
    public void bindNfc(String userId, String place, String uuid, String phone, int status) {
        if (!isViewAttached()) {
            return;
        }
        model
                .bindNfc(userId, place, uuid, phone, status)
                .compose(RxScheduler.<BaseResponse>Flo_io_main())
                .as(mView.<BaseResponse>bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(BaseResponse response) throws Exception {
                                   if (response.status == 0) {
                                       mView.bindOk();
                                   } else {
                                       // A failed bind reuses authNo rather than a bind-specific
                                       // callback, so the View's authNo must handle messages from
                                       // both steps.
                                       mView.authNo(response.msg);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // As in hrdAuth, errors also go to authNo.
                                mView.authNo(AppUtils.getErrorMessage(throwable));
                            }
                        });
    }

}
