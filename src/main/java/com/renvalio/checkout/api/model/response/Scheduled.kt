package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * time is the scheduled fulfilment time as the API gives it (ISO 8601).
 */
@Serializable
data class Scheduled(
    val time: String? = null
)
