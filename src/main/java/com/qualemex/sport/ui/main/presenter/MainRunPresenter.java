/*
 * Presenter for the run screen, combining network requests with direct UI formatting. Its request
 * methods check that a view is attached, subscribe to MainRunModel Flowables via
 * RxScheduler.Flo_io_main and bindAutoDispose, and route status 0 results to the view; otherwise
 * they toast the server message or error text. Among the helpers, init must store the Banner
 * before initBanner uses it, and showHeart maps a heart rate to a level and animation through
 * upZDH. The Spanned builders produce two-colour HTML text, and two dialogs report back through
 * mView.reConnectMapRun.
 */
package com.qualemex.sport.ui.main.presenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.NewMainRunBean;
import com.qualemex.sport.bean.RunIndexBean;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.dialog.BaseDialog;
import com.qualemex.sport.ui.main.contract.MainRunContract;
import com.qualemex.sport.ui.main.model.MainRunModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.GlideImageLoader;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.HeartProcess;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MainRunPresenter extends BasePresenter<MainRunContract.View> implements MainRunContract.Presenter {
    /**
     * Set only by init. initBanner dereferences it, so calling initBanner first throws
     * NullPointerException.
     */
    private Banner banner;
    /**
     * Single-image fallback list used when no banner URLs are supplied.
     */
    private List<Integer> defBanner = new ArrayList<>();
    private MainRunContract.Model model = new MainRunModel();
    /**
     * The one heart animation currently running, or null. upZDH replaces it and upZDHStop clears
     * it.
     */
    AnimationDrawable heartDrawable;

    public void init(Banner banner){
        this.banner = banner;
    }

    /**
     * Reconfigures and restarts the banner on every call: Glide image loading, centred circle
     * indicators, autoplay and a delay time of 5000. A null or empty img list shows the
     * placeholder drawable instead of URLs.
     */
    public void initBanner(List<String> img){

        // The placeholder is added only once, and defBanner is never cleared.
        if (defBanner.isEmpty()) defBanner.add(R.drawable.run_banner_def);

        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        if (img == null) {
            banner.setImages(defBanner);
        } else if (img.size() == 0) {
            banner.setImages(defBanner);
        } else {
            banner.setImages(img);
        }
        banner.start();
    }


    /**
     * Each outcome finishes the refresh. Only status 0 passes data to getRunIndex; otherwise the
     * server msg or the AppUtils.getErrorMessage text is toasted.
     */
    @Override
    public void runIndex(String useID, RefreshLayout refreshLayout) {
        if (!isViewAttached()) {
            return;
        }
        model.runIndex(useID)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<RunIndexBean>>() {
                    @Override
                    public void accept(BaseResponse<RunIndexBean> response) throws Exception {
                        if(response.status == 0){
                            mView.getRunIndex(response.data);
                            refreshLayout.finishRefresh();
                        }else{
                            T.showShort(response.msg);
                            refreshLayout.finishRefresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Takes no refresh layout. Success calls mView.unBindNfc without data, and failures only
     * toast.
     */
    @Override
    public void unBindNfc(String useID,String nfcId,int type) {
        if (!isViewAttached()) {
            return;
        }
        model.unBindNfc(useID,nfcId,type)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        if(response.status == 0){
                            mView.unBindNfc();
                        }else{
                            T.showShort(response.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * Same flow as runIndex with getNewRunOk as the success callback. Here finishRefresh follows
     * the status branch, so both branches share one call.
     */
    @Override
    public void getNewRun(String useID, RefreshLayout refreshLayout) {
        if (!isViewAttached()) {
            return;
        }
        model.getNewRun(useID)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<NewMainRunBean>>() {
                    @Override
                    public void accept(BaseResponse<NewMainRunBean> response) throws Exception {
                        if(response.status == 0){
                            mView.getNewRunOk(response.data);
                        }else{
                            T.showShort(response.msg);
                        }
                        refreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Sets the progress to hr, then picks one of five bands with inclusive upper bounds: up to 50,
     * 51–65, 66–79, 80–90, and above 90. Each band sets a background, a HeartProcess level from 1
     * to 5, the matching upZDH animation and a section string, running from t5 at level 1 to t1 at
     * level 5. For example, hr 72 passes 65 < 72 <= 79 and gets level 3 with heartrate_section_t3.
     * Zero or negative values fall into level 1.
     */
    public void showHeart(RelativeLayout rl,TextView tv,int hr, HeartProcess hp, ImageView up){
        hp.setProgress(hr);
        if(hr<=50){
            rl.setBackgroundResource(R.drawable.shape_heart_leven2);
            hp.setLeven(1);
            upZDH(up,1);
            tv.setText(MainApplication.getInstance().getResources().getString(R.string.heartrate_section_t5));
        }else if(hr>50&&hr<=65){
            rl.setBackgroundResource(R.drawable.shape_heart_leven1);
            hp.setLeven(2);
            upZDH(up,2);
            tv.setText(MainApplication.getInstance().getResources().getString(R.string.heartrate_section_t4));
        }else if(hr>65&&hr<=79){
            rl.setBackgroundResource(R.drawable.shape_heart_leven3);
            hp.setLeven(3);
            upZDH(up,3);
            tv.setText(MainApplication.getInstance().getResources().getString(R.string.heartrate_section_t3));
        }else if(hr>79&&hr<=90){
            rl.setBackgroundResource(R.drawable.shape_heart_leven4);
            hp.setLeven(4);
            upZDH(up,4);
            tv.setText(MainApplication.getInstance().getResources().getString(R.string.heartrate_section_t2));
        }else {
            rl.setBackgroundResource(R.drawable.shape_heart_leven5);
            hp.setLeven(5);
            upZDH(up,5);
            tv.setText(MainApplication.getInstance().getResources().getString(R.string.heartrate_section_t1));
        }
    }

    /**
     * number must be non-null because equals is called on it. An empty number gives a single white
     * span holding the run_f_buttom_left label followed by no_connect. Otherwise the label stays
     * white and the number follows after a space in #ffba23, inserted into the HTML as is.
     */
    public Spanned getHeartTsTv(String number){
        Spanned s = Html.fromHtml((!number.equals("") ? (
                "<font color = '#ffffff'>" + MainApplication.getInstance().getResources().getString(R.string.run_f_buttom_left) +
                        "</font><font color = '#ffba23'> " + number + "" + "</font>") :
                ("<font color = '#ffffff'>" + MainApplication.getInstance().getResources().getString(R.string.run_f_buttom_left) + MainApplication.getInstance().getResources().getString(R.string.no_connect) + "</font>")));
        return s;
    }


    /**
     * Uses a Chinese sentence when AppUtils.getLanguage2 returns true and an English one
     * otherwise. month and days are highlighted in #ffba23 and the rest is white. For month '3'
     * and days '2' the English form reads 'Run 3 days this month, 2 days since the last run'.
     */
    public Spanned getRunTsTv1(Context context,String month,String days){
        Spanned s = Html.fromHtml((AppUtils.getLanguage2(context)?(
                "<font color = '#ffffff'>" + "本月跑步 " +
                        "</font><font color = '#ffba23'>" + month + "" +
                        "</font><font color = '#ffffff'> " + "天,距离上次跑步 " +
                        "</font><font color = '#ffba23'>" + days + "" +
                        "</font><font color = '#ffffff'> " + "天"+ "</font>"):
                ("<font color = '#ffffff'>" + "Run " +
                        "</font><font color = '#ffba23'>" + month + "" +
                        "</font><font color = '#ffffff'> " + "days this month,  " +
                        "</font><font color = '#ffba23'>" + days + "" +
                        "</font><font color = '#ffffff'> " + "days since the last run"+ "</font>")));
        return s;
    }

    /**
     * Same language switch as getRunTsTv1. For mileage '5.2' the English text reads 'The single
     * maximum mileage is 5.2 km this month', with 5.2 in #ffba23.
     */
    public Spanned getRunTsTv2(Context context,String mileage){
        Spanned s = Html.fromHtml((AppUtils.getLanguage2(context)?(
                "<font color = '#ffffff'>" + "本月单次最高里程 " + "</font><font color = '#ffba23'>" + mileage + "" + "</font><font color = '#ffffff'> " + "公里" + "</font>"):
                ("<font color = '#ffffff'>" + "The single maximum mileage is " + "</font><font color = '#ffba23'>" + mileage + "" + "</font><font color = '#ffffff'> " + "km this month" + "</font>")));
        return s;
    }

    /**
     * Stops and drops the running heart animation. A second call does nothing because the field is
     * already null.
     */
    public void upZDHStop(){
        if(heartDrawable!=null){
            heartDrawable.stop();
            heartDrawable = null;
        }
    }

    /**
     * Stops any previous animation first, so at most one heart animation per presenter is held.
     * state 1 and any unlisted value use leven2, state 2 uses leven1, and states 3 to 5 use the
     * level of the same number.
     */
    public void upZDH(ImageView up, int state){
        if(heartDrawable!=null){
            heartDrawable.stop();
            heartDrawable = null;
        }
        int t;
        switch (state) {
            case 1:
                t = R.drawable.zdh_heart_buttom_leven2;
                break;
            case 2:
                t = R.drawable.zdh_heart_buttom_leven1;
                break;
            case 3:
                t = R.drawable.zdh_heart_buttom_leven3;
                break;
            case 4:
                t = R.drawable.zdh_heart_buttom_leven4;
                break;
            case 5:
                t = R.drawable.zdh_heart_buttom_leven5;
                break;
            default:
                t = R.drawable.zdh_heart_buttom_leven2;
        }
        up.setBackgroundResource(t);
        // The cast requires the chosen drawable to be an AnimationDrawable; any other background
        // type throws ClassCastException here.
        heartDrawable = (AnimationDrawable) up.getBackground();
        heartDrawable.start();
    }

    /**
     * Deletes the stored map run data through DBManager before the dialog appears, so the data is
     * gone whatever the user does. The dialog shows run_kmshort with only the OK button, is made
     * non-cancelable, and both of its callbacks do nothing.
     */
    public void showNoUpDataDialog(Context context){
        DBManager.getInstance().deleteMapRunData();
        BaseDialog dialog = new BaseDialog(context);
        dialog.setTv(context.getResources().getString(R.string.run_kmshort));
        dialog.setOk(context.getResources().getString(R.string.ok));
        dialog.setNo("");
        dialog.getNo().setVisibility(View.GONE);
        dialog.setCancelable(false);
        dialog.setDbInter(new BaseDialog.DialogBaseInter() {
            @Override
            public void ok() {

            }

            @Override
            public void no() {

            }
        });
        dialog.show();
    }

    // type 1 hides the cancel button
    public void showDialog(Context context, String tv,String ok,String no,int type){
        // OK passes the caller's type to mView.reConnectMapRun while cancel always passes 2, so
        // the view can tell the two apart only when type is not 2.
        BaseDialog dialog = new BaseDialog(context);
        dialog.setTv(tv);
        dialog.setOk(ok);
        dialog.setNo(no);
        if(type==1){
            dialog.getNo().setVisibility(View.GONE);
        }else{
            dialog.getNo().setVisibility(View.VISIBLE);
        }

        dialog.setDbInter(new BaseDialog.DialogBaseInter() {
            @Override
            public void ok() {
                mView.reConnectMapRun(type);
            }

            @Override
            public void no() {
                mView.reConnectMapRun(2);
            }
        });
        dialog.show();
    }

    /**
     * Below API 23, every permission counts as granted. Otherwise the permission's app-op is noted
     * and MODE_IGNORED returns false; any other mode falls through to the runtime check, which
     * returns true only for PERMISSION_GRANTED.
     */
    public boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        int mod = AppOpsManagerCompat.noteProxyOp(context, AppOpsManagerCompat.permissionToOp(permission), context.getPackageName());
        if (mod == AppOpsManagerCompat.MODE_IGNORED) {
            return false;
        }
        int granted = ContextCompat.checkSelfPermission(context, permission);
        return granted == PackageManager.PERMISSION_GRANTED;
    }

}
