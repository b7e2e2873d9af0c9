/*
 * Connects the discovery screens to DiscoveryModel. Each public method first checks that a view is
 * attached, then asks the model for a reactive stream, applies the RxScheduler.Flo_io_main
 * transformer and subscribes with two consumers. A success value goes unchanged to the caller's
 * RequestListener.onSuccess. An error becomes a string for onFailure: AppUtils.getErrorMessage
 * builds it in eight methods, and Throwable.getMessage in releaseDynamic, getReviewList,
 * getReplyList and upLoadVideo. The model instance is the only shared state, and no Disposable is
 * kept, so this class never cancels a request once it starts.
 */
package com.qualemex.sport.ui.discovery.presenter;

import com.qualemex.sport.api.RequestListener;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.ReplyListBean;
import com.qualemex.sport.bean.ReviewListBean;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.ui.discovery.contract.DiscoveryContract;
import com.qualemex.sport.ui.discovery.model.DiscoveryModel;
import com.qualemex.sport.utils.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MultipartBody;

public class DiscoveryPresenter extends BasePresenter<DiscoveryContract.View> implements DiscoveryContract.Presenter {

    /**
     * Created with the presenter and shared by every method, so all calls go through one
     * DiscoveryModel instance.
     */
    private DiscoveryContract.Model model = new DiscoveryModel();

    @Override
    public void getUserDynamic(int dynamicType, String userId, int page, int pageSize, String keyword,
                               int sortType, String startTime, String endTime, final RequestListener listener) {
        // If no view is attached, the method returns silently and the listener is never called, so
        // a caller waiting on the listener gets neither onSuccess nor onFailure.
        if (!isViewAttached()) return;
        // The model takes sortType before keyword, unlike this method's own parameter order.
        // Swapping these while editing would send the keyword where the sort code is expected, and
        // the int-versus-String types would not compile.
        model.getUserDynamic(dynamicType, userId, page, pageSize, sortType, keyword, startTime, endTime).compose(RxScheduler.Flo_io_main())
                .subscribe(new Consumer<UserDynamic>() {
                    @Override
                    public void accept(UserDynamic userDynamicBeans) throws Exception {
                        listener.onSuccess(userDynamicBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // AppUtils.getErrorMessage turns the Throwable into the text handed to the
                        // listener, so callers only ever see a string, never the exception.
                        listener.onFailure(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * 点赞
     *
     * @param userId
     * @param dynamicId
     * @param listener
     */
    @Override
    public void userPraise(String userId, int dynamicId, final RequestListener listener) {
        if (!isViewAttached()) return;
        // The whole BaseResponse is forwarded, so the caller must read its fields to tell whether
        // the server accepted the praise.
        model.userPraise(userId, dynamicId).compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<BaseResponse>() {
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

    /**
     * 关注
     *
     * @param userId
     * @param attentionUserId
     * @param listener
     */
    @Override
    public void userAttend(String userId, int attentionUserId, int type, final RequestListener listener) {
        if (!isViewAttached()) return;
        // type is passed straight to the model with no checks, so any value the caller gives
        // reaches the request unchanged.
        model.userAttend(userId, attentionUserId, type).compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<BaseResponse>() {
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
    public void releaseDynamic(String userId, String title, String content, String address, int categoryId,
                               int notes, int isReviewed, int isShared, String specialTags, List<MultipartBody.Part> partList, final RequestListener listener) {
        if (!isViewAttached()) return;
        // All ten values, including the list of multipart parts, go to the model in the same order
        // as this method's parameters. The caller is responsible for building each
        // MultipartBody.Part.
        model.releaseDynamic(userId, title, content, address, categoryId, notes, isReviewed, isShared, specialTags, partList)
                .compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                listener.onSuccess(baseResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Here the listener gets Throwable.getMessage() directly rather than
                // AppUtils.getErrorMessage, so the text can be null when the exception carries no
                // message.
                listener.onFailure(throwable.getMessage());
            }
        });
    }

    @Override
    public void getReviewList(int dynamicId, int page, int pageSize, final RequestListener listener) {
        if (!isViewAttached()) return;
        model.getReviewList(dynamicId, page, pageSize).compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<ReviewListBean>() {
            @Override
            public void accept(ReviewListBean reviewListBean) throws Exception {
                // Both branches forward the same bean, so an empty page reaches onSuccess exactly
                // like a full one. getData() is still called, so a null data list would throw
                // inside this consumer instead of reaching the listener.
                if (reviewListBean.getData().size() <= 0) {
                    listener.onSuccess(reviewListBean);
                } else {
                    listener.onSuccess(reviewListBean);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The raw exception message is passed on, which can be null.
                listener.onFailure(throwable.getMessage());
            }
        });
    }

    @Override
    public void getuserReview(int dynamicId, int userId, String content, final RequestListener listener) {
        if (!isViewAttached()) return;
        // content is sent along with dynamicId and userId, and the reply is a plain BaseResponse
        // rather than a list.
        model.getuserReview(dynamicId, userId, content)
                .compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<BaseResponse>() {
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
    public void userReRly(int reviewId, int userId, String content, int replyUserId, int dynamicId, final RequestListener listener) {
        if (!isViewAttached()) return;
        // Five values identify the reply: the review, the author, the text, the user being
        // answered and the dynamic. They reach the model in the same order as this method's
        // parameters.
        model.userReRly(reviewId, userId, content, replyUserId, dynamicId)
                .compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<BaseResponse>() {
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
    public void getReplyList(int reviewId, final RequestListener listener) {
        if (!isViewAttached()) return;
        model.getReplyList(reviewId).compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<ReplyListBean>() {
            @Override
            public void accept(ReplyListBean replyListBean) throws Exception {
                // As in getReviewList, an empty reply list and a non-empty one take the same path
                // to onSuccess.
                if (replyListBean.getData().size() <= 0) {
                    listener.onSuccess(replyListBean);
                } else {
                    listener.onSuccess(replyListBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listener.onFailure(throwable.getMessage());
            }
        });
    }

    @Override
    public void upLoadVideo(MultipartBody.Part part, final RequestListener listener) {
        if (!isViewAttached()) return;
        // Only one multipart part is sent here, while releaseDynamic sends a list.
        model.upLoadVideo(part).compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                listener.onSuccess(baseResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listener.onFailure(throwable.getMessage());
            }
        });
    }

    @Override
    public void getMyCollect(String userId, int page, int pageSize, final RequestListener listener) {
        if (!isViewAttached()) return;
        // The result is the same UserDynamic type that getUserDynamic returns, so a caller can
        // reuse the same list handling for saved items.
        model.getMyCollect(userId, page, pageSize).compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<UserDynamic>() {
            @Override
            public void accept(UserDynamic userDynamic) throws Exception {
                listener.onSuccess(userDynamic);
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
        // The whole BaseResponse reaches onSuccess, so the caller must inspect it to tell whether
        // the dynamic was actually deleted.
        model.deleteDynamic(dynamicId).compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<BaseResponse>() {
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
    public void userCollect(int dynamicId, String userId, int collectId, final RequestListener listener) {
        if (!isViewAttached()) return;
        // dynamicId, userId and collectId are forwarded in this order with no checks on their
        // values.
        model.userCollect(dynamicId, userId, collectId).compose(RxScheduler.Flo_io_main()).subscribe(new Consumer<BaseResponse>() {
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
