/*
 * Holds an analytics event name and schema, plus optional contexts, as read from JSON.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class AnalyticEvent(@SerializedName("eventName") val eventName : String,
                         @SerializedName("schema") val schema: String,
                         @SerializedName("contexts") val contexts: AnalyticEventContext?)
