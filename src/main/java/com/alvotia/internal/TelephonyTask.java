package com.alvotia.internal;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class TelephonyTask implements AsyncRequest {
    public final PermissionScheduler scheduler;
    public final Lazy nameSupplier;

    public TelephonyTask(PermissionScheduler scheduler) {
        this.scheduler = scheduler;
        this.nameSupplier = LazyKt.lazy(TelephonyNameSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameSupplier.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation continuation) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;

            PermissionScheduler scheduler = this.scheduler;
            ArrayList simOperator;
            ArrayList networkOperator;
            ArrayList simCountry;
            ArrayList networkCountry;
            String networkOperatorName;
            Integer phoneType;

            try {
                String simOperatorName = scheduler.telephonyManager.getSimOperatorName();
                if (simOperatorName != null) {
                    simOperator = CsvListParserKt.parseCsvList(simOperatorName);
                } else {
                    simOperator = null;
                }
            } catch (Throwable t) {
                scheduler.errorReporter.reportError(t, false);
                simOperator = null;
            }

            try {
                String networkOpName = scheduler.telephonyManager.getNetworkOperatorName();
                if (networkOpName != null) {
                    networkOperator = CsvListParserKt.parseCsvList(networkOpName);
                } else {
                    networkOperator = null;
                }
            } catch (Throwable t) {
                scheduler.errorReporter.reportError(t, false);
                networkOperator = null;
            }

            try {
                String simCountryIso = scheduler.telephonyManager.getSimCountryIso();
                if (simCountryIso != null) {
                    simCountry = CsvListParserKt.parseCsvList(simCountryIso);
                } else {
                    simCountry = null;
                }
            } catch (Throwable t) {
                scheduler.errorReporter.reportError(t, false);
                simCountry = null;
            }

            try {
                String networkCountryIso = scheduler.telephonyManager.getNetworkCountryIso();
                if (networkCountryIso != null) {
                    networkCountry = CsvListParserKt.parseCsvList(networkCountryIso);
                } else {
                    networkCountry = null;
                }
            } catch (Throwable t) {
                scheduler.errorReporter.reportError(t, false);
                networkCountry = null;
            }

            try {
                networkOperatorName = scheduler.telephonyManager.getNetworkOperator();
            } catch (Throwable t) {
                scheduler.errorReporter.reportError(t, false);
                networkOperatorName = null;
            }

            try {
                phoneType = scheduler.telephonyManager.getPhoneType();
            } catch (Throwable t) {
                scheduler.errorReporter.reportError(t, false);
                phoneType = null;
            }

            Integer networkType = scheduler.getNetworkType();

            ScanSnapshot snapshot = new ScanSnapshot(
                    simOperator,
                    networkOperator,
                    simCountry,
                    networkCountry,
                    networkOperatorName,
                    phoneType,
                    networkType
            );

            String key = (String) StringTable.telephonyName.getValue();
            result = new ValueEntry(key, snapshot);
        } catch (Throwable t) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(t);
        }

        ResultDispatcher.dispatch(result, continuation);
    }
}
