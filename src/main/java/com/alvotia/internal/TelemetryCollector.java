/*
 * Gathers build and hardware properties from SdkVersions into one DeviceInfoRecord and labels it
 * with a StringTable name. The labeled record goes to ReportWriter with the continuation. It runs
 * synchronously on the caller's thread, and any throwable from gathering becomes a failure Result
 * instead of being thrown.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class TelemetryCollector implements AsyncRequest {
    public final Lazy nameLazy = LazyKt.lazy(LazySecondaryString.INSTANCE);

    @Override
    public String getIdentifier() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        Object b;
        try {
            Result.Companion companion2 = Result.Companion;
            SdkVersions versions = SdkVersions.INSTANCE;
            String str = SdkVersions.board;
            String str2 = SdkVersions.bootloader;
            String str3 = SdkVersions.brand;
            String str4 = SdkVersions.device;
            String str5 = SdkVersions.fingerprint;
            String str6 = SdkVersions.hardware;
            String str7 = SdkVersions.host;
            String str8 = SdkVersions.buildId;
            // Some values come from static fields and others from instance calls such as media
            // performance class, serial, SoC details and ABI lists. An exception from any of these
            // lands in the catch.
            Integer mediaPerformanceClass = versions.mediaPerformanceClass();
            String str9 = SdkVersions.product;
            String str10 = SdkVersions.radioVersion;
            // Arguments are positional and many are Strings, so swapping two of them still
            // compiles but puts data in the wrong fields.
            DeviceInfoRecord deviceInfoRecord = new DeviceInfoRecord(str, str2, str3, str4, str5, str6, str7, str8, mediaPerformanceClass, str9, str10, versions.serial(), versions.socManufacturer(), versions.socModel(), versions.supportedAbis(), versions.supportedAbis32Bit(), versions.supportedAbis64Bit(), SdkVersions.tags, SdkVersions.buildTime, SdkVersions.user, SdkVersions.display);
            String name = (String) StringTable.deviceInfoName.getValue();
            b = new MetadataAttribute(name, deviceInfoRecord);
        } catch (Throwable th) {
            Result.Companion companion3 = Result.Companion;
            b = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(b, requestContinuation);
        Unit unit = Unit.INSTANCE;
    }

}
