package com.alvotia.internal

internal data class EventPayload constructor(
    val deviceTime: Long,

    val sid: String,

    val agentVersionCode: Int = 70600,

    val app_id: String,

    val locale: String,

    val enabled: Boolean,

    val trusted: Boolean,

    val networkType: String? = null,

    val carrier: String? = null,

    val manufacturer: String? = null,

    val model: String? = null,

    val deviceOsVersion: String? = null,

    val brand: String? = null,

    val screenSize: String? = null,

    val time_zone: String? = null,

    val first_install_time: Long? = null,

    val account_id: String? = null,

    val buildTime: Long = 1761578327041L,

    val eventName: String,

    val properties: TimingRecord2? = null
)
