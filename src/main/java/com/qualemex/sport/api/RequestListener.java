/*
 * Two-method callback: onSuccess receives an untyped result object, onFailure an error string.
 */
package com.qualemex.sport.api;

public interface RequestListener {
    public void onSuccess(Object obj);
    public void onFailure(String errString);
}
