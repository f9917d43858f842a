package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class Cuisine(
    val name: String,
    val slug: String = "",
    val id: String = "",
)
