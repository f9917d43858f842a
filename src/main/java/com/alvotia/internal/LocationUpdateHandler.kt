package com.alvotia.internal

import android.location.Location

class LocationUpdateHandler(private val callback: SessionEndCallback, private val tracker: LocationProviderManager) : (Location?) -> Unit {

    override fun invoke(location: Location?) {
        if (location == null) {
            callback.onSuccess(null)
            return
        }
        callback.onSuccess(tracker.locationConverter.toSnapshot(location to tracker.locationMapper.collectLocation(location)))
    }
}
