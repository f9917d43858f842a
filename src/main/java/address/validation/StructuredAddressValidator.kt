package address.validation

import app.address.StructuredAddress
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.postcode.validateUKPostcode

/**
 * Creates validators for checking [StructuredAddress] values against country-specific rules.
 *
 * [isDutchAddressComplete] returns true when the postcode is not a valid Dutch postcode, or when the
 * address has a street while its premise or its street-number/building is missing.
 *
 * [isUkAddressComplete] returns true when the postcode is not a valid UK postcode, or when the
 * address has a street while its premise or its street-number/building is missing.
 *
 * Ireland uses [isPostcodeEmpty].
 *
 * [isPostcodeEmpty] returns true when the address is null or its postcode is null or empty.
 *
 * All other countries return an always-true validator (no validation required).
 */
internal class StructuredAddressValidator constructor(countryCode: CountryCode) :
    CountryCodeProvider<(StructuredAddress?) -> Boolean>(countryCode) {

    fun isPostcodeEmpty(address: StructuredAddress?): Boolean =
        address?.postcode.isNullOrEmpty()

    fun isDutchAddressComplete(address: StructuredAddress?): Boolean {
        // A null address or null postcode becomes "", which never matches, so the method then
        // returns true.
        val postcodeSpecified = address?.postcode.orEmpty().matchesDutchPostcode()
        // This is true only when a street is present. With no street it is false, whatever the
        // premise and number hold.
        val primaryAddressLineIncomplete =
            !address?.street.isNullOrEmpty() &&
                (address?.premise.isNullOrEmpty() || address?.streetNumberOrBuilding.isNullOrEmpty())

        // Reduces to !postcodeSpecified || primaryAddressLineIncomplete. For example, postcode
        // "1234 AB" with street "Kerkstraat" and an empty premise gives true; the same address
        // with no street gives false.
        return postcodeSpecified && primaryAddressLineIncomplete || !postcodeSpecified
    }

    fun isUkAddressComplete(address: StructuredAddress?): Boolean {
        val postcodeSpecified = validateUKPostcode(address?.postcode)
        val primaryAddressLineIncomplete =
            !address?.street.isNullOrEmpty() &&
                (address?.premise.isNullOrEmpty() || address?.streetNumberOrBuilding.isNullOrEmpty())

        return postcodeSpecified && primaryAddressLineIncomplete || !postcodeSpecified
    }

    /**
     * Whitespace-only input fails before the regex runs. The regex itself is matched against the
     * untrimmed string.
     */
    private fun String.matchesDutchPostcode(): Boolean =
        trim().isNotEmpty() && PostcodeRegex.NL.regex.matches(this)

    override val at get() = { _: StructuredAddress? -> true }
    override val be get() = { _: StructuredAddress? -> true }
    override val bg get() = { _: StructuredAddress? -> true }
    override val ch get() = { _: StructuredAddress? -> true }
    override val de get() = { _: StructuredAddress? -> true }
    override val dk get() = { _: StructuredAddress? -> true }
    override val es get() = { _: StructuredAddress? -> true }
    override val ie get() = { address: StructuredAddress? -> isPostcodeEmpty(address) }
    override val it get() = { _: StructuredAddress? -> true }
    override val lu get() = { _: StructuredAddress? -> true }
    override val nl get() = { address: StructuredAddress? -> isDutchAddressComplete(address) }
    override val pl get() = { _: StructuredAddress? -> true }
    override val sk get() = { _: StructuredAddress? -> true }
    override val uk get() = { address: StructuredAddress? -> isUkAddressComplete(address) }
    override val ca get() = todoCa(de)
}
