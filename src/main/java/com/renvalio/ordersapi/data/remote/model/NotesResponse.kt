package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class NotesResponse(
    val courier: String? = null,
    val restaurant: String? = null,
    val kitchen: String? = null,
)
