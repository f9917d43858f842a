/*
 * Pairs an optional description with optional per-service bag fee details, mapped by Gson.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class BagFee(
    @SerializedName("Description") val description: String?,
    @SerializedName("ServiceTypes") val serviceTypes: BagServiceTypes?,
)
