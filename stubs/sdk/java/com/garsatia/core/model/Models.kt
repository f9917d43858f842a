package com.garsatia.core.model

import com.garsatia.core.util.DateUtil
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

// The device-fingerprint SDK's request models: the members its request senders, workers and the
// SDK object read, sent as JSON to the SDK's server (the stubs backend's routes).

/** The device's identifiers as the SDK registered them; the last one saved is the device's id. */
data class DeviceId(
    val deviceId: String? = null,
    val imei: String? = null,
    val imsi: String? = null,
    val bluetoothMac: String? = null,
    val wifiMac: String? = null,
    val androidId: String? = null,
    val mediaDrmId: String? = null,
    val deviceIdProvider: String? = null,
    val createdAt: Date? = null,
) {
    /** The id sent with requests: "0" while the device has none. */
    fun value(): String = deviceId ?: "0"

    companion object {
        @Volatile
        private var saved = DeviceId()

        /** Keeps the device's id for the requests that follow. */
        fun save(deviceId: DeviceId) {
            saved = deviceId
        }

        /** The last saved id (empty until one is saved). */
        fun instance(): DeviceId = saved

        /** Builds a device id row's values back into a device id. */
        fun of(deviceId: String?, provider: String?, createdAtMillis: Long?) =
            DeviceId(deviceId = deviceId, deviceIdProvider = provider, createdAt = DateUtil.toDate(createdAtMillis))
    }
}

/** One event (or fingerprint) payload: who sent it, the device, session and what happened. */
@Serializable
class Payload(
    val libVer: String,
    val deviceId: String,
    val source: String?,
    val sessionId: String?,
    val customerId: String? = null,
    val tempCustomerId: String? = null,
) {
    var appVersion: String? = null
    var eventType: String? = null
    @SerialName("orderId")
    var orderIdValue: String? = null
    var fingerprint: Fingerprint? = null
    private val events: MutableList<EventData> = mutableListOf()
    private var eventMeta: EventMeta? = null

    fun addEvent(event: EventData) {
        events.add(event)
    }

    fun addMeta(meta: EventMeta) {
        eventMeta = meta
    }

    fun getEvents(): List<EventData> = events
}

/** A batch of payloads sent in one request. */
@Serializable
class Events(val events: Array<Payload>) {
    /** What a successful request hands to its callback: one entry per payload sent. */
    fun responsePayloads(): Array<ResponsePayload> = events.map { ResponsePayload(it.eventType) }.toTypedArray()
}

/** The identifiers and packages shared to power cross-app identification. */
@Serializable
data class SharedPackages(
    val deviceId: String?,
    val appVersion: String?,
    val identifiers: List<String>,
)

/** A report of the SDK's own errors (the "mobilereport" route). */
@Serializable
data class MobileReportRequest(
    val libVer: String,
    val platform: String,
    val sessionId: String?,
    val deviceId: String?,
    var errors: List<MobileError>?,
)

/** The device's fingerprint: identifiers, screen, time zone, location, network and integrity. */
@Serializable
data class Fingerprint(
    val deviceInfo: DeviceInfo? = null,
    val hardwareId: String? = null,
    val model: String? = null,
    val manufacturer: String? = null,
    val osVersion: String? = null,
    val sdkInt: Int? = null,
    val locale: String? = null,
    val screenDpi: Int? = null,
    val screenHeight: Int? = null,
    val screenWidth: Int? = null,
    val timeZone: String? = null,
    val timeOffsetMinutes: Int? = null,
    val location: Location? = null,
    val connectionTypes: List<String>? = null,
    val biometrics: BiometricProperties? = null,
    val emulator: Boolean? = null,
    val debuggerConnected: Boolean? = null,
    val hookingDetected: Boolean? = null,
    val trustedInstallSource: Boolean? = null,
    val installSource: String? = null,
    val deviceSecure: Boolean? = null,
    val codeIntact: Boolean? = null,
    val multipleUsers: Boolean? = null,
    val defaultInputMethod: String? = null,
    val batteryLevel: Int? = null,
    @Transient val createdAt: Long = System.currentTimeMillis(),
)
