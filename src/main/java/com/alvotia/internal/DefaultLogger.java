/*
 * Provides one shared PriorityHolder instance built with constructor argument 0.
 */
package com.alvotia.internal;

public final class DefaultLogger extends PriorityHolder {

    public static final DefaultLogger instance = new DefaultLogger();

    public DefaultLogger() {
        super(0);
    }
}
