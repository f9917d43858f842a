package com.alvotia.internal

import android.location.Location

class LocationCallbackHandler(
    val instance: LocationProvider,
    val callback: LocationCallback
) : (Location?) -> Unit {
    override fun invoke(it: Location?) = onLocation(it)

    fun onLocation(location: Location?) {
        val instance = instance
        val callback = callback
        instance.runNow {
            callback.deliverLocation(location, instance)
        }
    }

    companion object {
        fun LocationCallback.deliverLocation(
            location: Location?,
            instance: LocationProvider
        ) {
            if (location == null) {
                onSuccess(null)
                return
            }
            onSuccess(instance.wrapper.wrap(location to instance.sink.labelFor(location)))
        }
    }
}
