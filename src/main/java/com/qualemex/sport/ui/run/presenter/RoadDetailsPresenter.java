/*
 * Drives a road detail screen: it loads a road's details into the view, starts a run on a road and
 * creates a road house. Each of these is one model request whose result goes to a view callback or
 * to a toast. goToRunLine also keeps the locally stored run house id in step with the request: it
 * writes the new id before calling the server and writes back an earlier id if the call fails.
 * Each method returns without a request when no view is attached.
 */
package com.qualemex.sport.ui.run.presenter;

import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.GoToRunLineBean;
import com.qualemex.sport.bean.RoadDetailBean;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;
import com.qualemex.sport.ui.run.contract.RoadDetailsContract;
import com.qualemex.sport.ui.run.model.RoadDetailsModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

public class RoadDetailsPresenter extends BasePresenter<RoadDetailsContract.View> implements RoadDetailsContract.Presenter {

    private RoadDetailsContract.Model model;

    public RoadDetailsPresenter(){
        model = new RoadDetailsModel();
    }

    @Override
    public void roadDetail(String userId, String roadmapId, RefreshLayout mRefreshLayout) {

        if (!isViewAttached()){
            return;
        }

        model.roadDetail(userId, roadmapId)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<RoadDetailBean>>() {
                    @Override
                    public void accept(BaseResponse<RoadDetailBean> roadDetailBeanBaseResponse) throws Exception {
                        // The refresh layout is finished in both branches and in the error
                        // consumer, so one pull-to-refresh ends whichever way the request settles.
                        if (roadDetailBeanBaseResponse.status == 0 ){
                            mView.roadDetailOK(roadDetailBeanBaseResponse.data);
                            mRefreshLayout.finishRefresh();
                        }else {
                            T.showShort(roadDetailBeanBaseResponse.msg);
                            mRefreshLayout.finishRefresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void goToRunLine(String userId, String roadId, String type, String houseNum, String address, String password) {
        if (!isViewAttached()){
            return;
        }

        RunData itemData = DBManager.getInstance().getRunData();
        String thisHouseNum = "";
        // The stored id is read before the update below. A non-empty stored id is used in
        // preference to the houseNum argument.
        if (itemData != null && itemData.getHouseId() != null && !itemData.getHouseId().equals("")){
            thisHouseNum  = itemData.getHouseId();
        }else {
            thisHouseNum = houseNum;
        }
        // The new houseNum is stored before the request, so the stored id already matches this run
        // while the request is in flight.
        DBManager.getInstance().upRunHouseIdData(houseNum);
        // A separate final copy is needed because the callbacks below are anonymous classes, which
        // can only capture effectively final locals, and thisHouseNum is assigned more than once.
        String finalHouseNum = thisHouseNum;
        model.goToRunLine(userId, roadId, type, houseNum, address, password)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<GoToRunLineBean>>() {
                    @Override
                    public void accept(BaseResponse<GoToRunLineBean> goToRunLineBeanBaseResponse) throws Exception {

                        // On success the houseNum written before the request stays stored.
                        if (goToRunLineBeanBaseResponse.status == 0){
                            mView.goToRunLineOk(goToRunLineBeanBaseResponse.data);
                        }else {
                            T.showShort(goToRunLineBeanBaseResponse.msg);
                            // Writes back the id chosen above. Example: with "12" stored and "34"
                            // passed, "34" is written first and "12" is written back here; with
                            // nothing stored, finalHouseNum is "34", so "34" stays.
                            DBManager.getInstance().upRunHouseIdData(finalHouseNum);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        DBManager.getInstance().upRunHouseIdData(finalHouseNum);
                    }
                });

    }

    @Override
    public void createRoadHouse(String userId, String roadId, String houseName, String houseType, String pwd) {
        if (!isViewAttached()){
            return;
        }
        // pwd is not sent to the server; it is passed back to the view unchanged on success.
        model.createRoadHouse(userId, roadId, houseName)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> integerBaseResponse) throws Exception {
                        if (integerBaseResponse.status == 0) {
                            // The id arrives untyped, so it is turned into text, parsed as a float
                            // and truncated to int. Example: data 105.0 gives "105.0", then
                            // 105.0f, then 105, and the view receives "105". A value that is not
                            // numeric makes Float.valueOf throw NumberFormatException.
                            String s = String.valueOf(integerBaseResponse.data);
                            float sf = Float.valueOf(s);
                            int houseId = (int) sf;
                            mView.createHome(""+houseId, pwd);
                        }else {
                            T.showShort(integerBaseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }
}
