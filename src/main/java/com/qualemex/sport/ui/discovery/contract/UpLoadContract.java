/*
 * Contract for uploading a list of images as multipart parts. The Model returns a Flowable of
 * BaseResponse, and the Presenter reports the result through a RequestListener instead.
 */
package com.qualemex.sport.ui.discovery.contract;

import com.qualemex.sport.api.RequestListener;
import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public interface UpLoadContract {

    interface View extends BaseView {

    }

    interface Model {
        Flowable<BaseResponse> uploadImage(List<MultipartBody.Part> photos);

    }

    interface Presenter {
        /**
         * Named upLoadImage, while the Model method is named uploadImage.
         */
        void upLoadImage(List<MultipartBody.Part> photos, RequestListener listener);
    }

}
