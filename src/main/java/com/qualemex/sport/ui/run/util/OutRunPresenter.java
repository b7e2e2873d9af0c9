/*
 * Keeps the outdoor run state for RunMapActivity and turns start, pause and stop requests into
 * state changes or activity calls. It also receives GPS levels as a NotifyGps callback and
 * forwards them to the activity only when they change.
 */
package com.qualemex.sport.ui.run.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.qualemex.sport.ui.run.activity.RunMapActivity;

import static com.qualemex.sport.ui.run.util.Contants.COUNT_DOWN;
import static com.qualemex.sport.ui.run.util.Contants.PAUSE;
import static com.qualemex.sport.ui.run.util.Contants.RUN;
import static com.qualemex.sport.ui.run.util.Contants.WAIT_TO_START;

/**
 * 本类为OutRun页面的model层
 */

public class OutRunPresenter implements GPSListener.NotifyGps {
    private String TAG = OutRunPresenter.class.getName();
    private int timeS;
    private RunMapActivity iOutRunActivity;
    private boolean haventStop = false;
    private int runState = WAIT_TO_START;
    private int currentGpsLevel = -1;

    public OutRunPresenter(RunMapActivity iOutRunActivity) {
        this.iOutRunActivity = iOutRunActivity;
    }

    int index = 0;

    /**
     * 跑步的状态只能是几种，运行中 暂停 停止，不会出现停止下一刻又是开始的情况。
     */
    public void startOrPauseRun() {
        // The first start sits in COUNT_DOWN only while iOutRunActivity.startRun runs, then lands
        // in RUN. Later calls toggle between RUN and PAUSE.
        switch (runState) {
            case WAIT_TO_START:
                runState = COUNT_DOWN;
                haventStop = true;
                iOutRunActivity.startRun();
                runState = RUN;
                break;
            case PAUSE:
                runState = RUN;
                break;
            case RUN:
                runState = PAUSE;
                break;
            case COUNT_DOWN:
                break;
        }
    }

    public boolean isRunning() {
        return runState == RUN && haventStop;
    }


    public void stopRun() {
        // Below a distance of 50 the activity is asked to warn that the run is too short instead
        // of stopping it: 49 warns, 50 stops.
        if (iOutRunActivity.getDistance() < 50) {
            iOutRunActivity.alertToShort();
        } else {
            iOutRunActivity.stopRun();
        }
    }

    public int getCurrentRunTimes() {
        return timeS;
    }

    private SpannableStringBuilder builder;

    @Override
    public void notifyGPSStateChange(int level) {
        // Maps the incoming levels -1, 0 and 1 to GPS_LEVEL_1, 2 and 3 and passes other values
        // through unchanged. currentGpsLevel starts at -1 and no mapped level is -1, so the first
        // notification always reaches the activity.
        switch (level) {
            case -1:
                level = GPS_LEVEL_1;
                break;
            case 0:
                level = GPS_LEVEL_2;
                break;
            case 1:
                level = GPS_LEVEL_3;
                break;
        }
        if (this.currentGpsLevel != level) {
            iOutRunActivity.updateGpsLevel(level);
            currentGpsLevel = level;
        }
    }

    /**
     * Reuses one five-dot builder. It colours all five dots white, then colours the first level
     * dots red up to 2, yellow at 3 and green above 3. Each call adds two more spans to the shared
     * builder.
     */
    private SpannableStringBuilder converLevelToLevelStr(int level) {
        if (builder == null) {
            builder = new SpannableStringBuilder("●●●●●");
        }
        int color = Color.RED;
        if (level > 3) {
            color = Color.GREEN;
        } else if (level == 3) {
            color = Color.YELLOW;
        }

        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), 0, level, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
