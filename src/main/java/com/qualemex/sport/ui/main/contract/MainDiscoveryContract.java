/*
 * Declares empty Model, View and Presenter roles for the discovery screen's MVP wiring.
 */
package com.qualemex.sport.ui.main.contract;

import com.qualemex.sport.base.BaseView;

public interface MainDiscoveryContract {
    interface Model {

    }

    interface View extends BaseView {

    }

    interface Presenter {

    }
}
