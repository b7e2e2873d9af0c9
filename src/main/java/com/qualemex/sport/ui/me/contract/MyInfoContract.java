/*
 * Only the view role has a member, upUserData; the model and presenter roles are empty.
 */
package com.qualemex.sport.ui.me.contract;

import com.qualemex.sport.base.BaseView;

/**我的资料界面
 */
public interface MyInfoContract {

    interface Model {
    }

    interface View extends BaseView {
        void upUserData(int type, String updata);
    }

    interface Presenter {

    }
}
