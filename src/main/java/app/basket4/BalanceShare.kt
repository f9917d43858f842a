/*
 * Gson model of a participant's balance share: whether it is available, the balance, opt-in state
 * and an optional reference.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class BalanceShare(
    @SerializedName("IsAvailable") val isAvailable: Boolean,
    @SerializedName("Balance") val balance: Double,
    @SerializedName("OptedIn") val hasOptedIn: Boolean,
    @SerializedName("Reference") val referenceNumber: String?,
    @SerializedName("ReferenceRequired") val referenceRequired: Boolean,
)
