package com.privomex.dorlenia.data.models

import kotlinx.serialization.Serializable

/**
 * Serializable holder for the channelId, userId and token strings, all required.
 */
@Serializable
data class StartDorleNiaResponse(
    val channelId: String,
    val userId: String,
    val token: String
)
