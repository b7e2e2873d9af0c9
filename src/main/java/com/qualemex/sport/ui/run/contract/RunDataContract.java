/*
 * Declares empty model, view and presenter roles for run data; the view still inherits BaseView.
 */
package com.qualemex.sport.ui.run.contract;

import com.qualemex.sport.base.BaseView;

public interface RunDataContract {
    interface Model {

    }

    interface View extends BaseView {

    }

    interface Presenter {

    }
}
