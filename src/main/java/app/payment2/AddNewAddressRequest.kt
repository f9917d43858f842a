package app.payment2

/**
 * A new address to store in the consumer's address book.
 */
data class AddNewAddressRequest(
    val addressName: String,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val city: String,
    val zipCode: String?,
    val additionalInformation: AdditionalInformation? = null,
)
