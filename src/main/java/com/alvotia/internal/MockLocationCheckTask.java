/*
 * Reports two location-related signals under this task's name. The first is whether a throwaway
 * Location keeps the mock flag and the coordinates set on it. The second is whether a test
 * location provider can be added. execute tries the provider manager only when RootDetector
 * reports the device as not rooted, and packs both answers into a FlagPair.
 */
package com.alvotia.internal;

import android.location.Location;

import java.security.SecureRandom;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class MockLocationCheckTask implements AsyncRequest {
    public final LocationProviderManager provider;
    public final RootDetector rootDetector;
    public final SecureRandom random;
    public final LocationParcelReader settings;
    public final Lazy nameLazy = kotlin.LazyKt.lazy(LazyStringSupplierB2.INSTANCE);

    public MockLocationCheckTask(SecureRandom secureRandom, LocationProviderManager locationProviderManager, RootDetector rootDetector, LocationParcelReader locationParcelReader) {
        this.random = secureRandom;
        this.provider = locationProviderManager;
        this.rootDetector = rootDetector;
        this.settings = locationParcelReader;
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    // Checks whether the platform drops the mock flag or alters the coordinates of a synthetic location.
    public final boolean isMockLocation() {
        boolean z = true;
        Location location = new Location("");
        // SecureRandom.nextDouble puts each coordinate in [0, 1).
        double nextDouble = this.random.nextDouble();
        double nextDouble2 = this.random.nextDouble();
        location.setLatitude(nextDouble);
        location.setLongitude(nextDouble2);
        // Location.setMock and isMock exist only from Android API 31. If the flag set here does
        // not read back as true, the method returns true at once.
        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2)) {
            location.setMock(true);
            this.settings.getClass();
            if (!location.isMock()) {
                return true;
            }
        }
        // Past that check, the result is true exactly when either coordinate reads back different
        // from the value set.
        if (location.getLatitude() == nextDouble && location.getLongitude() == nextDouble2) {
            z = false;
        }
        return z;
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        boolean z;
        Object success;
        try {
            Result.Companion companion = Result.Companion;
            String str = (String) this.nameLazy.getValue();
            Boolean valueOf = Boolean.valueOf(isMockLocation());
            Boolean bool = null;
            try {
                // bool stays null if anything other than SecurityException escapes. z is false
                // when the device is reported rooted or addTestProvider throws SecurityException.
                // z becomes true once addTestProvider returns, even if clearTestProvider then
                // throws SecurityException.
                z = false;
                if (!this.rootDetector.isRooted()) {
                    try {
                        this.provider.addTestProvider();
                        z = true;
                        this.provider.clearTestProvider();
                    } catch (SecurityException unused) {
                    }
                }
                bool = Boolean.valueOf(z);
            } catch (Throwable unused2) {
            }
            success = new NamedConfig(str, new FlagPair(valueOf, bool));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            success = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(success, requestContinuation);
        Unit unit = Unit.INSTANCE;
    }
}
