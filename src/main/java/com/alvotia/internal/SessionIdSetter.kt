package com.alvotia.internal

internal class SessionIdSetter(private val sessionId: String) : (DeviceInfoBundle) -> Unit {
    override fun invoke(record: DeviceInfoBundle) { record.sessionId = sessionId }
}
