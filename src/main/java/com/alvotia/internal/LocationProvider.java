/*
 * Holds a FusedLocationProviderClient from the Google Play services location API, obtained once
 * per instance from the given Context.
 */
package com.alvotia.internal;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public final class LocationProvider {
    public final FusedLocationProviderClient locationClient;

    public LocationProvider(Context context) {
        super();
        this.locationClient = LocationServices.getFusedLocationProviderClient(context);
    }
}
