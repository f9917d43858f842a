package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are nullable, so callers must handle a fee with neither set.
 */
data class BagFee(
    @JsonName("Description") val description: String?,
    @JsonName("ServiceTypes") val serviceTypes: BagServiceTypes?,
)
