/*
 * Reads the secure setting "android_id" through the supplied SettingsReader and reports it as a
 * NamedCallback for the request pipeline. execute builds that result inside a Kotlin Result, so
 * any Throwable becomes a failure value. Either outcome goes to ReportWriter.writeSerialized with
 * the continuation. getIdentifier returns a name computed lazily, at most once per instance.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AndroidIdCollector implements AsyncRequest {
    public final SettingsReader prefs;
    public final Lazy deviceIdLazy;

    public AndroidIdCollector(SettingsReader prefs) {
        super();
        this.prefs = prefs;
        this.deviceIdLazy = LazyKt.lazy(AndroidIdNameSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) this.deviceIdLazy.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams payload, RequestContinuation callback) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            String androidId = this.prefs.getSecureSetting("android_id");
            String name = (String) StringTable.androidIdName.getValue();
            StringSetterAction setter = new StringSetterAction(androidId);
            result = new NamedCallback(name, androidId, new UnitLambdaAdapter(setter));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            // The failure is captured instead of thrown, so the continuation still receives a
            // result when reading the setting fails.
            result = ResultKt.createFailure(e);
        }

        ReportWriter.writeSerialized(result, callback);
        Unit unit = Unit.INSTANCE;
    }
}
