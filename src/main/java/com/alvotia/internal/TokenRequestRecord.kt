/*
 * Holds one token-request record as plain data, with every property nullable, so any field may be
 * absent; equality and copying come from the data class.
 */
package com.alvotia.internal

internal data class TokenRequestRecord(
    val code: Int?,
    val message: String?,
    val enabled: Boolean?,
    val active: Boolean?,
    val visible: Boolean?,
    val ready: Boolean?,
    val connected: Boolean?,
    val paused: Boolean?,
    val allowed: Boolean?,
    val verified: Boolean?,
    val locked: Boolean?,
    val entries: Set<*>?,
    val retryCount: Int?,
    val sessionId: String?,
    val deviceId: String?,
    val priority: Int?,
    val level: Int?,
    val timeoutMs: Int?,
    val timestamp: Long?,
    val signature: String?,
)
