/*
 * Empty Model for the heart rate training contract; it holds no state and makes no calls.
 */
package com.qualemex.sport.ui.heartrate.model;

import com.qualemex.sport.ui.heartrate.contract.HeartRateTrainContract;

public class HeartRateTrainModel implements HeartRateTrainContract.Model {

    public HeartRateTrainModel() {
    }

}
