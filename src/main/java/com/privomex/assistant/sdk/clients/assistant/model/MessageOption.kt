package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

/** The answer the user gave to a help step (stepId), echoed back for tracking. */
@Serializable
data class MessageOption(
    val stepId: String = "",
    val selectedIndex: Int = 0,
    val selectedAnswer: String = "",
)
