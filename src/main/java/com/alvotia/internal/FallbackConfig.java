/*
 * Shared singleton of BaseIndexed, constructed with 0.
 */
package com.alvotia.internal;

public final class FallbackConfig extends BaseIndexed {

    public static final FallbackConfig INSTANCE = new FallbackConfig();

    public FallbackConfig() {
        super(0);
    }
}
