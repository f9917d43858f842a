package com.alvotia.internal;

import runtime.Lazy;
import runtime.LazyKt;
import runtime.Result2;
import runtime.ResultKt;
import runtime.Unit;

public final class TelemetryCollector implements AsyncRequest {
    public final Lazy nameLazy = LazyKt.lazy(LazySecondaryString.instance);

    @Override
    public String getName() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    @Override
    public void init(CacheStateEmitter cacheStateEmitter, RequestContinuation requestContinuation) {
        Object b;
        try {
            Result2.Companion companion2 = Result2.Companion;
            DeviceInfo3 versions = DeviceInfo3.INSTANCE;
            String str = DeviceInfo3.board;
            String str2 = DeviceInfo3.bootloader;
            String str3 = DeviceInfo3.brand;
            String str4 = DeviceInfo3.device;
            String str5 = DeviceInfo3.fingerprint;
            String str6 = DeviceInfo3.hardware;
            String str7 = DeviceInfo3.host;
            String str8 = DeviceInfo3.buildId;
            Integer mediaPerformanceClass = versions.mediaPerformanceClass();
            String str9 = DeviceInfo3.product;
            String str10 = DeviceInfo3.radioVersion;
            DeviceInfoRecord deviceInfoRecord = new DeviceInfoRecord(str, str2, str3, str4, str5, str6, str7, str8, mediaPerformanceClass, str9, str10, versions.serial(), versions.socManufacturer(), versions.socModel(), versions.supportedAbis(), versions.supportedAbis32Bit(), versions.supportedAbis64Bit(), DeviceInfo3.tags, DeviceInfo3.buildTime, DeviceInfo3.user, DeviceInfo3.display);
            String name = (String) StringTable.deviceInfoName.getValue();
            b = Result2.of(new MetadataAttribute(name, deviceInfoRecord));
        } catch (Throwable th) {
            Result2.Companion companion3 = Result2.Companion;
            b = Result2.of(ResultKt.createFailure(th));
        }
        ReportWriter.writeSerialized(b, requestContinuation);
        Unit unit = Unit.INSTANCE;
    }

}
