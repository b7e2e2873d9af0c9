/*
 * Serves a user-centred discovery screen through UserDiscoveryModel. Each method checks that the
 * view is attached, applies RxScheduler.Flo_io_main, binds the stream with mView.bindAutoDispose()
 * and subscribes. Results go unchanged to RequestListener.onSuccess, and every error is turned
 * into text by AppUtils.getErrorMessage before onFailure. Compared with DiscoveryPresenter,
 * getUserDynamic here takes no startTime or endTime, and getUserInfo adds a lookup that returns a
 * DiscoveryUserBean.
 */
package com.qualemex.sport.ui.discovery.presenter;

import com.qualemex.sport.api.RequestListener;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.DiscoveryUserBean;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.ui.discovery.contract.UserDiscovertContract;
import com.qualemex.sport.ui.discovery.model.UserDiscoveryModel;
import com.qualemex.sport.utils.AppUtils;

import io.reactivex.functions.Consumer;

public class UserDiscoveryPresenter extends BasePresenter<UserDiscovertContract.View> implements UserDiscovertContract.Presenter {

    /**
     * One UserDiscoveryModel per presenter, used by every method.
     */
    private UserDiscovertContract.Model model = new UserDiscoveryModel();

    @Override
    public void getUserDynamic(int dynamicType, String userId, int page, int pageSize,
                               String keyword, int sortType, final RequestListener listener) {
        // mView is dereferenced later in the chain to build the binding, so this guard must come
        // before the call. When it fails, the listener is never invoked.
        if (!isViewAttached()) return;
        // sortType is passed to the model ahead of keyword, which is the reverse of this method's
        // parameter order.
        model.getUserDynamic(dynamicType, userId, page, pageSize, sortType, keyword)
                .compose(RxScheduler.Flo_io_main()).as(mView.bindAutoDispose())
                .subscribe(new Consumer<UserDynamic>() {
                    @Override
                    public void accept(UserDynamic userDynamicBeans) throws Exception {
                        // Both branches forward the same bean, so an empty page reaches onSuccess
                        // like a full one. getData() is still evaluated, so a null list throws
                        // here instead of reaching the listener.
                        if (userDynamicBeans.getData().size() <= 0) {
                            listener.onSuccess(userDynamicBeans);
                        } else {
                            listener.onSuccess(userDynamicBeans);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onFailure(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void userPraise(String userId, int dynamicId, final RequestListener listener) {
        if (!isViewAttached()) return;
        model.userPraise(userId, dynamicId).compose(RxScheduler.Flo_io_main()).as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        listener.onSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onFailure(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void userAttend(String userId, int attentionUserId, int type, final RequestListener listener) {
        if (!isViewAttached()) return;
        model.userAttend(userId, attentionUserId, type).compose(RxScheduler.Flo_io_main()).as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        listener.onSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onFailure(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void getUserInfo(int userId, int followUserId, final RequestListener listener) {
        if (!isViewAttached()) return;
        // Unlike userPraise and userAttend, userId is an int here, and followUserId is passed
        // alongside it to the model.
        model.getUserInfo(userId, followUserId).compose(RxScheduler.Flo_io_main()).as(mView.bindAutoDispose())
                .subscribe(new Consumer<DiscoveryUserBean>() {
                    @Override
                    public void accept(DiscoveryUserBean bean) throws Exception {
                        listener.onSuccess(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onFailure(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void deleteDynamic(int dynamicId, final RequestListener listener) {
        if (!isViewAttached()) return;
        // This does the same work as DiscoveryPresenter.deleteDynamic, except that the
        // subscription goes through mView.bindAutoDispose().
        model.deleteDynamic(dynamicId).compose(RxScheduler.Flo_io_main()).as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        listener.onSuccess(baseResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onFailure(AppUtils.getErrorMessage(throwable));
                    }
                });
    }


}
