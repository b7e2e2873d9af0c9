/*
 * Sends the check, bind and unbind requests through HeartRateWallModel and reports each outcome to
 * the attached View. Each method returns early when no View is attached; otherwise it asks the
 * model for a Flowable, applies RxScheduler's Flo_io_main transformer, ties the subscription to
 * the View through bindAutoDispose, and handles the response or error. Check passes status and
 * message straight on, while bind and unbind branch on status 0 and pass other messages to
 * T.showShort.
 */
package com.qualemex.sport.ui.heartrate.presenter;

import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.ui.heartrate.contract.HeartRateWallContract;
import com.qualemex.sport.ui.heartrate.model.HeartRateWallModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;

import io.reactivex.functions.Consumer;

public class HeartRateWallPresenter extends BasePresenter<HeartRateWallContract.View>
        implements HeartRateWallContract.Presenter {

    /**
     * Package-private and set once in the constructor; all three request methods read it.
     */
    HeartRateWallContract.Model model;

    public HeartRateWallPresenter(){
        model=new HeartRateWallModel();
    }

    /**
     * 检测手环智能网络终端
     * @param deviceId
     * @param place
     * @param status
     */
    @Override
    public void hrwCheckUser(String deviceId, String place, int status) {
        // Without an attached View mView cannot be used, so no request is sent and the caller gets
        // no callback at all.
        if (!isViewAttached()) {
            return;
        }
        model
                .hrwCheckUser(deviceId, place, status)
                .compose(RxScheduler.<BaseResponse>Flo_io_main())
                .as(mView.<BaseResponse>bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(BaseResponse response) throws Exception {
                                   // No status check here: status and msg are passed on as
                                   // received and the View must interpret them; data is converted
                                   // to text with String.valueOf.
                                   mView.checkUser(response.status, response.msg, String.valueOf(response.data));
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures reuse the same callback with status 9999 and an empty
                                // third argument, so the View must handle 9999 as the error case.
                                mView.checkUser(9999, AppUtils.getErrorMessage(throwable), "");
                            }
                        });
    }

    /**
     * 实验胸带绑定设备号和灯带绑定设备号
     * @param deviceId
     * @param ledDeviceId
     * @param ackHeartType
     * @param comment
     */
    @Override
    public void hrwBindDevice(String deviceId, String ledDeviceId, int ackHeartType, String comment) {
        if (!isViewAttached()) {
            return;
        }
        model
                .hrwBindDevice(deviceId, ledDeviceId, ackHeartType, comment)
                .compose(RxScheduler.<BaseResponse>Flo_io_main())
                .as(mView.<BaseResponse>bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) throws Exception {
                                // Only status 0 counts as success; for any other status, such as
                                // 1, the View gets bindError and the server msg goes to
                                // T.showShort.
                                if (response.status == 0) {
                                    mView.bind();
                                } else {
                                    mView.bindError();
                                    T.showShort(response.msg);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors take the same path as a non-zero status, using the text
                                // from AppUtils.getErrorMessage.
                                mView.bindError();
                                T.showShort(AppUtils.getErrorMessage(throwable));
                            }
                        });
    }

    /**
     * 胸带和北风，断开连接
     * @param deviceId
     * @param monitorId
     * @param ackHeartType
     */
    @Override
    public void hrwUnBindDevice(String deviceId, String monitorId, int ackHeartType) {
        if (!isViewAttached()) {
            return;
        }
        model
                .hrwUnBindDevice(deviceId,monitorId,ackHeartType)
                .compose(RxScheduler.<BaseResponse>Flo_io_main())
                .as(mView.<BaseResponse>bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) throws Exception {
                                // Unlike bind, failure has no View callback: a non-zero status
                                // only hands msg to T.showShort, so the View hears nothing except
                                // unBind on success.
                                if (response.status == 0) {
                                   mView.unBind();
                                } else {
                                    T.showShort(response.msg);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                T.showShort(AppUtils.getErrorMessage(throwable));
                            }
                        });
    }

}
