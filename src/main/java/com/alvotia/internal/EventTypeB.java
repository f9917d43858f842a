/*
 * Singleton NamedComponent whose name comes from StringTable.EVENT_TYPE_B.
 */
package com.alvotia.internal;

public final class EventTypeB extends NamedComponent {
    public static final EventTypeB INSTANCE = new EventTypeB();

    public EventTypeB() { super((String) StringTable.EVENT_TYPE_B.getValue()); }
}
