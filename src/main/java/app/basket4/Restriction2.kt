/*
 * Gson-mapped restriction; type stays null when absent or unrecognised.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class Restriction2(
    @SerializedName("Type") var type: RestrictionType? = null
)
