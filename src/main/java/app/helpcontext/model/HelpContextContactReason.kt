/*
 * Records why a customer made contact, as a reason and a sub-reason, each in local and global
 * wording. All default to null.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class HelpContextContactReason(
    @SerializedName("reasonLocal") val reasonLocal: String? = null,
    @SerializedName("reasonGlobal") val reasonGlobal: String? = null,
    @SerializedName("subReasonLocal") val subReasonLocal: String? = null,
    @SerializedName("subReasonGlobal") val subReasonGlobal: String? = null,
)
