/*
 * Presenter for the discovery screen that binds a discovery view through BasePresenter and holds a
 * MainDiscoveryModel, but declares no request methods.
 */
package com.qualemex.sport.ui.main.presenter;

import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.ui.main.contract.MainDiscoveryContract;
import com.qualemex.sport.ui.main.model.MainDiscoveryModel;

public class MainDiscoveryPresenter extends BasePresenter<MainDiscoveryContract.View> implements MainDiscoveryContract.Presenter {
    private MainDiscoveryContract.Model model = new MainDiscoveryModel();
}
