package com.alvotia.internal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import kotlin.Lazy;
import kotlin.Result;

/**
 * Collects environment variables, keeping those whose key is in the configured set
 * or whose value matches one of the configured patterns.
 */
public final class EnvironmentCollector implements AsyncRequest {

    public final ConfigHolder2 config;
    public final Lazy sourceName;

    public static final List ignoredKeys = CollectionsKt.listOf(new String[]{
        (String) StringTable.ENV_KEY_1.getValue(),
        (String) StringTable.ENV_KEY_2.getValue(),
        (String) StringTable.ENV_KEY_3.getValue(),
        (String) StringTable.ENV_KEY_4.getValue(),
        (String) StringTable.ENV_KEY_5.getValue(),
        (String) StringTable.ENV_KEY_6.getValue()
    });

    public static final List allowedKeys = CollectionsKt.listOf(
        (String) StringTable.ENV_VALUE_PATTERN.getValue()
    );

    public EnvironmentCollector(ConstantsHolder3 prefs, ConfigHolder2 config) {
        this.config = config;
        this.sourceName = kotlin.LazyKt.lazy(
                ConfigStringSupplierC.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) sourceName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation callback) {
        Object wrapped;
        try {
            Object envResult;
            try {
                envResult = System.getenv();
            } catch (Throwable e) {
                envResult = kotlin.ResultKt.createFailure(e);
            }
            Map env = (Map) (ResultJava.isFailure(envResult) ? null : envResult);
            Set ignoredSet = kotlin.collections.CollectionsKt.toSet(this.config.getStringList(
                (String) (StringTable.ENV_KEYS_CONFIG_KEY.getValue()),
                    ignoredKeys));

            Set allowedSet = kotlin.collections.CollectionsKt.toSet(config.getStringList(
                    (String) StringTable.ENV_PATTERNS_CONFIG_KEY.getValue(),
                    allowedKeys));

            PatternHolder allowedPatternCache = new PatternHolder(allowedSet);

            Map filtered = null;
            if (env != null) {
                filtered = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) env.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    boolean shouldInclude = true;

                    if (!ignoredSet.contains(key)) {
                        // Keys outside the configured set pass only when a pattern matches the value
                        shouldInclude = false;
                        for (Object pattern : allowedPatternCache.patterns) {
                            if (((kotlin.text.Regex) pattern).matches(value)) {
                                shouldInclude = true;
                                break;
                            }
                        }
                    }

                    if (shouldInclude) {
                        filtered.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            String name = (String) this.sourceName.getValue();
            SetExtrasAction setExtrasAction = new SetExtrasAction(filtered);
            ConsumerInvoker callbackInvoker = new ConsumerInvoker(setExtrasAction);
            NamedCallback namedCallback = new NamedCallback(name, filtered, callbackInvoker);
            wrapped = namedCallback;
        } catch (Throwable e) {
            wrapped = kotlin.ResultKt.createFailure(e);
        }
        ReportWriter.writeSerialized(wrapped, callback);
    }
}
