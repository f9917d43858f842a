package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Amount and copy may each be absent independently of the other.
 */
data class BagFeeDetails(
    @JsonName("Amount") val amount: Int?,
    @JsonName("Copy") val copy: String?,
)
