/*
 * Holds the start and end of a due date range as unparsed strings.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class DueDateRange(
    @SerializedName("start") var start: String,
    @SerializedName("end") var end: String,
)
