package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * The substitution preference of a basket line (a SubstitutionPreference value such as "BestMatch").
 */
data class Substitution(
    @SerializedName("Preference") val value: String,
)
