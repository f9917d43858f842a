/*
 * Gson maps the JSON strings Variation and NoVariation to these two constants.
 */
package app.menu

import com.google.gson.annotations.SerializedName

enum class VariationType {
    @SerializedName("Variation")
    VARIATION,
    @SerializedName("NoVariation")
    NO_VARIATION
}
