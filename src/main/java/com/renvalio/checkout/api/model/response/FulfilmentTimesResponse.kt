package com.renvalio.checkout.api.model.response

import com.renvalio.scheduledorders.model.TimeFulfilment
import kotlinx.serialization.Serializable

/**
 * The times the partner can fulfil at, with any fulfilment issues and whether ASAP is offered.
 */
@Serializable
data class FulfilmentTimesResponse(
    val times: List<TimeFulfilment> = emptyList(),
    val issues: List<Issue>? = null,
    val isFulfilmentAsapAvailable: Boolean = false
)
