/*
 * Groups empty View, Presenter and Model interfaces; View only inherits BaseView, adding no
 * methods.
 */
package com.qualemex.sport.ui.heartrate.contract;

import com.qualemex.sport.base.BaseView;

public interface HeartRateTrainContract {

    //定义View需要实现的方法
    interface View extends BaseView {
    }

    //定义presenter中需要与View交互的方法
    interface Presenter {

    }

    //定义Model中需要与Presenter交互的方法
    interface Model {

    }
}
