/*
 * Energy content range; every field defaults to null, so missing keys decode as null.
 */
package com.privomex.serp.api.api.model.textsearch

import kotlinx.serialization.Serializable
import ixleno.EnergyUnitSerializer

@Serializable
data class ApiEnergyContent(
    @Serializable(with = EnergyUnitSerializer::class)
    val unit: EnergyUnit? = null,
    val min: Int? = null,
    val max: Int? = null
)
