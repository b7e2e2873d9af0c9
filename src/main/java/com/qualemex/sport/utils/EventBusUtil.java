/*
 * Wraps the default EventBus singleton. register and unRegister check registration first because
 * EventBus throws when an already registered subscriber registers again. Both send methods post
 * Event objects to the subscribers of their type.
 */
package com.qualemex.sport.utils;

import com.qualemex.sport.bean.eventbean.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的统一入口：注册、注销和发送 Event。
 */
public class EventBusUtil {

    /**
     * 已注册的对象不再重复注册（例如 Adapter 用所在 Activity 再注册一次）。
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 粘性事件：之后注册的订阅者也会收到最后一次发送的事件。
     */
    public static void sendStickyEvent(Event event) {
        EventBus.getDefault().postSticky(event);
    }
}
