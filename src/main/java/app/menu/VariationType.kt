package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wire values come from the annotations, so renaming a constant keeps its JSON value.
 */
enum class VariationType {
    @JsonName("Variation")
    VARIATION,
    @JsonName("NoVariation")
    NO_VARIATION
}
