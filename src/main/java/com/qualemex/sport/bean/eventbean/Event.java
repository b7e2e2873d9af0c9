/*
 * Built only through its constructor and has no setters, so it cannot be changed afterwards. The
 * type parameter T lets each tabCode carry its own kind of data.
 */
package com.qualemex.sport.bean.eventbean;

/**
 * EventBus 事件：tabCode 区分事件类型，data 为携带的数据
 */
public class Event<T> {

    private int tabCode;
    private T data;
    private int position;

    public Event(int tabCode, T data, int position) {
        this.tabCode = tabCode;
        this.data = data;
        this.position = position;
    }

    public int getTabCode() {
        return tabCode;
    }

    public T getData() {
        return data;
    }
}
