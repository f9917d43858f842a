package com.alvotia.internal

data class SessionRecord2(
    val label: String?,
    val tags: ArrayList<*>,
    val token: String?,
    val config: Envelope?,
    val region: String?,
    val identifiers: ArrayList<*>,
    val version: Int?,
    val deviceId: String?,
    val sessionId: String?,
    val events: ArrayList<*>,
    val enabled: Boolean?,
    val verified: Boolean?
)
