package checkout.customerdetails.errors

class DateOfBirthFlags {

    /**
     * Returns "true" when enabled, and null rather than "false" when disabled.
     */
    fun toFlagString(isDateOfBirthVerificationEnabled: Boolean): String? = if (isDateOfBirthVerificationEnabled) {
        TRUE
    } else {
        null
    }

    companion object {
        const val TRUE = "true"

        /** The flags a screen starts from; they hold no state of their own. */
        val DEFAULT_FALSE = DateOfBirthFlags()
    }
}
