/*
 * Drives the verification-code screen: it requests a code or an account change through
 * CheckNumModel and maps the typed digits onto a list of CheckNumInputBean cells. On status 0 it
 * starts a 60-second countdown shown in the TextView given to init. The countdown runs on its own
 * thread and shares the volatile time field with stopDownTime; each tick posts a Runnable to the
 * UI thread. init must run before startDownTime or any request that can succeed, since both use
 * activity and tv.
 */
package com.qualemex.sport.ui.login.presenter;

import android.app.Activity;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.CheckNumInputBean;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.ui.login.contract.CheckNumContract;
import com.qualemex.sport.ui.login.model.CheckNumModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CheckNumPresenter extends BasePresenter<CheckNumContract.View> implements CheckNumContract.Presenter{
    private CheckNumContract.Model model = new CheckNumModel();
    private Activity activity;
    /**
     * Label that also serves as the resend control: enabled with underlined text when idle,
     * disabled while the countdown runs.
     */
    private TextView tv;

    /**
     * Ends the countdown early: the thread's next decrement takes time to -1, which passes the <=0
     * check, restores the idle label and ends the thread, up to about a second later because the
     * thread may be sleeping.
     */
    public synchronized void stopDownTime() {
        time=0;
    }

    /**
     * Seconds left. The UI and countdown threads write it under the presenter's lock and read it
     * without the lock, so volatile keeps those reads current.
     */
    volatile int time;

    /**
     * Sets up the idle state: tv is enabled and shows the checknum_tv string, underlined and
     * colored, through Html.fromHtml.
     */
    public void init(Activity activity, TextView tv) {
        this.activity=activity;
        this.tv=tv;
        tv.setEnabled(true);
        String str="<u><font color=\"#FFBA22\">"+activity.getResources().getString(R.string.checknum_tv)+"</font></u>";
        tv.setText(Html.fromHtml(str));
    }

    public void startDownTime() {



        String code="";
        // AppUtils.getLanguage2 picks the order: true puts "60s" before the checknum_tv2 text,
        // false puts it after, with a space.
        if (AppUtils.getLanguage2(activity)){
            code="<font color=\"#FFBA22\">"+"60s"+"</font>"+
                    "<font color=\"#999999\">"+activity.getResources().getString(R.string.checknum_tv2)+"</font>";
        }else {
            code="<font color=\"#999999\">"+activity.getResources().getString(R.string.checknum_tv2)+"</font>"+
                    "<font color=\"#FFBA22\">"+" "+"60s"+"</font>";
        }
        tv.setText(Html.fromHtml(code));
        // Written under the same lock that the countdown thread uses for its decrements.
        synchronized (this) { time=60; }
        // Disabled so the label cannot be tapped again until the thread enables it.
        tv.setEnabled(false);
        Thread thread=new Thread(){
            @Override
            public void run() {
               while (true){
                   // Trace from 60: the first decrement runs at once, so 59 is posted, then 58 a
                   // second later, and so on; after the tick that posts 1 and its sleep, time
                   // reaches 0 and the idle label returns, about 59 seconds after start.
                   synchronized (CheckNumPresenter.this) { time--; }
                   if (time<=0){
                       // Views are updated through runOnUiThread because this loop runs on a
                       // background thread.
                       activity.runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               tv.setEnabled(true);
                               String str="<u><font color=\"#FFBA22\">"+activity.getResources().getString(R.string.checknum_tv)+"</font></u>";
                               tv.setText(Html.fromHtml(str));

                           }
                       });
                       return;
                   }
                   try {
                       activity.runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               // This Runnable reads time when it runs on the UI thread, so the
                               // text shows the value at that moment.
                               String code="";
                               if (AppUtils.getLanguage2(activity)){
                                 code  = "<font color=\"#FFBA22\">"+time+"s"+"</font><font color=\"#999999\">"+activity.getResources().getString(R.string.checknum_tv2)+"</font>";
                               }else {
                                   code  ="<font color=\"#999999\">"+activity.getResources().getString(R.string.checknum_tv2)+"</font><font color=\"#FFBA22\">"+time+"s"+"</font>";
                               }

                               tv.setText(Html.fromHtml(code));
                           }
                       });
                       // An interrupt is only printed, and the loop goes on to the next decrement.
                       sleep(1000);
                   } catch (InterruptedException e) {
                       e.printStackTrace();
                   }
               }
            }
        };
        thread.start();

    }

    /**
     * Resets the list to exactly four cells with no number; only the first cell has its input flag
     * set, which marks where the next digit goes.
     */
    public void initList(List<CheckNumInputBean> list) {
        list.clear();
        for (int i=0;i<4;i++){
            if (i==0){
                list.add(new CheckNumInputBean(null,true));
            }else {
                list.add(new CheckNumInputBean(null,false));
            }
        }
    }

    /**
     * Requires str to hold at most four decimal digits: a non-digit makes Integer.parseInt throw,
     * and a fifth character has no cell. Example "27": cells 0 and 1 get 2 and 7 with their flags
     * cleared, cell 2 is flagged and nextBt is disabled. With four digits no cell is flagged and
     * nextBt is enabled.
     */
    public void inputNum(String str, List<CheckNumInputBean> list, Button nextBt) {
        char[] ss = str.toCharArray();
        // The list is rebuilt from scratch on each call, so deleted digits need no separate
        // handling.
        initList(list);
        for (int i=0;i<ss.length;i++){
            list.get(i).setInputFlag(false);
            list.get(i).setNum(Integer.parseInt(String.valueOf(ss[i])));
        }
        if (ss.length!=4){
            nextBt.setEnabled(false);
            list.get(ss.length).setInputFlag(true);
        }else {
            nextBt.setEnabled(true);
        }

    }

    @Override
    public void getCheckCode(String account,String areaCode, int type) {
        if (!isViewAttached()) {
            return;
        }
        // Runs with RxScheduler's schedulers and is disposed through the view's bindAutoDispose.
        // Only status 0 starts the countdown and passes response.data to GetCode; any other status
        // shows response.msg, and a network error shows AppUtils.getErrorMessage.
        model.getCheckCode(account,areaCode,type)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        if (response.status==0){
                            startDownTime();
                            mView.GetCode(response.data);
                        }else {
                            T.showShort(response.msg);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(e));
                    }
                });
    }




    @Override
    public void changeAcount(String account, String areaCode, int type) {
        if (!isViewAttached()) {
            return;
        }
        // Follows the same flow as getCheckCode, except that success passes no data to the view.
        model.changeAcount(account,areaCode,type)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        if (response.status==0){

                            startDownTime();
                            mView.changeAcount();
                        }else {
                            T.showShort(response.msg);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(e));
                    }
                });
    }

    @Override
    public void threeLoginNoPwd(String openId, int type, String userName, String userMailBox,
                                String headImg, String sex, String birthDate, String country,
                                Integer zoneId) {
        if (!isViewAttached()) {
            return;
        }
        model.threeLoginNoPwd(openId,type,userName,userMailBox,
                headImg,sex,birthDate,country,zoneId)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<LoginBean>>() {
                    @Override
                    public void accept(BaseResponse<LoginBean> response) throws Exception {
                        // Here a non-zero status shows no message: it calls NoPwd, while status 0
                        // passes the LoginBean to HavePwd.
                        if (response.status==0){
                            mView.HavePwd(response.data);
                        }else {
                            mView.NoPwd();

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(e));
                    }
                });
    }
}
