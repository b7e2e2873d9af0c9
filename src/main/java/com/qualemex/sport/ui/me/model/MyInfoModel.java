/*
 * Empty model implementing MyInfoContract.Model; it adds no members or behaviour.
 */
package com.qualemex.sport.ui.me.model;

import com.qualemex.sport.ui.me.contract.MyInfoContract;

public class MyInfoModel implements MyInfoContract.Model {
}
