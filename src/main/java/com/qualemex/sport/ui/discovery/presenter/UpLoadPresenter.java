/*
 * Sends a list of multipart image parts through UpLoadModel.uploadImage and reports either the
 * BaseResponse or the exception's message to the caller's RequestListener. The subscription is
 * bound with mView.bindAutoDispose(), so the isViewAttached guard must run first, because building
 * that binding uses mView.
 */
package com.qualemex.sport.ui.discovery.presenter;

import com.qualemex.sport.api.RequestListener;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.ui.discovery.contract.UpLoadContract;
import com.qualemex.sport.ui.discovery.model.UpLoadModel;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MultipartBody;

public class UpLoadPresenter extends BasePresenter<UpLoadContract.View> implements UpLoadContract.Presenter {

    private UpLoadContract.Model model = new UpLoadModel();

    @Override
    public void upLoadImage(List<MultipartBody.Part> partList, final RequestListener listener) {
        if (!isViewAttached()) return;
        model.uploadImage(partList).compose(RxScheduler.Flo_io_main()).as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        listener.onSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The raw Throwable.getMessage() is passed on, so onFailure can receive
                        // null.
                        listener.onFailure(throwable.getMessage());
                    }
                });
    }
}
