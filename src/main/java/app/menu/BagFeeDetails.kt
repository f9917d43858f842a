/*
 * Holds an optional integer amount and its optional copy text, mapped by Gson.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class BagFeeDetails(
    @SerializedName("Amount") val amount: Int?,
    @SerializedName("Copy") val copy: String?,
)
