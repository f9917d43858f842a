package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantResponse(
    val participantId: String = "",
    val participantName: String = "",
)
