package app.menu

import json.JsonName

/**
 * Wire values come from the annotations, so renaming a constant keeps its JSON value.
 */
enum class VariationType {
    @JsonName("Variation")
    VARIATION,
    @JsonName("NoVariation")
    NO_VARIATION
}
