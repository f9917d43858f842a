/*
 * Pairs an ExitInfoCollector with a scope string that is read once at class load and shared by
 * every instance.
 */
package com.alvotia.internal;

public final class ScopedConfig {

    public static final String scopeKey = (String) StringTable.scopedConfigScope.getValue();
    public final ExitInfoCollector source;
    public final String scope = scopeKey;

    public ScopedConfig(ExitInfoCollector exitInfoCollector) {
        this.source = exitInfoCollector;
    }
}
