/*
 * Implements the discovery contract's Model with no members of its own.
 */
package com.qualemex.sport.ui.main.model;

import com.qualemex.sport.ui.main.contract.MainDiscoveryContract;

public class MainDiscoveryModel  implements MainDiscoveryContract.Model {
}
