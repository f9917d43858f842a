/*
 * Optional small order fee maximum amount and its display text from JSON.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class SmallOrderFee(
    @SerializedName("MaxAmount")
    val maxAmount: Int? = null,
    @SerializedName("Copy")
    val smallOrderFeeText: String? = null
)
