package com.alvotia.internal;

import android.location.Location;
import android.location.LocationListener;

/**
 * Forwards platform location events to every listener of the manager. Each event runs through
 * DelayedTaskGuard.runNow.
 */
public final class LocationCallbackAdapter implements LocationListener {

    public final LocationProviderManager context;

    public LocationCallbackAdapter(LocationProviderManager locationProviderManager) {
        this.context = locationProviderManager;
    }

    /**
     * An enabled provider reports onError with true, and a disabled one reports false. Both pass
     * the provider name.
     */
    public static final void notifyProviderEnabled(LocationProviderManager locationProviderManager, String str) {
        for (Object listener : locationProviderManager.listeners) {
            ((LocationCallback) listener).onError(str, true);
        }
    }

    /**
     * The snapshot is built once, and the same instance goes to every listener.
     */
    public static final void notifyLocation(LocationProviderManager locationProviderManager, Location location) {
        LabelledCode labelledCode = locationProviderManager.locationMapper.collectLocation(location);
        LocationSnapshot locationSnapshot = locationProviderManager.locationConverter.toSnapshot(kotlin.TuplesKt.to(location, labelledCode));
        for (Object listener : locationProviderManager.listeners) {
            ((LocationCallback) listener).onSuccess(locationSnapshot);
        }
    }

    @Override // android.location.LocationListener
    public final void onLocationChanged(Location location) {
        DelayedTaskGuard.runNow(this.context, () -> {
            notifyLocation(this.context, location);
        });
    }

    @Override // android.location.LocationListener
    public final void onProviderDisabled(String str) {
        DelayedTaskGuard.runNow(this.context, () -> {
            notifyProviderDisabled(this.context, str);
        });
    }

    @Override // android.location.LocationListener
    public final void onProviderEnabled(String str) {
        DelayedTaskGuard.runNow(this.context, () -> {
            notifyProviderEnabled(this.context, str);
        });
    }

    public static final void notifyProviderDisabled(LocationProviderManager locationProviderManager, String str) {
        for (Object listener : locationProviderManager.listeners) {
            ((LocationCallback) listener).onError(str, false);
        }
    }
}
