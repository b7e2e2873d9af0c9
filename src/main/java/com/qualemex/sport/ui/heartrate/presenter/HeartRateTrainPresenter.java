/*
 * Provides display helpers for a heart rate training screen: writing a heart rate and its section
 * label into two TextViews, running a one second alpha pulse on a view, and returning the current
 * time stamp or year. None of these helpers touch the model or the attached View; callers pass in
 * the context and widgets themselves.
 */
package com.qualemex.sport.ui.heartrate.presenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.ui.heartrate.contract.HeartRateTrainContract;
import com.qualemex.sport.ui.heartrate.model.HeartRateTrainModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HeartRateTrainPresenter extends BasePresenter<HeartRateTrainContract.View>
        implements HeartRateTrainContract.Presenter {

    private HeartRateTrainContract.Model model;

    public HeartRateTrainPresenter(){
        model=new HeartRateTrainModel();
    }

    /**
     * 更新中间心率显示
     *
     * @param textDisplay
     */
    public void updataTopView(Context context, TextView textDisplay,TextView sectionView, int heartRate) {
        textDisplay.setText(String.valueOf(heartRate));
        // Each range includes its upper bound: 50 or less gives t5, 51 to 65 gives t4, 66 to 79
        // gives t3, 80 to 90 gives t2, and anything above 90, such as 120, falls to t1.
        if (heartRate <= 50) {
            sectionView.setText(context.getResources().getString(R.string.heartrate_section_t5));
        } else if (heartRate > 50 && heartRate <= 65) {
            sectionView.setText(context.getResources().getString(R.string.heartrate_section_t4));
        } else if (heartRate > 65 && heartRate <= 79) {
            sectionView.setText(context.getResources().getString(R.string.heartrate_section_t3));
        } else if (heartRate > 79 && heartRate <= 90) {
            sectionView.setText(context.getResources().getString(R.string.heartrate_section_t2));
        } else {
            sectionView.setText(context.getResources().getString(R.string.heartrate_section_t1));
        }
    }

    /**
     * 创建动画
     *
     * @param heartBeat
     */
    public void Alpha(View heartBeat) {
        // Keyframes 0.5, 1.0, 1.0, 0.5 are spread over 1000 ms, so the view brightens, holds, then
        // dims back; each call creates and starts a new animator.
        ObjectAnimator object = ObjectAnimator.ofFloat(heartBeat, "alpha", 0.5f, 1.0f, 1.0f, 0.5f);
        object.setDuration(1000);
        object.start();
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public String getTime() {
        // Year, month, day, 24-hour hour, minute and second as zero-padded digits with no
        // separators, 14 characters in all, in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        return format.format(curDate);
    }

    /**
     * 获取当前年份
     *
     * @return
     */
    public int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

}
