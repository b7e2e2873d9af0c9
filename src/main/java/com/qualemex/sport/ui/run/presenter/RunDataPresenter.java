/*
 * Adds no members; all of its behaviour comes from BasePresenter bound to RunDataContract.View.
 */
package com.qualemex.sport.ui.run.presenter;

import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.ui.run.contract.RunDataContract;

public class RunDataPresenter extends BasePresenter<RunDataContract.View> implements RunDataContract.Presenter {
}
