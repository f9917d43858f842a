/*
 * Holds a satisfaction score with its maximum and source, for example value 4.0 of maxValue 5.0.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class HelpContextCsat(
    @SerializedName("value") val value: Double? = null,
    @SerializedName("maxValue") val maxValue: Double? = null,
    @SerializedName("source") val source: String? = null,
)
