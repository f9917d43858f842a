/*
 * Immutable record of one event, holding its time, session, app and device details. Most device
 * fields default to null, versionCode defaults to 70600 and eventTime defaults to a fixed constant
 * unless the caller supplies them.
 */
package com.alvotia.internal

internal data class EventPayload constructor(
    @JvmField val timestamp: Long,

    @JvmField val sessionId: String,

    @JvmField val versionCode: Int = 70600,

    @JvmField val appId: String,

    @JvmField val locale: String,

    @JvmField val enabled: Boolean,

    @JvmField val trusted: Boolean,

    @JvmField val networkType: String? = null,

    @JvmField val carrier: String? = null,

    @JvmField val manufacturer: String? = null,

    @JvmField val model: String? = null,

    @JvmField val osVersion: String? = null,

    @JvmField val brand: String? = null,

    @JvmField val screenSize: String? = null,

    @JvmField val timezone: String? = null,

    @JvmField val installTime: Long? = null,

    @JvmField val accountId: String? = null,

    @JvmField val eventTime: Long = 1761578327041L,

    @JvmField val eventName: String,

    @JvmField val extras: TimingRecord2? = null
)
