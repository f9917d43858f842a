/*
 * Singleton Initializer subclass whose construction also forces the lazy StringTable default-state
 * name to resolve.
 */
package com.alvotia.internal;

public final class DefaultState extends Initializer {
    public static final DefaultState INSTANCE = new DefaultState();

    public DefaultState() {
        super();
        String value = (String) StringTable.defaultStateName.getValue();
    }
}
