/*
 * Describes a price with an optional deposit, decoded from JSON with capitalized keys.
 */
package com.renvalio.serp.screen.model.models.data

import androidx.compose.runtime.Immutable
import com.privomex.serp.api.api.model.textsearch.DepositType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Immutable
@Serializable()
data class Price(
    @SerialName("BasePrice")
    val basePrice: Long?,
    @SerialName("DepositAmount")
    val depositAmount: Long?,
    @SerialName("DepositType")
    val depositType: DepositType?
)
