/*
 * Gson-mapped amount still to spend, read from ToSpend, defaulting to zero.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class SpendMore(
    @SerializedName("ToSpend") var toSpend: Double = 0.0
)
