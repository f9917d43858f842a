/*
 * Carries the category, action, label and value of a tracked button event, all optional strings
 * defaulting to null.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class ButtonEvent(
    @SerializedName("category") val category:String? = null,
    @SerializedName("action") val action:String? = null,
    @SerializedName("label") val label:String? = null,
    @SerializedName("value") val value:String? = null
)
