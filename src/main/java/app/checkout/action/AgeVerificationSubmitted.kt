/*
 * Carries a submitted date of birth and optional first and last names as a customer-details UI
 * event, with value equality written out by hand over all four fields.
 */
package app.checkout.action

/**
 * isFromBottomSheet is private, so callers can't read it. It still takes part in equals, hashCode
 * and toString, so two submissions that differ only in that flag are unequal.
 */
internal class AgeVerificationSubmitted(val dateOfBirthUtcString: String, val firstName: String?, val lastName: String?, private val isFromBottomSheet: Boolean = false) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgeVerificationSubmitted) return false

        if (dateOfBirthUtcString != other.dateOfBirthUtcString) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        return isFromBottomSheet == other.isFromBottomSheet
    }

    override fun hashCode(): Int {
        var result = dateOfBirthUtcString.hashCode()
        // A null name adds 0 to the hash. This matches equals, where two null names compare equal.
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + isFromBottomSheet.hashCode()
        return result
    }

    override fun toString(): String {
        return "AgeVerificationSubmitted(dateOfBirthUtcString=$dateOfBirthUtcString, firstName=$firstName, lastName=$lastName, isFromBottomSheet=$isFromBottomSheet)"
    }
}
