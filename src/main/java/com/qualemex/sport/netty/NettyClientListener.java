/*
 * A callback contract for a socket client: status changes as byte codes 1, 0 and -1, and received
 * messages of type T, each tagged with a connection index.
 */
package com.qualemex.sport.netty;

/**
 * 功能：监听相应结果回调
 */
public interface NettyClientListener<T> {

    byte STATUS_CONNECT_SUCCESS = 1;
    byte STATUS_CONNECT_CLOSED = 0;
    byte STATUS_CONNECT_ERROR = (byte) -1;

    /**
     * 状态监控
     *
     * @param statusCode
     */
    void onClientStatusConnectChanged(int statusCode, int index);

    /**
     * 响应回调
     *
     * @param msg
     */
    void onMessageResponseClient(T msg, int index);
}
