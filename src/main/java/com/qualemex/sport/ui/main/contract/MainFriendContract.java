/*
 * Declares empty Model, View and Presenter roles for the friend screen's MVP wiring.
 */
package com.qualemex.sport.ui.main.contract;

import com.qualemex.sport.base.BaseView;

public interface MainFriendContract {
    interface Model {

    }

    interface View extends BaseView {

    }

    interface Presenter {

    }
}
