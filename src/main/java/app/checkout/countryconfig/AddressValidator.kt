/*
 * Checks a ConsumerAddress against per-country line1 and zip code rules. On failure it returns a
 * Result2.Error holding the matching AddressError; on success it returns the address as one
 * multi-line string. Each country property of the CountryCodeProvider base yields a lambda that
 * fixes two line1 flags and passes the address, the zip-mandatory flag and a lazy post-code regex
 * supplier on to validateAddress. There, isLine1Valid and isZipCodeValid (each true when its part
 * fails) are combined with a blank-city test, and combined failures are reported before single
 * ones.
 */
package app.checkout.countryconfig

import app.checkout.action.AddressError
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.config2.localeOf
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import result.Result as Result2

/**
 * The provided type is the validator lambda: it takes the address, whether the zip code is
 * mandatory and a regex supplier, and gives back an AddressError or the formatted address.
 */
class AddressValidator(
    private val countryCode: CountryCode,
) : CountryCodeProvider<(ConsumerAddress, Boolean, () -> Regex) -> Result2<AddressError, String>>(countryCode) {

    /**
     * The first matching check wins: all three parts failing gives InvalidAddress, then line1 and
     * zip failing with a city gives InvalidCity, then zip failing without a city gives
     * MissingCity, then line1 failing without a city gives MissingLine1; single failures fall
     * through to the when below.
     */
    private fun validateAddress(
        consumerAddress: ConsumerAddress, getPostCodeRegex: () -> Regex,
        needsLine1StreetNameAndHouseNumberCheck: Boolean,
        needsOnlyAlphanumericStreetNameCheck: Boolean,
        isZipCodeMandatory: Boolean,
    ): Result2<AddressError, String> {
        if (isAddressValid(
                needsLine1StreetNameAndHouseNumberCheck,
                needsOnlyAlphanumericStreetNameCheck,
                consumerAddress.line1,
                consumerAddress.city,
                consumerAddress.zipCode,
                isZipCodeMandatory,
                getPostCodeRegex
            )
        ) {
            return Result2.Error(AddressError.InvalidAddress(consumerAddress))
        }

        if (isLine1Valid(
                needsLine1StreetNameAndHouseNumberCheck,
                needsOnlyAlphanumericStreetNameCheck,
                consumerAddress.line1
            ) && isZipCodeValid(isZipCodeMandatory, getPostCodeRegex, consumerAddress.zipCode)
        ) {
            return Result2.Error(AddressError.InvalidCity(consumerAddress))
        }

        if (isZipCodeValid(
                isZipCodeMandatory,
                getPostCodeRegex,
                consumerAddress.zipCode
            ) && consumerAddress.city.isNullOrBlank()
        ) {
            return Result2.Error(AddressError.MissingCity(consumerAddress))
        }

        if (isLine1Valid(
                needsLine1StreetNameAndHouseNumberCheck,
                needsOnlyAlphanumericStreetNameCheck,
                consumerAddress.line1
            ) && consumerAddress.city.isNullOrBlank()
        ) {
            return Result2.Error(AddressError.MissingLine1(consumerAddress))
        }

        return when {
            // line1?.isBlank() != false is true for null and blank alike; in alphanumeric mode
            // isLine1Valid accepts a blank line1, so this branch is what rejects it there.
            consumerAddress.line1?.isBlank() != false -> Result2.Error(AddressError.EmptyAddress(consumerAddress))
            // The earlier combined checks have already returned, so here the city is present and
            // the zip code passes, leaving line1 alone at fault.
            isLine1Valid(needsLine1StreetNameAndHouseNumberCheck, needsOnlyAlphanumericStreetNameCheck, consumerAddress.line1) -> Result2.Error(AddressError.InvalidLine1(consumerAddress))
            // Here line1 and the city pass, so only the zip code is at fault, e.g. a null zip code
            // when it is mandatory.
            isZipCodeValid(isZipCodeMandatory, getPostCodeRegex, consumerAddress.zipCode) -> Result2.Error(AddressError.InvalidZipCode(consumerAddress))
            consumerAddress.line1.isNullOrBlank() && consumerAddress.city.isNullOrBlank() -> Result2.Error(AddressError.MissingLine1(consumerAddress))
            // Line1 and zip code passed, so a blank city alone ends here.
            consumerAddress.city.isNullOrBlank() -> Result2.Error(AddressError.BlankCity(consumerAddress))
            else -> {
                // Every non-blank line from line1 to line4 is added with the platform line
                // separator after it, then city and zip code form the last line: line1 "Main
                // Street 12", line2 null, line3 "Flat 2", city "Berlin", zip "10115" gives three
                // lines ending in "Berlin 10115"; a null zip code leaves a trailing space after
                // the city.
                val address: MutableList<String> = mutableListOf()
                val newLine = System.getProperty("line.separator")
                val addressLines = listOf(
                    consumerAddress.line1,
                    consumerAddress.line2,
                    consumerAddress.line3,
                    consumerAddress.line4
                )
                addressLines.forEach {
                    if (!it.isNullOrBlank()) {
                        address.add(it)
                        address.add(newLine)
                    }
                }
                // The locale comes from the country code via localeOf; city is non-blank here
                // because the BlankCity branch returned earlier.
                address.add(
                    String.format(
                        localeOf(countryCode),
                        "%s %s",
                        consumerAddress.city,
                        consumerAddress.zipCode.orEmpty()
                    )
                )
                // Separators are already list elements, so the parts are joined with nothing
                // between them.
                Result2.Success(address.joinToString(""))
            }
        }
    }

    // True when line1 fails its checks, the city is missing and the zip code fails its checks
    private fun isAddressValid(
        needsLine1StreetNameAndHouseNumberCheck: Boolean,
        needsOnlyAlphanumericStreetNameCheck: Boolean,
        line1: String?, city: String?, zipCode: String?,
        isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex
    ) = isLine1Valid(
        needsLine1StreetNameAndHouseNumberCheck,
        needsOnlyAlphanumericStreetNameCheck,
        line1
    ) && city.isNullOrBlank()
            && isZipCodeValid(isZipCodeMandatory, getPostCodeRegex, zipCode)

    // True when line1 fails the checks required for the country
    private fun isLine1Valid(
        needsLine1StreetNameAndHouseNumberCheck: Boolean,
        needsOnlyAlphanumericStreetNameCheck: Boolean,
        line1: String?
    ) = if (needsOnlyAlphanumericStreetNameCheck) {
        // In alphanumeric mode a null or blank line1 passes this step and a non-blank one fails
        // unless it has a word of letters, digits or commas and a word starting with a digit; the
        // street-and-house-number flag is not consulted.
        !line1.isNullOrBlank() && getLetterDigitCommaRegex().matches(line1).not()
    } else {
        // Otherwise a null or blank line1 always fails, and the regex applies only with the
        // street-and-house-number flag: "Main Street 12" passes, "Main Street" fails because no
        // word starts with a digit.
        line1.isNullOrBlank() || (needsLine1StreetNameAndHouseNumberCheck && !getLetterDigitRegex().matches(line1))
    }

    // True when a zip code is required (or given) and does not match the post code regex
    private fun isZipCodeValid(
        isZipCodeMandatory: Boolean,
        getPostCodeRegex: () -> Regex,
        zipCode: String?
    ) = when {
        // The zip code is checked when mandatory or when it holds non-whitespace text; then null
        // or blank fails, and otherwise the trimmed value must fully match the supplied regex, so
        // " 1010 " is tested as "1010". Only this branch invokes getPostCodeRegex.
        isZipCodeMandatory || zipCode?.trim()?.isEmpty() == false -> {
            zipCode?.isNotBlank() != true || !getPostCodeRegex().matches(zipCode.trim())
        }
        // An optional zip code that is null or whitespace passes.
        !isZipCodeMandatory || zipCode?.trim()?.isEmpty() == true -> false
        else -> true
    }

    /**
     * Each getter builds a fresh lambda on every read and forwards its arguments to
     * validateAddress, whose parameter order differs from the lambda's.
     */
    override val at get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = true,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    override val be get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = true,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    /**
     * Both flags are on, but isLine1Valid tests the alphanumeric flag first, so bg gets the
     * comma-tolerant regex and accepts a blank line1 at that step.
     */
    override val bg get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = true,
            needsOnlyAlphanumericStreetNameCheck = true,
            isZipCodeMandatory
        )
    }

    override val ca get() = todoCa(de)

    override val ch get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = true,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    /**
     * Same flag values as at, be, ch, dk, lu, nl, pl and sk.
     */
    override val de get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = true,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    override val dk get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = true,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    /**
     * With both flags off, line1 only has to be non-blank; ie, it and uk use the same values.
     */
    override val es get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = false,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    override val ie get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = false,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    override val it get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = false,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    override val lu get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = true,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    override val nl get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = true,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    override val pl get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = true,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    override val sk get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = true,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

    /**
     * As for es, no street pattern is required: a non-blank line1, a city and a passing zip code
     * are enough.
     */
    override val uk get() = { consumerAddress: ConsumerAddress, isZipCodeMandatory: Boolean, getPostCodeRegex: () -> Regex ->
        validateAddress(
            consumerAddress,
            getPostCodeRegex,
            needsLine1StreetNameAndHouseNumberCheck = false,
            needsOnlyAlphanumericStreetNameCheck = false,
            isZipCodeMandatory
        )
    }

}
