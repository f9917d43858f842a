package app.helpcontext.model

import com.google.gson.annotations.SerializedName

/**
 * Flow related context for the help event
 *
 * @property name the name of the flow
 * @property queryId the unique identifier of the query
 */
data class HelpContextFlow(
    @SerializedName("name") val name: String? = null,
    @SerializedName("queryId") val queryId: String? = null,
)
