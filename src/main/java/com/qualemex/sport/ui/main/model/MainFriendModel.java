/*
 * Implements the friend contract's Model with no members of its own.
 */
package com.qualemex.sport.ui.main.model;

import com.qualemex.sport.ui.main.contract.MainFriendContract;

public class MainFriendModel implements MainFriendContract.Model{
}
