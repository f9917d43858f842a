package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class StayOnPluggedInRequest implements AsyncRequest {

    public final m_2 identifier;
    public final SettingsReader settingsReader;

    public StayOnPluggedInRequest(SettingsReader SettingsReader) {
        this.settingsReader = SettingsReader;
        this.identifier = n_2.a(LazyRuntimeStringSupplier.instance);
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
    public final void execute(CacheStateEmitter CacheStateEmitter, RequestContinuation RequestContinuation) {
        Object result;
        try {
            String global_setting = this.settingsReader.getGlobalSetting("stay_on_while_plugged_in");
            result = u_2.b(new NamedCallback((String) this.identifier.getValue(), global_setting, new UnitLambdaAdapter(new FieldAssignAction(global_setting))));
        } catch (Throwable th) {
            result = u_2.b(v_2.a(th));
        }
        ReportWriter.writeSerialized(result, RequestContinuation);
        j0_2 unit = j0_2.a;
    }
}
