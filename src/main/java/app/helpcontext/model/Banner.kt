/*
 * Describes a banner as one header line plus a list of body strings.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("header")
    val header: String,
    @SerializedName("body")
    val body: List<String>
)
