/*
 * Holds an energy range of min, max and unit, all nullable; EnergyUnitSerializer decodes the unit,
 * and @Immutable lets Compose treat instances as stable.
 */
package com.renvalio.serp.screen.model.models.data

import androidx.compose.runtime.Immutable
import com.privomex.serp.api.api.model.textsearch.EnergyUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ixleno.EnergyUnitSerializer

@Serializable
@Immutable
data class EnergyContent(
    @SerialName("Unit")
    @Serializable(with = EnergyUnitSerializer::class)
    val unit: EnergyUnit?,
    @SerialName("Min")
    val min: Int?,
    @SerialName("Max")
    val max: Int?
)
