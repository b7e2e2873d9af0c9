/*
 * A comment panel for one dynamic item: it lists the item's comments with pull-to-refresh and
 * paging, and lets a logged-in user post a comment, reply to a comment, or reply to a reply.
 * initpl must run first to inflate the layout and wire the adapter, refresh and keyboard
 * listeners; showPl then picks the item and triggers a refresh that loads page one. btn2 and the
 * CommentAdapter reply callbacks set COMMENT_TYPE and the reply targets, then open a
 * SendTextDialog. Its send callback stores the text in sentStr and calls commentRequest, which
 * picks the endpoint by COMMENT_TYPE. A new comment reloads the whole list and reports the item to
 * the host through BackInter; a reply refetches only the replies of the comment at index num.
 */
package com.qualemex.sport.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.kevin.delegationadapter.DelegationAdapter;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.CommentAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.ReplyListBean;
import com.qualemex.sport.bean.ReviewListBean;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.dialog.SendTextDialog;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.soft.SoftKeyBoardListener;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PLView extends RelativeLayout implements CommentAdapter.ReplyListener, OnRefreshListener, OnLoadMoreListener,View.OnClickListener {
    /**
     * The dynamic whose comments are shown, set by showPl; onRefresh, onLoadMore and
     * commentRequest all dereference it, so showPl must run before any of them.
     */
    private UserDynamic.DataBean item;
    /**
     * Backing list handed to delegationAdapter2; it is cleared and refilled in place so the
     * adapter's item notifications and the num index refer to this same list.
     */
    private List<ReviewListBean.DataBean> list2 = new ArrayList<>();
    SmartRefreshLayout smartRefreshLayout;
    private DelegationAdapter delegationAdapter2;
    /**
     * Page index sent to the server: reset to 1 on refresh, incremented on load more and rolled
     * back if that load fails.
     */
    private int page;
    public int pageNumber = 10;
    /**
     * Index of item in the host's list, handed back unchanged in BackInter.backItem after a
     * successful top-level comment.
     */
    public int position2;

    RecyclerView comment_recycleview;
    private CommentAdapter commentAdapter;
    /**
     * Passed to LoginActivity as the "loginType" extra when a not-logged-in user tries to comment
     * or reply.
     */
    public String ActivityStr;
    /**
     * The composer dialog most recently opened; each composer action replaces it, the
     * keyboard-hide listener dismisses it, and success handlers reset its text to the hint.
     */
    SendTextDialog std;
    private ReviewListBean.DataBean reviewData;
    private ReviewListBean.DataBean.ReplyListBean reviewData2;
    private String sentStr;
    /**
     * Index in list2 of the comment being replied to; updataUserComment writes the refreshed
     * replies into that row.
     */
    private int num;
    private Context context;
    /**
     * Host callback; it must be set through setBackinter before btn2 succeeds or btn3 is tapped,
     * because both paths call it directly.
     */
    public BackInter backinter;
    public PLView(Context context) {
        super(context);
        this.context=context;
    }

    public PLView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public PLView(Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr -1, then stores the context again, which the three-argument
        // constructor already did.
        this(context, attrs, -1);
        this.context=context;
    }

    /**
     * Must be called once before showPl or any click, because every other method uses the views,
     * adapters and listeners created here; the activity is used only to watch the soft keyboard.
     */
    public void initpl(Activity activity,String s){
        // Passing this as the root attaches the inflated layout directly to this RelativeLayout.
        View view = View.inflate(context, R.layout.layout_pl, this);
        this.ActivityStr=s;
        smartRefreshLayout = view.findViewById(R.id.comment_refreshlayout);
        comment_recycleview = view.findViewById(R.id.comment_recycleview);

        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn3).setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        comment_recycleview.setLayoutManager(linearLayoutManager);

        delegationAdapter2 = new DelegationAdapter();
        commentAdapter = new CommentAdapter(context);
        commentAdapter.setReplyListener(this);

        delegationAdapter2.addDelegate(commentAdapter);
        comment_recycleview.setAdapter(delegationAdapter2);


        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        smartRefreshLayout.setRefreshHeader(new MRefreshHeader(context));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(context));
        // When the keyboard closes, the open composer is dismissed, so the dialog does not stay on
        // screen without the keyboard.
        softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                if (std!=null){
                    std.dismiss();
                }
            }
        });
    }
    private SoftKeyBoardListener softKeyBoardListener;
    public void setBackinter(BackInter backinter){
        this.backinter = backinter;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn2:
                // The login state is read from the stored "loginFlag" preference; an unset flag
                // counts as logged out, and only the login prompt is shown.
                boolean aBoolean = SPUtils.getInstance().getBoolean("loginFlag", false);
                if (!aBoolean) {
                    NoLoginDialog noLoginDialog = new NoLoginDialog(context);
                    noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("loginType",ActivityStr );
                            context.startActivity(intent);
                        }
                    });
                    noLoginDialog.show();
                    return;
                }
                // Type 1 makes commentRequest post a top-level comment on item rather than a
                // reply.
                COMMENT_TYPE=1;
                std = new SendTextDialog(context);
                std.setStDinter(new SendTextDialog.STDinter() {
                    @Override
                    public void send(String str) {
                        std.dismiss();
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the keyboard again after sending; it was force-shown when the
                        // composer opened, so this closes it.
                        inputMethodManager.toggleSoftInput(0, 0);
                        sentStr=str;
                        commentRequest();
                    }
                });
                std.showPopupWindow();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the keyboard up together with the popup so the user can type at once.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.btn3:
                // Asks the host to hide this panel.
                backinter.hide();
                break;
        }
    }

    /**
     * Switches the panel to a new item: it records its host position, resets to top-level
     * commenting and empties the list, then autoRefresh runs onRefresh to load page one.
     */
    public void showPl(int position,UserDynamic.DataBean item2) {
        position2=position;
        item =item2;
        COMMENT_TYPE=1;
        list2.clear();
        // Clearing first keeps the previous item's comments off screen while the new ones load.
        delegationAdapter2.setDataItems(list2);
        smartRefreshLayout.autoRefresh();

    }

    /**
     * Called back by CommentAdapter through ReplyListener with the tapped comment.
     */
    @Override
    public void commentHardDown(ReviewListBean.DataBean headLine) {
        // No profile is opened when the logged-in user is the commenter; otherwise
        // FriendInfoActivity gets the commenter's id as a string.
        if (SPUtils.getInstance().getBoolean("loginFlag", false)
                && String.valueOf(MainApplication.getInstance().getLub().getUserId()).equals(String.valueOf(headLine.getFromUserId()))){
            return;
        }
        Intent intent = new Intent(context, FriendInfoActivity.class);
        intent.putExtra("type","1");
        intent.putExtra("newtype","1");
        intent.putExtra("userId",headLine.getFromUserId()+"");
        context.startActivity(intent);
    }

    /**
     * 动态 评论 回复
     * @param position
     * @param headLine
     * @param num1
     */
    @Override
    public void replyContent(int position, ReviewListBean.DataBean headLine, int num1) {
        boolean aBoolean = SPUtils.getInstance().getBoolean("loginFlag", false);
        if (!aBoolean) {
            NoLoginDialog noLoginDialog = new NoLoginDialog(context);
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("loginType",ActivityStr );
                    context.startActivity(intent);
                }
            });
            noLoginDialog.show();
            return;
        }
        // Type 2 replies to a top-level comment; reviewData and num are kept so that
        // commentRequest and updataUserComment can use them after the dialog sends.
        COMMENT_TYPE=2;
        reviewData=headLine;
        num=num1;
        std = new SendTextDialog(context);
        std.setStDinter(new SendTextDialog.STDinter() {
            @Override
            public void send(String str) {
                std.dismiss();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, 0);
                sentStr=str;
                commentRequest();
            }
        });
        // Prefills the composer with the pl_hf string followed by the name of the comment's
        // author.
        std.setEt(getResources().getString(R.string.pl_hf) + headLine.getFromUserName());
        std.showPopupWindow();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
    /**
     * 动态 评论 回复 回复
     * @param replyListBean
     * @param position
     * @param num1
     */
    @Override
    public void secondCommentContent(ReviewListBean.DataBean.ReplyListBean replyListBean, ReviewListBean.DataBean position, int num1) {
        boolean aBoolean = SPUtils.getInstance().getBoolean("loginFlag", false);
        if (!aBoolean) {
            NoLoginDialog noLoginDialog = new NoLoginDialog(context);
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("loginType",ActivityStr );
                    context.startActivity(intent);
                }
            });
            noLoginDialog.show();
            return;
        }
        // Type 3 replies inside a comment's thread: reviewData supplies the message and comment
        // ids, and reviewData2 supplies only the user being answered.
        COMMENT_TYPE=3;
        reviewData2=replyListBean;
        reviewData=position;
        num=num1;
        std = new SendTextDialog(context);
        std.setStDinter(new SendTextDialog.STDinter() {
            @Override
            public void send(String str) {
                std.dismiss();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, 0);
                sentStr=str;
                commentRequest();
            }
        });
        std.setEt(getResources().getString(R.string.pl_hf) + replyListBean.getFromUserName());
        std.showPopupWindow();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, and setNoMoreData(false) turns loading more back on
        // after an earlier end of the list.
        page = 1;
        refreshLayout.setNoMoreData(false);
        RetrofitClient.getInstance().getApi().getReviewList(item.getId(),page,pageNumber)
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReviewListBean>() {
                    @Override
                    public void accept(ReviewListBean reviewListBean) throws Exception {
                        // The list is refilled in place, so the adapter keeps the same list object
                        // and the previous item's rows are dropped.
                        list2.clear();
                        list2.addAll(reviewListBean.getData());
                        delegationAdapter2.setDataItems(list2);
                        refreshLayout.finishRefresh();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        refreshLayout.finishRefresh(false);
                    }
                });

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; the error handler subtracts one again, so after
        // a failed load from page 2 to 3 the next attempt asks for page 3 again.
        page = page + 1;
        RetrofitClient.getInstance().getApi().getReviewList(item.getId(),page,pageNumber)
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReviewListBean>() {
                    @Override
                    public void accept(ReviewListBean reviewListBean) throws Exception {
                        // Old size before appending: with 10 rows and 10 new ones, rows 10 to 19
                        // are announced as inserted and the view scrolls to row 10, the first new
                        // comment.
                        int i = list2.size();
                        list2.addAll(reviewListBean.getData());
                        delegationAdapter2.notifyItemRangeInserted(i, list2.size() - i);
                        comment_recycleview.scrollToPosition(i);
                        refreshLayout.finishLoadMore();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        page = page - 1;
                        refreshLayout.finishLoadMore(false);
                    }
                });

    }
    /**
     * 1 posts a top-level comment, 2 replies to a comment and 3 replies to a reply; commentRequest
     * treats any value other than 1 or 2 as 3.
     */
    private int COMMENT_TYPE;
    /**
     * Sends sentStr through the endpoint chosen by COMMENT_TYPE; a non-zero status shows the
     * server's msg, and on any failure the list is left as it was.
     */
    private void commentRequest() {
        if (COMMENT_TYPE==1) {
            RetrofitClient.getInstance().getApi().getuserReview(MainApplication.getInstance().getLub().getUserId(), item.getId(), sentStr)
                    .compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            if (baseResponse.status == 0) {
                                std.setEt(getResources().getString(R.string.pl_et_hint));
                                // The local review count is raised and passed to the host through
                                // backItem, so the host row can show the new count while
                                // autoRefresh reloads this list from page 1.
                                item.setReviewCount(item.getReviewCount() + 1);
                                smartRefreshLayout.autoRefresh();
                                backinter.backItem(position2,item);
                            } else {
                                T.showShort(baseResponse.msg);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            T.showShort(AppUtils.getErrorMessage(throwable));

                        }
                    });
        }else if (COMMENT_TYPE==2){
            // Arguments are the current user's id, the comment's message id, the text, the comment
            // id and the comment author's id as the reply target.
            RetrofitClient.getInstance().getApi().userReRly(MainApplication.getInstance().getLub().getUserId(), reviewData.getMsgId(), sentStr,reviewData.getId(),reviewData.getFromUserId())
                    .compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            if (baseResponse.status == 0) {
                                std.setEt(getResources().getString(R.string.pl_et_hint));
                                // After a reply succeeds the mode returns to top-level commenting,
                                // and only the replied-to comment's row is reloaded.
                                COMMENT_TYPE=1;
                                updataUserComment();
                            } else {
                                T.showShort(baseResponse.msg);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            T.showShort(AppUtils.getErrorMessage(throwable));

                        }
                    });
        }else {
            // Same request as type 2 except that the reply target is the author of the reply in
            // reviewData2, while the thread is still the comment in reviewData.
            RetrofitClient.getInstance().getApi().userReRly(MainApplication.getInstance().getLub().getUserId(), reviewData.getMsgId(), sentStr,reviewData.getId(),reviewData2.getFromUserId())
                    .compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            if (baseResponse.status == 0) {
                                std.setEt(getResources().getString(R.string.pl_et_hint));
                                COMMENT_TYPE=1;
                                updataUserComment();
                            } else {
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
    /**
     * Fetches the current replies of reviewData and stores them on the list2 row at num, then
     * notifyItemChanged redraws only that row; this relies on num still pointing at the same
     * comment.
     */
    public void updataUserComment(){
        RetrofitClient.getInstance().getApi().getReplyList(reviewData.getId())
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReplyListBean>() {
                    @Override
                    public void accept(ReplyListBean baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            list2.get(num).setReplyList(baseResponse.getData());
                            delegationAdapter2.notifyItemChanged(num);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored here, so the row keeps the replies it showed before.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Implemented by the host: backItem gets position2 and the updated item after a top-level
     * comment, and hide is called when btn3 is tapped.
     */
    public interface BackInter{
        void backItem(int position, UserDynamic.DataBean item);
        void hide();
    }

}
