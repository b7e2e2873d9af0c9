/*
 * Defines the MVP roles for the run screen. The Model exposes Flowable requests for unbinding an
 * NFC tag, the run index and new-run data, and the Presenter starts them. The View gets each
 * result through a matching callback.
 */
package com.qualemex.sport.ui.main.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.NewMainRunBean;
import com.qualemex.sport.bean.RunIndexBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;

public interface MainRunContract {
    interface Model {
        /**
         * Returns a BaseResponse with no payload type, unlike the other two requests here.
         */
        Flowable<BaseResponse> unBindNfc(String nfcCode, String userId, int type);

        Flowable<BaseResponse<RunIndexBean>> runIndex(String userId);

        Flowable<BaseResponse<NewMainRunBean>> getNewRun(String userId);
    }

    interface View extends BaseView {
        void unBindNfc();

        void reConnectMapRun(int code);

        void getRunIndex(RunIndexBean runIndexBean);

        void getNewRunOk(NewMainRunBean newMainRunBean);
    }

    interface Presenter {
        void unBindNfc(String nfcCode, String userId, int type);

        void runIndex(String userId, RefreshLayout mv);

        void getNewRun(String userId,RefreshLayout mv);
    }
}
