/*
 * Generic wrapper around a response: an int status, a message and a payload of type T. Java
 * serialization of the wrapper also needs the payload to be serializable.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    /**
     * status 1 代表返回成功
     */

    public int status;
    public String msg;
    public T data;


    /**
     * 请求是否成功
     */
    public boolean success() {
        // An unset status keeps its default of 0, so it reads as not successful.
        return status == 1;
    }

    @Override
    public String toString() {
        // The printed label for status is "code", not "status".
        return "BaseResponse{" +
                "code='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
