/*
 * Views implement this to supply an AutoDispose converter for their streams.
 */
package com.qualemex.sport.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {


    /*
     * 统一RXjava生命周期的订阅 */

    <T> AutoDisposeConverter<T> bindAutoDispose();


}
