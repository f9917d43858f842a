package com.alvotia.internal

internal class LocationAccuracyCheck(private val owner: LocationTracker) : (LocationSnapshot) -> Boolean {
    override fun invoke(location: LocationSnapshot): Boolean {
        return location.accuracy <= LocationTracker.minAccuracyMeters
    }
}
