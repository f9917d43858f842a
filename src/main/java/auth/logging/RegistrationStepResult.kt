/*
 * Lists the three outcomes of a registration step, with their log text.
 */
package auth.logging

public enum class RegistrationStepResult(public val value: String) {
    UnrecoverableError("Unrecoverable error"),
    GenericError("Generic error"),
    Success("Success"),
}
