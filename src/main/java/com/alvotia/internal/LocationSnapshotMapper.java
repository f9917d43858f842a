package com.alvotia.internal;

import android.location.Location;

import kotlin.Pair;

public final class LocationSnapshotMapper implements Transformer {

    public final LocationPermissionChecker deviceSource;

    public LocationSnapshotMapper(LocationPermissionChecker locationPermissionChecker) {
        this.deviceSource = locationPermissionChecker;
    }

    @Override // com.alvotia.internal.Transformer
    public final Object transform(Object obj) {
        return toSnapshot((Pair) obj);
    }

    /**
     * The pair holds the Location first and an optional LabelledCode second. A null code leaves
     * both label and code null in the snapshot.
     */
    public final LocationSnapshot toSnapshot(Pair pair) {
        Location location = (Location) pair.getFirst();
        LabelledCode labelledCode = (LabelledCode) pair.getSecond();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float accuracy = location.getAccuracy();
        long time = location.getTime();
        SdkVersions deviceInfo3 = SdkVersions.INSTANCE;
        // Optional readings become null when the Location lacks them. Reads are gated on SDK 26
        // and 31, where these Location accuracy and isMock methods exist.
        return new LocationSnapshot(latitude, longitude, accuracy, time, SdkVersions.sdkInRange(deviceInfo3, 31, 0, 2) ? location.isMock() : location.isFromMockProvider(), location.hasAltitude() ? Double.valueOf(location.getAltitude()) : null, location.hasBearing() ? Float.valueOf(location.getBearing()) : null, location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null, (SdkVersions.sdkInRange(deviceInfo3, 26, 0, 2) && location.hasVerticalAccuracy()) ? Float.valueOf(location.getVerticalAccuracyMeters()) : null, (SdkVersions.sdkInRange(deviceInfo3, 26, 0, 2) && location.hasBearingAccuracy()) ? Float.valueOf(location.getBearingAccuracyDegrees()) : null, (SdkVersions.sdkInRange(deviceInfo3, 26, 0, 2) && location.hasSpeedAccuracy()) ? Float.valueOf(location.getSpeedAccuracyMetersPerSecond()) : null, location.getProvider(), this.deviceSource.hasBackgroundLocationPermission(), labelledCode != null ? labelledCode.getLabel() : null, labelledCode != null ? labelledCode.getCode() : null);
    }
}
