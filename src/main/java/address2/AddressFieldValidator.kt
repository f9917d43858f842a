/*
 * Turns raw form text into yes/no verdicts or localized error messages. The boolean checks read
 * limits, the first-line validator and the postcode expression from their providers on every call.
 * The validate functions run those checks in a fixed order and map the first failing one to a
 * string from Resources. The two requirement-based validators return null when nothing is
 * reported, and they pass each message they return to a tracking callback first.
 */
package address2

import android.content.Context
import android.content.res.Resources
import address.validation.PostcodeRegexConfiguration
import address.validation2.CountryAddressValidations
import app.address3.StringResourceIds

/**
 * Validates address form fields using the configured postcode expressions,
 * field length limits and {@link HintProvider} field names.
 */
class AddressFieldValidator(
    private val validationExpressionProvider: PostcodeRegexConfiguration,
    private val addressFieldsConfig: CountryAddressValidations,
    private val hintProvider: HintProvider,
    private val context: Context
) {

    /**
     * Called only from isValidInput. It checks emptiness rather than blankness, so whitespace-only
     * text still reaches the length check and the validator.
     */
    private fun isValidWithRule(text: String?, validation: CountryAddressValidations.FirstLineValidator): Boolean {
        return text != null &&
            text.isNotEmpty() &&
            isWithinLine1Limit(text) &&
            passesValidator(text, validation)
    }

    /**
     * Read once from context at construction; every message below is formatted from it.
     */
    private val resources: Resources = context.resources

    private fun isWithinCityLimit(text: String): Boolean =
        text.length <= addressFieldsConfig.get().maxCityNameLength

    /**
     * Null or empty text returns false without calling the validator.
     */
    fun passesValidator(text: String?, validator: CountryAddressValidations.FirstLineValidator): Boolean {
        return text != null && text.isNotEmpty() && validator.validate(text)
    }

    /**
     * The field name and the limit are the format arguments, in that order.
     */
    fun maxLengthError(fieldName: String, maxLength: Int): String {
        return resources.getString(
            StringResourceIds.global_label_form_error_field_max_length,
            fieldName,
            maxLength
        )
    }

    fun mandatoryError(): String {
        return resources.getString(StringResourceIds.global_label_form_error_field_mandatory)
    }

    fun postcodeInputError(): String {
        return resources.getString(StringResourceIds.global_address_book_input_error_postcode)
    }

    fun missingStreetOrHouseError(): String =
        resources.getString(StringResourceIds.global_label_form_error_field_missing_street_name_or_house_number)

    /**
     * Blank text gives the mandatory message. A city over maxCityNameLength gives the max-length
     * message, named by hintProvider.city.
     */
    fun validateCity(city: String): String {
        return when {
            city.isBlank() -> mandatoryError()
            isCityValid(city).not() -> maxLengthError(
                hintProvider.city, addressFieldsConfig.get().maxCityNameLength
            )
            else -> mandatoryError()
        }
    }

    /**
     * Checks if the input is non-empty, within the length limit and, when
     * configured, accepted by the first-line validator.
     *
     * @param text Input string
     * @return true if valid
     */
    fun isValidInput(text: String?): Boolean {
        // The config is fetched on each call, so whether the first-line rule applies is decided
        // per call.
        return if (addressFieldsConfig.get().hasFirstLineValidation) {
            isValidWithRule(text, addressFieldsConfig.get().firstLineValidator)
        } else {
            isNonBlankWithinLimit(text)
        }
    }

    fun isNonBlankWithinLimit(text: String?): Boolean =
        text != null && text.isNotBlank() && isWithinLine1Limit(text)

    /**
     * Always false when no first-line validation is configured, so validateLine1 then goes
     * straight to the length check.
     */
    private fun isLine1Invalid(line1: String): Boolean {
        val config = addressFieldsConfig.get()
        return config.hasFirstLineValidation &&
            !passesValidator(line1, config.firstLineValidator)
    }

    /**
     * Checks if the city is non-blank and within the city name length limit.
     */
    fun isCityValid(text: String?): Boolean =
        text != null && text.isNotBlank() && isWithinCityLimit(text)

    /**
     * The comparison is inclusive: with maxLength 35, a 35-character line passes and a
     * 36-character line fails.
     */
    fun isWithinLine1Limit(text: String): Boolean =
        text.length <= addressFieldsConfig.get().maxLength

    fun isWithinCharLimit(text: String): Boolean =
        text.length <= addressFieldsConfig.get().addressLine2Length

    fun isPostcodeValid(postcode: String?): Boolean {
        return postcode != null &&
            postcode.isNotBlank() &&
            validationExpressionProvider.get().matches(postcode)
    }

    /**
     * Checks run in the order blank, first-line rule, then length. Because blank text is caught
     * first, the third branch fails only on length. For example, with maxLength 35 and no
     * first-line rule, a 40-character line gets the max-length message with hintProvider.line1 and
     * 35.
     */
    fun validateLine1(line1: String): String = when {
        line1.isBlank() -> mandatoryError()
        isLine1Invalid(line1) -> missingStreetOrHouseError()
        !isNonBlankWithinLimit(line1) -> maxLengthError(
            hintProvider.line1, addressFieldsConfig.get().maxLength
        )

        else -> mandatoryError()

    }

    fun validatePostcode(postcode: String): String {
        return when {
            postcode.isBlank() -> mandatoryError()
            !isPostcodeValid(postcode) -> postcodeInputError()
            else -> postcodeInputError()
        }
    }

    /**
     * Any non-null message is first passed to track, so track sees exactly the messages returned.
     */
    fun validateCharRequirement(
        requirement: FieldRequirement,
        field: String?,
        track: (String) -> Unit,
        hint: String
    ): String? = when (requirement) {
        FieldRequirement.REQUIRED ->
            when {
                // Only null or empty counts as missing, so a whitespace-only required field moves
                // on to the length check.
                field.isNullOrEmpty() -> mandatoryError().also(track)
                !isWithinCharLimit(field) -> {
                    maxLengthError(
                        hint,
                        addressFieldsConfig.get().addressLine2Length
                    ).also(track)
                }
                else -> null
            }
        FieldRequirement.OPTIONAL -> {
            // An optional field is only length-checked, and null or empty passes. For example,
            // with addressLine2Length 10, the 11-character "Building 12" yields the max-length
            // message with hint and 10.
            if (field != null && !isWithinCharLimit(field)) {
                maxLengthError(
                    hint,
                    addressFieldsConfig.get().addressLine2Length
                ).also(track)
            } else {
                null
            }
        }
        // Hidden fields are never checked, and track is not called.
        FieldRequirement.GONE -> null
    }

    /**
     * Same flow as validateCharRequirement, but maxLength is the limit for both the check and the
     * message.
     */
    fun validateLine1Requirement(
        requirement: FieldRequirement,
        field: String?,
        track: (String) -> Unit,
        hint: String
    ): String? = when (requirement) {
        FieldRequirement.REQUIRED ->
            when {
                field.isNullOrEmpty() -> mandatoryError().also(track)
                !isWithinLine1Limit(field) -> {
                    maxLengthError(
                        hint,
                        addressFieldsConfig.get().maxLength
                    ).also(track)
                }
                else -> null
            }
        FieldRequirement.OPTIONAL -> {
            if (field != null && !isWithinLine1Limit(field)) {
                maxLengthError(
                    hint,
                    addressFieldsConfig.get().maxLength
                ).also(track)
            } else {
                null
            }
        }
        FieldRequirement.GONE -> null

    }
}
