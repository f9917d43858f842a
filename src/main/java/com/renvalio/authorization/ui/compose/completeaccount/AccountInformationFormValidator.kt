/*
 * Validates account information fields, and each check returns a ValidationResult. Blank input is
 * always EmptyOrNull. Names must match one character-class regex. Phone numbers go to
 * PhoneNumberValidator, with a local regex as fallback. Both regexes are built lazily on first
 * use.
 */
package com.renvalio.authorization.ui.compose.completeaccount

import app.country.PhoneNumberValidator
import result.Result as Result2

internal class AccountInformationFormValidator(
    private val phoneNumberRepository: PhoneNumberValidator,
) {

    private val nameRegex: Regex by lazy(::createNameRegex)
    private val phoneNumberRegex: Regex by lazy(::createPhoneNumberRegex)

    /**
     * A plus sign, then a non-zero digit, then 1 to 14 more digits: "+14155550100" passes, but
     * "+1" and "+0123" fail.
     */
    private fun createPhoneNumberRegex(): Regex = Regex("^\\+[1-9]\\d{1,14}\$")

    /**
     * Because of the trailing *, an empty string matches, so the isBlank checks before it are what
     * reject empty names.
     */
    private fun createNameRegex(): Regex =
        Regex("^[`\u00c0-\u00f6\u00f8-\u017fa-zA-Z-' \u0400-\u04ff\u0259j\u0301\u044a\u0300\u0430\u0300\u043e\u0300\u0443\u0300\u018fJ\u0301\u042a\u0300\u0410\u0300\u041e\u0300\u0423\u0300\u201e\u2018\u2019\"]*\$")

    fun validateFirstName(firstName: String): ValidationResult = when {
        firstName.isBlank() -> ValidationResult.Invalid.EmptyOrNull
        !nameRegex.matches(firstName) -> ValidationResult.Invalid.InvalidFormat
        else -> ValidationResult.Valid
    }

    fun validateLastName(lastName: String): ValidationResult = when {
        lastName.isBlank() -> ValidationResult.Invalid.EmptyOrNull
        !nameRegex.matches(lastName) -> ValidationResult.Invalid.InvalidFormat
        else -> ValidationResult.Valid
    }

    suspend fun validatePhoneNumber(number: String, regionCode: String): ValidationResult {
        if (number.isBlank()) {
            return ValidationResult.Invalid.EmptyOrNull
        }

        return when (val result = phoneNumberRepository.isValidPhoneNumber(number, regionCode)) {
            // When the lookup fails, fall back to a local international format check.
            is Result2.Error -> phoneNumberRegex.matches(number).toValidationResult()
            is Result2.Success -> (result.value ?: phoneNumberRegex.matches(number)).toValidationResult()
        }
    }
}
