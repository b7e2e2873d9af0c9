/*
 * Runs the opening screen: it fetches the app configuration and drives a countdown thread that
 * reports each remaining second to the view and calls jumpOk at zero. startJumpT and stopJumpT
 * share num and the volatile jumpFlag with that thread.
 */
package com.qualemex.sport.ui.login.presenter;

import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.AppConfigBean;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.ui.login.contract.OpenContract;
import com.qualemex.sport.ui.login.model.OpenModel;

import io.reactivex.functions.Consumer;

public class OpenPresenter extends BasePresenter<OpenContract.View> implements OpenContract.Presenter{
    private OpenContract.Model model = new OpenModel();

    /**
     * Seconds left; stays 5 until startJumpT overwrites it.
     */
    private int num=5;

    private volatile boolean jumpFlag=false;

    /**
     * The thread sees the flag at its next loop check, after any sleep in progress and one more
     * decrement, and then ends without calling jumpOk.
     */
    public void stopJumpT() {
        jumpFlag=true;
    }
    
    /**
     * Each call starts a new JumpThread that reads and decrements this same num.
     */
    public void startJumpT(int num) {
        this.num=num;
        jumpFlag=false;
        new JumpThread().start();
    }
    
    class JumpThread extends Thread{
        @Override
        public void run() {
            // Example from 3: JumpNum(3), then JumpNum(2) and JumpNum(1) a second apart, and
            // jumpOk about three seconds after start. If mView is null, the thread ends without
            // any callback.
            while (!jumpFlag){
                if (mView ==null){
                    return;
                }
                if (num<=0){
                    mView.jumpOk();
                    return;
                }
                mView.JumpNum(num);
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                num--;
            }
        }
    }

    @Override
    public void getResource() {
        if (!isViewAttached()) {
            return;
        }
        model.getResource()
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<AppConfigBean>>() {
                    @Override
                    public void accept(BaseResponse<AppConfigBean> response) throws Exception {

                        // A non-zero status and a request error both pass null to GetConfig, so
                        // the view gets GetConfig on every path and must handle null.
                        if (response.status==0){
                            mView.GetConfig(response.data);
                        }else {
                            mView.GetConfig(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.GetConfig(null);
                    }
                });
    }


}
