/*
 * Turns a list of recorded heart rates into two strings for the result page: a comma-joined list,
 * and the peak as a whole percentage of the user's maximum rate. Both methods read only their
 * arguments.
 */
package com.qualemex.sport.ui.heartrate.presenter;

import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.ui.heartrate.contract.HeartRateDataContract;
import com.qualemex.sport.ui.heartrate.model.HeartRateDataModel;

import java.util.List;

/**
 * 心率训练结果页：把训练中记录的心率整理成上传的格式。
 */
public class HeartRateDataPresenter extends BasePresenter<HeartRateDataContract.View>
        implements HeartRateDataContract.Presenter {

    private HeartRateDataContract.Model model;

    public HeartRateDataPresenter() {
        model = new HeartRateDataModel();
    }

    /**
     * 心率列表转成逗号分隔的字符串，例如 [90, 120, 135] 得到 "90,120,135"。null 或空列表得到 ""。
     */
    public String getHearts(List<Integer> hearts) {
        StringBuilder sb = new StringBuilder();
        if (hearts != null) {
            for (int i = 0; i < hearts.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                // A null entry is written as 0, so the output has one value per entry; for
                // example, [90, null] gives "90,0".
                sb.append(hearts.get(i) == null ? 0 : hearts.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * 最大心率百分比：训练中最高的心率占用户最大心率的百分比，取整。
     * 例如最高 171、最大心率 190 得到 "90"。没有心率或最大心率不大于 0 时得到 "0"。
     */
    public String getMaxHeartPercent(List<Integer> hearts, double maxHartRate) {
        int max = 0;
        if (hearts != null) {
            for (Integer h : hearts) {
                if (h != null && h > max) {
                    max = h;
                }
            }
        }
        // Checked after the scan but before dividing, so a zero maximum never yields Infinity or
        // NaN.
        if (maxHartRate <= 0) {
            return "0";
        }
        // The cast truncates rather than rounds: a peak of 170 against 190 is 89.47, which gives
        // "89".
        return String.valueOf((int) (max / maxHartRate * 100));
    }
}
