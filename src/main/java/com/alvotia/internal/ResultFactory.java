/*
 * Builds RuntimeSettings presets: ofFlag uses the default timeout, sets the third Boolean argument
 * to flag and the rest to true; ofEmpty uses 0 and false throughout.
 */
package com.alvotia.internal;

public abstract class ResultFactory {
    public static RuntimeSettings ofFlag(boolean flag) {
        Boolean truthy = Boolean.TRUE;
        return new RuntimeSettings(Long.valueOf(RuntimeSettings.DEFAULT_TIMEOUT_MILLIS), truthy, truthy, Boolean.valueOf(flag), truthy);
    }

    public static RuntimeSettings ofEmpty() {
        Boolean falsy = Boolean.FALSE;
        return new RuntimeSettings(Long.valueOf(0L), falsy, falsy, falsy, falsy);
    }
}
