/*
 * Describes one tag whose colours and display name are kept as plain strings, plus an integer
 * index and priority, all mapped by Gson. No colour parsing or sorting happens here.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class TagDetail(
    @SerializedName("BackgroundColour") val backgroundColour: String,
    @SerializedName("Colour") val colour: String,
    @SerializedName("DisplayName") val displayName: String,
    @SerializedName("Index") val index: Int,
    @SerializedName("Key") val key: String,
    @SerializedName("Priority") val priority: Int,
)
