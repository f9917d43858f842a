package com.alvotia.internal

internal class SessionIdSetter(private val sessionId: String) : (MutableRecord) -> Unit {
    override fun invoke(record: MutableRecord) { record.sessionId = sessionId }
}
