package contactform

/**
 * What the contact form sends, as the user filled it in (HelpFormViewModel turns it into a
 * SupportRequest): the order and its status, time and total when one is picked, the contact reason,
 * the message and the requester's details (null when the form does not show them).
 */
internal data class ContactUsFormData(
    val orderId: String?,
    val contactReason: String?,
    val contactReasonId: String?,
    val body: String,
    val name: String?,
    val email: String?,
    val phone: String?,
    val orderStatus: String?,
    val orderTimestamp: String?,
    val orderTotal: Double,
)
