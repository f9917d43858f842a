package com.alvotia.internal

data class GenericRequest(
    @JvmField val eventName: String?,
    @JvmField val installationId: String?,
    @JvmField val properties: Map<String, String>?,
    @JvmField val timestamp: String?,
    @JvmField val eventType: String?,
)
