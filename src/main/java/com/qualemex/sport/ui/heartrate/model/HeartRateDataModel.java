/*
 * Empty Model for the heart rate data contract; it holds no state and makes no calls.
 */
package com.qualemex.sport.ui.heartrate.model;

import com.qualemex.sport.ui.heartrate.contract.HeartRateDataContract;

public class HeartRateDataModel implements HeartRateDataContract.Model {

    public HeartRateDataModel() {
    }

}
