package validation

/** The personal details sheet's field checks: a typed value's length and the phone number's form. */
class ConversationUiState {
    fun isWithinLength(maxLength: Int, text: String): Boolean = text.length <= maxLength

    fun isValidPhone(phoneNumber: String): Boolean = PhoneNumberValidator.isValid(phoneNumber)
}
