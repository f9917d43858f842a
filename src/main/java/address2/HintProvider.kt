/*
 * Groups one hint string per address form field; unlike DisplayAddress, no field has a default, so
 * every hint must be given.
 */
package address2

data class HintProvider(
    val line1: String,
    val line2: String,
    val line3: String,
    val line4: String,
    val city: String,
    val postCode: String,
    val entrance: String,
    val door: String,
    val floor: String,
    val flatNumber: String,
    val accessCode: String,
    val apartment: String,
    val intercom: String,
    val companyName: String,
    val taxNumber: String
)
