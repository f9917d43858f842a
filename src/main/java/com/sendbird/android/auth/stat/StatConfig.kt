/*
 * Holds the thresholds that govern uploads of collected stats: minimum count, minimum interval,
 * per-request cap, lower threshold and delay range. Each public value reads its override field
 * first and falls back to the base value set by a constructor or by copyFrom, so one shared
 * instance can be updated in place. Equality and hashing use only the five base values.
 */
package com.sendbird.android.auth.stat

import android.annotation.SuppressLint
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getIntOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import java.util.concurrent.TimeUnit

@SuppressLint("KotlinNullnessAnnotation")
internal class StatConfig(
    private var _minStatCount: Int = 100,
    private var _minIntervalSec: Long = TimeUnit.HOURS.toSeconds(3),
    private var _maxStatCountPerRequest: Int = 1000,
    private var _lowerThreshold: Int = 10,
    private var _requestDelayRangeSec: Long = TimeUnit.MINUTES.toSeconds(3),
) {
    /**
     * Every override starts null, so until one is set each getter returns the matching base value.
     */
    private var minStatCountOverride: Int? = null
    private var minIntervalSecOverride: Long? = null
    private var maxStatCountPerRequestOverride: Int? = null
    private var lowerThresholdOverride: Int? = null
    private var requestDelayRangeSecOverride: Long? = null

    /**
     * Passes the same fallbacks as the primary constructor for the server-sent keys; three hours
     * is 10800 seconds and three minutes is 180.
     */
    constructor(json: JsonObject) : this(
        json.getIntOrDefault("min_stat_count", 100),
        json.getLongOrDefault("min_interval", TimeUnit.HOURS.toSeconds(3)),
        json.getIntOrDefault("max_stat_count_per_request", 1000),
        json.getIntOrDefault("lower_threshold", 10),
        json.getLongOrDefault(
            "request_delay_range",
            TimeUnit.MINUTES.toSeconds(3),
        ),
    )

    val lowerThreshold: Int get() = lowerThresholdOverride ?: _lowerThreshold

    val maxStatCountPerRequest: Int get() = maxStatCountPerRequestOverride ?: _maxStatCountPerRequest

    val minIntervalSec: Long get() = minIntervalSecOverride ?: _minIntervalSec

    val minStatCount: Int get() = minStatCountOverride ?: _minStatCount

    val requestDelayRangeSec: Long get() = requestDelayRangeSecOverride ?: _requestDelayRangeSec

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatConfig) return false

        if (_minStatCount != other._minStatCount) return false
        if (_minIntervalSec != other._minIntervalSec) return false
        if (_maxStatCountPerRequest != other._maxStatCountPerRequest) return false
        if (_lowerThreshold != other._lowerThreshold) return false
        if (_requestDelayRangeSec != other._requestDelayRangeSec) return false

        return true
    }

    /**
     * Overwrites this instance's base values instead of building a new one, so every holder of
     * this reference sees the new thresholds; overrides are left as they are and still win.
     */
    fun copyFrom(other: StatConfig): StatConfig {
        _minStatCount = other._minStatCount
        _minIntervalSec = other._minIntervalSec
        _maxStatCountPerRequest = other._maxStatCountPerRequest
        _lowerThreshold = other._lowerThreshold
        _requestDelayRangeSec = other._requestDelayRangeSec
        return this
    }

    /**
     * Combines the same five fields as equals with the usual 31 multiplier, so equal configs get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = _minStatCount
        result = 31 * result + _minIntervalSec.hashCode()
        result = 31 * result + _maxStatCountPerRequest
        result = 31 * result + _lowerThreshold
        result = 31 * result + _requestDelayRangeSec.hashCode()
        return result
    }

    /**
     * Prints the effective values, overrides included, unlike equals.
     */
    override fun toString(): String {
        return "StatConfig(" +
                "minStatCount=$minStatCount, " +
                "minIntervalSec=$minIntervalSec, " +
                "maxStatCountPerRequest=$maxStatCountPerRequest, " +
                "lowerThreshold=$lowerThreshold, " +
                "requestDelayRangeSec=$requestDelayRangeSec)"
    }
}
