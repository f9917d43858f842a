package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The min and max amounts are Int while percent is Double; no range is checked.
 */
data class Percentage(
    @JsonName("MinAmount") val minAmount: Int,
    @JsonName("MaxAmount") val maxAmount: Int,
    @JsonName("Percent") val percent: Double,
)
