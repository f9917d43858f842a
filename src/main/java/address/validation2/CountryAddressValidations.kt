/*
 * Gives each supported country code a set of address field limits plus a check for the first
 * address line. The country code goes to the CountryCodeProvider base class. Each override returns
 * one of two shared profiles: strict (64-character limits and the letter-and-number pattern) or
 * relaxed (100-character lines, 50-character city, no first-line check). A few overrides change
 * one field through copy. Callers read the length fields and pass the first line to
 * firstLineValidator.validate.
 */
package address.validation2

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryAddressValidations(countryCode: CountryCode) :
    CountryCodeProvider<CountryAddressValidations.AddressFieldValidations>(countryCode) {

    private val relaxedValidations =
        AddressFieldValidations(
            maxLength = 100,
            maxCityNameLength = 50,
            firstLineValidator = FirstLineValidator.NoValidation,
            addressLine2Length = 100
        )

    private val strictValidations =
        AddressFieldValidations(
            maxLength = 64,
            maxCityNameLength = 64,
            firstLineValidator = FirstLineValidator.TextStreetNameAndHouseNumber,
            addressLine2Length = 64
        )

    override val at get() = strictValidations
    override val be get() = strictValidations
    /**
     * bg keeps the strict lengths but uses alphanumericPattern, whose word class also admits
     * commas. A first line such as "<street-name> 12C" is checked against that looser rule.
     */
    override val bg get() = strictValidations.copy(firstLineValidator = FirstLineValidator.AlphanumericStreetNameAndHouseNumber)
    override val ca get() = strictValidations
    override val ch get() = strictValidations
    override val de get() = strictValidations
    override val dk get() = strictValidations
    override val es get() = relaxedValidations
    override val ie get() = relaxedValidations
    /**
     * copy builds a new instance, so shortening the second line to 20 characters for it leaves
     * relaxedValidations, and with it es and ie, unchanged.
     */
    override val it get() = relaxedValidations.copy(addressLine2Length = 20)
    override val lu get() = strictValidations
    override val nl get() = strictValidations
    override val pl get() = strictValidations
    override val sk get() = strictValidations
    override val uk get() = relaxedValidations.copy(
        maxLength = 80,
        addressLine2Length = 80
    )

    /**
     * Each variant carries its check as a lambda, so callers call validate(line) without branching
     * on which variant they hold.
     */
    sealed class FirstLineValidator(
        val validate: (String) -> Boolean
    ) {
        data object NoValidation : FirstLineValidator({ true })

        data object TextStreetNameAndHouseNumber : FirstLineValidator({
            letterPattern.matches(it)
        })

        data object AlphanumericStreetNameAndHouseNumber : FirstLineValidator({
            alphanumericPattern.matches(it)
        })
    }

    data class AddressFieldValidations(
        val maxLength: Int,
        val maxCityNameLength: Int,
        val firstLineValidator: FirstLineValidator,
        val addressLine2Length: Int,
    ) {
        /**
         * This is false only when the profile uses NoValidation, as es, ie, it and uk do through
         * relaxedValidations.
         */
        val hasFirstLineValidation: Boolean get() = firstLineValidator != FirstLineValidator.NoValidation
    }

}
