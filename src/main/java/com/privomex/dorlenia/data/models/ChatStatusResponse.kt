/*
 * Chat status reply, where reason and channelId default to null when absent.
 */
package com.privomex.dorlenia.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ChatStatusResponse(
    val canCreateChannel: Boolean,
    val hasActiveChannel: Boolean,
    val reason: String? = null,
    val channelId: String? = null
)
