/*
 * Fallback payload for message types that carry no typed data.
 */
package com.renvalio.ordersapi.domain.model

import kotlinx.serialization.Serializable

@Serializable
internal data class DorleNiaDefaultResponse(
    val dummy: String = ""
) : DorleNiaDataTypeResponse
