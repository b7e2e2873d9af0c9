/*
 * Presenter for the friend screen that pairs a friend view with a MainFriendModel through
 * BasePresenter and declares no request methods.
 */
package com.qualemex.sport.ui.main.presenter;

import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.ui.main.contract.MainFriendContract;
import com.qualemex.sport.ui.main.model.MainFriendModel;

public class MainFriendPresenter extends BasePresenter<MainFriendContract.View> implements MainFriendContract.Presenter{
    public MainFriendContract.Model model = new MainFriendModel();
}
