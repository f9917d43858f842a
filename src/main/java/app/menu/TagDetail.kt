package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Colours stay strings; index and priority are taken unchecked.
 */
data class TagDetail(
    @JsonName("BackgroundColour") val backgroundColour: String,
    @JsonName("Colour") val colour: String,
    @JsonName("DisplayName") val displayName: String,
    @JsonName("Index") val index: Int,
    @JsonName("Key") val key: String,
    @JsonName("Priority") val priority: Int,
)
