/*
 * Thin static wrappers over the default EventBus: subscribers register and unregister, and only
 * IEvent implementations can be posted through post.
 */
package com.callerix.txwb;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public interface IEvent {
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(IEvent event) {
        EventBus.getDefault().post(event);
    }
}
