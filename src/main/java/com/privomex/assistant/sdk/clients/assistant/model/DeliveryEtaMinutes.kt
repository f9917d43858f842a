package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryEtaMinutes(
    val min: Int = 0,
    val max: Int = 0,
    val mean: Int = 0,
)
