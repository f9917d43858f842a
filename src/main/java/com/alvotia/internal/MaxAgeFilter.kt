package com.alvotia.internal

/** Passes a location no older than [maxAgeMillis] (LocationTracker.buildRequest's max age). */
internal class MaxAgeFilter(
    private val owner: LocationTracker,
    private val maxAgeMillis: Long,
) : (LocationSnapshot?) -> Boolean {
    override fun invoke(location: LocationSnapshot?): Boolean =
        location != null && System.currentTimeMillis() - location.timestamp <= maxAgeMillis
}
