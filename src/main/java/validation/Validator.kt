package validation

import android.util.Patterns

/**
 * One check on a form field's text; validate returns true when the text passes. The help contact
 * form runs these on its fields before it sends anything.
 */
sealed class Validator {
    abstract fun validate(text: String): Boolean

    object NotEmptyValidator : Validator() {
        override fun validate(text: String): Boolean = text.isNotEmpty()
    }

    object EmailValidator : Validator() {
        override fun validate(text: String): Boolean = validation.EmailValidator.isValid(text)
    }

    object PhoneValidator : Validator() {
        override fun validate(text: String): Boolean = Patterns.PHONE.matcher(text).matches()
    }

    class OrderNumberValidator(private val orderNumberRegex: String) : Validator() {
        override fun validate(text: String): Boolean = Regex(orderNumberRegex).matches(text)
    }
}
