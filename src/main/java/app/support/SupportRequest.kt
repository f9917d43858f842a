package app.support

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Name, email and phone are sent under requester-prefixed keys; body is the only field that cannot
 * be null.
 */
data class SupportRequest(
    @JsonName("orderId")
    val orderId: String?,

    @JsonName("queryType")
    val queryType: String?,

    @JsonName("contactReason")
    val contactReason: String?,

    @JsonName("contactReasonId")
    val contactReasonId: String?,

    @JsonName("body")
    val body: String,

    @JsonName("requesterName")
    val name: String?,

    @JsonName("requesterEmail")
    val email: String?,

    @JsonName("requesterPhone")
    val phone: String?,

    @JsonName("origin")
    val origin: String?,

    val orderInformation: SupportRequestOrderInformation?
)
