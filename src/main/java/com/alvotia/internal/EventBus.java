/*
 * Routes Event2 instances to subscribers keyed by each event's exact runtime class. subscribe,
 * unsubscribe and post do no work themselves: each posts its change to the executor, so the
 * unsynchronized subscriber and sticky maps are reached from the instance methods only through
 * that dispatcher. Delivery to each subscriber is posted again, to the dispatcher taken from that
 * subscriber's key. An event posted as sticky is stored for its class and replayed to anyone who
 * subscribes to that class later.
 */
package com.alvotia.internal;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class EventBus {
    public final Dispatcher3 executor;
    public final LinkedHashMap subscribers;
    /**
     * Holds the latest sticky event per class; a new sticky post replaces the stored one.
     */
    public final LinkedHashMap stickyEvents;

    public EventBus(Dispatcher3 executor) {
        this.executor = executor;
        this.subscribers = new LinkedHashMap();
        this.stickyEvents = new LinkedHashMap();
    }

    /**
     * The key's default value is cast to Function1 and invoked with the event.
     */
    public static final void dispatchToSubscriber(CacheKey3 key, Event2 event) {
        ((Function1)key.getDefaultValue()).invoke(event);
    }

    public static void dispatchAsync(CacheKey3 key, Event2 event) {
        key.getKeySelector().postOnHandler(() -> dispatchToSubscriber(key, event));
    }

    public static final void removeSubscriber(EventBus bus, Class eventType, CacheKey3 key) {
        Set subs = (Set)bus.subscribers.get(eventType);
        if (subs != null) {
            subs.remove(key);
        }

        // The class entry is dropped once its last subscriber leaves, so later posts for that
        // class find no set.
        if (subs != null && subs.isEmpty()) {
            bus.subscribers.remove(eventType);
        }
    }

    public static final void addSubscriber(EventBus bus, Class eventType, CacheKey3 key) {
        Set subs = (Set)bus.subscribers.get(eventType);
        if (subs == null) {
            subs = (Set)(new LinkedHashSet());
            bus.subscribers.put(eventType, subs);
        }

        subs.add(key);
        Object stored = bus.stickyEvents.get(eventType);
        // A late subscriber receives the stored sticky event straight away, through its own
        // dispatcher.
        Event2 sticky = stored instanceof Event2 ? (Event2)stored : null;
        if (sticky != null) {
            dispatchAsync(key, sticky);
        }

    }

    public static final void postEvent(Event2 event, boolean sticky, EventBus bus) {
        // The lookup uses getClass, so subscribers registered for a supertype or interface are not
        // reached.
        Class eventType = event.getClass();
        if (sticky) {
            bus.stickyEvents.put(eventType, event);
        }

        Iterable<CacheKey3> subs = (Iterable<CacheKey3>)bus.subscribers.get(eventType);
        if (subs != null) {
            for (CacheKey3 o : subs) {
                dispatchAsync(o, event);
            }
        }

    }

    public final void subscribe(Class eventType, CacheKey3 key) {
        this.executor.postOnHandler(() -> addSubscriber(this, eventType, key));
    }

    public final void unsubscribe(Class eventType, CacheKey3 key) {
        this.executor.postOnHandler(() -> removeSubscriber(this, eventType, key));
    }

    public final void post(Event2 event) {
        // post never marks events sticky; only a direct postEvent call with true stores one.
        this.executor.postOnHandler(() -> postEvent(event, false, this));
    }
}
