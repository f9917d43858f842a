package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class DisplayFaqLink(
    val label: String = "",
    val url: String,
)
