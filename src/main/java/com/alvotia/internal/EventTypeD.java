/*
 * Singleton NamedDescriptor with a StringTable name and an empty second string.
 */
package com.alvotia.internal;

public final class EventTypeD extends NamedDescriptor {
    public static final EventTypeD INSTANCE = new EventTypeD();

    public EventTypeD() { super((String) StringTable.EVENT_TYPE_D_NAME.getValue(), "");
    }
}
