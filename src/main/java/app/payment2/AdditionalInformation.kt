package app.payment2

/**
 * The optional details of an address beyond its lines.
 */
data class AdditionalInformation(
    val entrance: String? = null,
    val floor: String? = null,
    val door: String? = null,
    val companyName: String? = null,
    val block: String? = null,
    val flatNumber: String? = null,
    val intercom: String? = null,
    val apartmentName: String? = null,
    val accessCode: String? = null,
    val taxNumber: String? = null,
)
