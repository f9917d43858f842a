/*
 * Carries a support request's order, reason, body, contact details and origin for Gson
 * serialization.
 */
package app.support

import com.google.gson.annotations.SerializedName

/**
 * Only body is non-null; name, email and phone use requester-prefixed JSON keys.
 */
data class SupportRequest(
    @SerializedName("orderId")
    val orderId: String?,

    @SerializedName("queryType")
    val queryType: String?,

    @SerializedName("contactReason")
    val contactReason: String?,

    @SerializedName("contactReasonId")
    val contactReasonId: String?,

    @SerializedName("body")
    val body: String,

    @SerializedName("requesterName")
    val name: String?,

    @SerializedName("requesterEmail")
    val email: String?,

    @SerializedName("requesterPhone")
    val phone: String?,

    @SerializedName("origin")
    val origin: String?,

    val orderInformation: SupportRequestOrderInformation?
)
