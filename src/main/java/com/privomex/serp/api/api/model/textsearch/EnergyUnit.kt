/*
 * Energy units, each carrying a short unit string; their wire form is set by EnergyUnitSerializer.
 */
package com.privomex.serp.api.api.model.textsearch

import kotlinx.serialization.Serializable
import ixleno.EnergyUnitSerializer

@Serializable(with = EnergyUnitSerializer::class)
public enum class EnergyUnit(public val value: String) {
    CALORIE("kcal"),
    JOULE("kJ"),
    NONE("none"),
}
