package com.alvotia.internal

import android.location.Location

class LocationCallbackHandler(
    val instance: LocationProvider2,
    val callback: LocationCallback
) : (Location?) -> Unit {
    override fun invoke(it: Location?) = onLocation(it)

    fun onLocation(location: Location?) {
        val instance = instance
        val callback = callback
        DelayedTaskGuard.runNow(instance) {
            callback.deliverLocation(location, instance)
        }
    }

    companion object {
        fun LocationCallback.deliverLocation(
            location: Location?,
            instance: LocationProvider2
        ) {
            if (location == null) {
                onSuccess(null)
                return
            }
            onSuccess(instance.wrapper.toSnapshot(location to instance.sink.collectLocation(location)))
        }
    }
}
