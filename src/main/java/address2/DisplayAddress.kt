/*
 * Holds an address as display text; every field defaults to an empty string, so no field is ever
 * null and an unset value reads as "".
 */
package address2

data class DisplayAddress(
    val line1: String = "",
    val line2: String = "",
    val line3: String = "",
    val line4: String = "",
    val city: String = "",
    val postCode: String = "",
    val entrance: String = "",
    val floor: String = "",
    val door: String = "",
    val companyName: String = "",
    val block: String = "",
    val flatNumber: String = "",
    val intercom: String = "",
    val apartmentName: String = "",
    val accessCode: String = "",
    val taxNumber: String = "",
    val addressName: String = "",
    val area: String = ""
)
