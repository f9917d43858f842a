package com.alvotia.internal

internal class TokenChangeFilter(
    private val owner: LocationTracker,
    private val checkChanged: Boolean,
) : (LocationSnapshot?) -> Boolean {
    override fun invoke(location: LocationSnapshot?): Boolean = if (checkChanged) {
        owner.permissionGate
        val last = LocationTracker.getLastKnownLocation()
        // Passes unless the location equals the last known one in every field
        !(last != null && location != null &&
            last.isMockLocation == location.isMockLocation &&
            last.latitude == location.latitude &&
            last.longitude == location.longitude &&
            last.accuracy == location.accuracy &&
            last.timestamp == location.timestamp &&
            last.provider == location.provider)
    } else true
}
