/*
 * Provides an empty implementation of the run data model, which declares no methods.
 */
package com.qualemex.sport.ui.run.model;

import com.qualemex.sport.ui.run.contract.RunDataContract;

public class RunDataModel implements RunDataContract.Model{

}
