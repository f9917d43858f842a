/*
 * Holds a serializable price record with an integer value, a date string and saving figures.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class PriceInfoResponse(
    val value: Int,
    val date: String,
    val savingPercentage: Double,
    val savingValue: Int
)
