/*
 * Gson-mapped discount amount read from the JSON key Amount, defaulting to zero.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class DiscountApplied(
    @SerializedName("Amount") var amount: Double = 0.0
)
