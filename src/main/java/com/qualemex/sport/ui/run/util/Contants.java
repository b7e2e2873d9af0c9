/*
 * Holds the shared codes of the run screens: intent extra keys, user-profile field codes,
 * statistics scope strings, run states and run modes. OutRunPresenter switches on WAIT_TO_START,
 * PAUSE, RUN and COUNT_DOWN, so the state values 0 to 4 must stay distinct.
 */
package com.qualemex.sport.ui.run.util;

public class Contants {
    public static final String INTENT_KEY_CUSTOM_VAL = "customVal";
    public static final String INTENT_KEY_MODE = "mode";
    public static final int SET_USER_NAME = 1;
    public static final int SET_USER_SEX = 2;
    public static final int SET_USER_AGE = 3;
    public static final String SET_USER_INPUT = "input";
    public static final String SET_USER_TYPE = "type";

    public static final String SCOP_DAY="day";
    public static final String SCOP_WEEK="week";
    public static final String SCOP_MONTH="month";
    /**
     * 没有开始跑步时的状态
     */
    public static final int WAIT_TO_START = 0;
    /**
     * 跑步暂停
     */
    public static final int PAUSE = 1;

    /**
     * DEF_MODE is -1, outside the mode codes 1 to 12. Codes 1 to 7 carry DISTANCE in their names
     * and codes 8 to 12 carry TIME.
     */
    public static final int DEF_MODE = -1;
    public static final int RUN_MODE_DISTANCE_1 = 1;
    public static final int RUN_MODE_DISTANCE_3 = 2;
    public static final int RUN_MODE_DISTANCE_5 = 3;
    public static final int RUN_MODE_DISTANCE_10 = 4;
    public static final int RUN_MODE_DISTANCE_MA_1 = 5;
    public static final int RUN_MODE_DISTANCE_MA_2 = 6;
    public static final int RUN_MODE_DISTANCE_CUSTOM = 7;
    public static final int RUN_MODE_TIME_10 = 8;
    public static final int RUN_MODE_TIME_30 = 9;
    public static final int RUN_MODE_TIME_60 = 10;
    public static final int RUN_MODE_TIME_120 = 11;
    public static final int RUN_MODE_TIME_CUSTOM = 12;

    public static final int DEF_RUN_TARGET = 3;

    public static final int TYPE_RUN = 0;
    public static final int TYPE_STEP = 1;
    public static final int DEF_STEP_TARGET = 5000;
    /**
     * 跑步状态
     */
    public static final int RUN = 2;
    /**
     * 跑步停止
     */
    public static final int STOP = 3;
    /**
     * OutRunPresenter holds COUNT_DOWN only for the span of its startRun call, and it ignores
     * start or pause requests while in this state.
     */
    public static final int COUNT_DOWN = 4;
}
