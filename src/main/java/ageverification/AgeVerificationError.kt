/*
 * Enumerates age-verification failures, each passed between screens as its integer id.
 */
package ageverification

enum class AgeVerificationError(val id: Int) {
    GENERIC_ERROR(0),
    REACHED_VERIFICATION_ATTEMPTS_LIMIT(1),
    NOT_OLD_ENOUGH(2),
}
