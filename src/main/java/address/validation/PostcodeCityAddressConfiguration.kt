/*
 * Builds a one-line postcode-and-city label from two nullable parts. The country picks the order
 * and separator: Ireland and the UK put the city first with a comma, and the rest put the postcode
 * first with a space.
 */
package address.validation

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class PostcodeCityAddressConfiguration constructor(
    countryCode: CountryCode,
    private val postcode: String?,
    private val city: String?
) : CountryCodeProvider<String>(countryCode) {
    /**
     * Nulls become empty strings, and trim drops the stray space: "10115" plus "Berlin" gives
     * "10115 Berlin", while a null city gives "10115".
     */
    private fun formatPostcodeCity() = "${postcode.orEmpty()} ${city.orEmpty()}".trim()

    /**
     * Only null or empty parts are dropped, so a blank string survives. "London" plus "SW1A 1AA"
     * gives "London, SW1A 1AA"; a null postcode gives "London".
     */
    private fun joinNonBlankParts() = listOf(city, postcode)
        .filterNot { it.isNullOrEmpty() }
        .joinToString(", ")

    override val ie get() = joinNonBlankParts()
    override val uk get() = joinNonBlankParts()

    override val at get() = formatPostcodeCity()
    override val be get() = formatPostcodeCity()
    override val bg get() = formatPostcodeCity()
    override val ch get() = formatPostcodeCity()
    override val de get() = formatPostcodeCity()
    override val dk get() = formatPostcodeCity()
    override val es get() = formatPostcodeCity()
    override val it get() = formatPostcodeCity()
    override val lu get() = formatPostcodeCity()
    override val nl get() = formatPostcodeCity()
    override val pl get() = formatPostcodeCity()
    override val sk get() = formatPostcodeCity()
    override val ca get() = todoCa(de)
}
