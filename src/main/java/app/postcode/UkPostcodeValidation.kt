package app.postcode

import address.validation.PostcodeRegex

/**
 * True when [postcode] is a UK postcode (PostcodeRegex.UK); null or blank input is not one.
 */
internal fun validateUKPostcode(postcode: String?): Boolean =
    !postcode.isNullOrBlank() && PostcodeRegex.UK.regex.matches(postcode)
