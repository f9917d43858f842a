/*
 * Singleton NamedDescriptor built from two StringTable values, a name and a description.
 */
package com.alvotia.internal;

public final class EventTypeC extends NamedDescriptor {
    public static final EventTypeC INSTANCE = new EventTypeC();

    public EventTypeC() { super((String) StringTable.EVENT_TYPE_C_NAME.getValue(), (String) StringTable.EVENT_TYPE_C_DESCRIPTION.getValue());
    }
}
