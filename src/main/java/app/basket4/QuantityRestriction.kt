/*
 * Gson-mapped quantity restriction: an Id with a Double quota and the Double amount remaining.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName", "unused")
data class QuantityRestriction(
    @SerializedName("Id")
    var id: String,
    @SerializedName("Quota")
    var quota: Double,
    @SerializedName("Remaining")
    var remaining: Double,
)
