package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class CatalogueItemId implements AsyncRequest {

    public final Lazy identifier;
    public final SettingsReader settingsReader;

    public CatalogueItemId(SettingsReader SettingsReader) {
        this.settingsReader = SettingsReader;
        this.identifier = LazyKt.lazy(AlwaysFinishIdentifierSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) this.identifier.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams RequestParams, RequestContinuation RequestContinuation) {
        Object result;
        try {
            String global_setting = this.settingsReader.getGlobalSetting("always_finish_activities");
            result = new NamedCallback((String) this.identifier.getValue(), global_setting, new UnitLambdaAdapter(new SettingValueAssignAction(global_setting)));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(result, RequestContinuation);
        Unit unit = Unit.INSTANCE;
    }
}
