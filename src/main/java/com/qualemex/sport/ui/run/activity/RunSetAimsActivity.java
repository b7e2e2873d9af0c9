/*
 * Lets the user pick a running goal on a ruler and saves it to the server and to local
 * preferences. initView reads the current goal from the "aimsNum" extra, shows it divided by 1000
 * in tv and on the ruler, and keeps tv in step with the ruler while it scrolls. tv's text is the
 * value setAims sends. On success the local copy is stored as 1000 times that value, the same
 * scale the extra arrives in: "25000" shows as 25, and saving 30 stores "30000".
 */
package com.qualemex.sport.ui.run.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.rulerview.RulerView;

import io.reactivex.functions.Consumer;

public class RunSetAimsActivity extends BaseActivity {
    @BindView(R.id.run_tiprl)
    RelativeLayout runTipRl;
    @BindView(R.id.runsetaime_numtv)
    TextView tv;
    @BindView(R.id.ruler)
    RulerView rv;
    @BindView(R.id.topview)
    View topView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_runsetaims;
    }

    @Override
    public void initView() {
        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        // The extra must be a numeric string; the quotient is truncated, e.g. "25500" becomes 25.
        int currentValue = (int) (Double.valueOf(getIntent().getStringExtra("aimsNum")) / 1000);
        tv.setText(currentValue + "");
        rv.setCurrentValue(currentValue);
        rv.setScrollingListener(new RulerView.OnRulerViewScrollListener<String>() {
            @Override
            public void onScrollingStarted(RulerView rulerView) {

            }

            @Override
            public void onScrollingFinished(RulerView rulerView) {

            }

            @Override
            public void onChanged(RulerView view, String oldValue, String newValue) {
                // setAims reads tv, not the ruler, so the text shown here is what gets saved.
                tv.setText(String.valueOf(newValue));
            }
        });

        // Scale the tip background (968 x 1257) to the screen width
        float baseW = AppUtils.getW(this) / 1.1538461F;
        // W / (W / baseW) equals baseW apart from float rounding, so areaW is baseW truncated to
        // int.
        int areaW = (int) (AppUtils.getW(this) / (AppUtils.getW(this) / baseW));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) runTipRl.getLayoutParams();
        // Keeps the 968:1257 aspect; with areaW 936, the height is 1257 / (968 / 936) ≈ 1215.
        params.height = (int) (1257.0F / (968.0F / areaW));//高度大小
        params.width = areaW;//宽度大小
        runTipRl.setLayoutParams(params);

    }

    @OnClick({R.id.setaims_back, R.id.setaims_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.setaims_back:
                finish();
                break;
            case R.id.setaims_save:
                setAims();
                break;
        }
    }

    public void setAims() {
        // Falls back to "0" when no user id is stored.
        String userId = SPUtils.getInstance().getString("userId", "0");
        RetrofitClient.getInstance().getApi().upDataGoalDis(userId, tv.getText().toString())
                .compose(RxScheduler.Flo_io_main())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(BaseResponse baseResponse) throws Exception {
                                   if (baseResponse.status == 0) {
                                       // The local preference changes only after the server
                                       // accepts the goal; RunSettingActivity reads "runAimsNum"
                                       // again when it resumes. After storing it, an Event with
                                       // code 39 is posted on the event bus and the screen closes.
                                       SPUtils.getInstance().setString("runAimsNum", "" + Integer.parseInt(tv.getText().toString()) * 1000);
                                       EventBusUtil.sendEvent(new Event<>(39, "", -1));
                                       finish();
                                   } else {
                                       T.showShort(baseResponse.msg);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   T.showShort(AppUtils.getErrorMessage(throwable));
                               }
                           }
                );
    }
}
