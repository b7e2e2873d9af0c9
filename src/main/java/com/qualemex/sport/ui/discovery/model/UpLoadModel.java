/*
 * Uploads a list of multipart image parts by forwarding them unchanged to the API from the
 * RetrofitClient singleton and returning its Flowable.
 */
package com.qualemex.sport.ui.discovery.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.ui.discovery.contract.UpLoadContract;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public class UpLoadModel implements UpLoadContract.Model {
    @Override
    public Flowable<BaseResponse> uploadImage(List<MultipartBody.Part> files) {
        return RetrofitClient.getInstance().getApi().uploadImage(files);
    }
}
