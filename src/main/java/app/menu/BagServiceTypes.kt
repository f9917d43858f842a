package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each of the three service entries may be absent on its own.
 */
data class BagServiceTypes(
    @JsonName("Default") val default: BagFeeDetails?,
    @JsonName("Collection") val collection: BagFeeDetails?,
    @JsonName("Delivery") val delivery: BagFeeDetails?,
)
