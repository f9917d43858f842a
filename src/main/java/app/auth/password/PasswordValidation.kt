/*
 * Pairs a password validator with the provider of its messages.
 */
package app.auth.password

data class PasswordValidation(
    val validator: PasswordValidator,
    val messageProvider: PasswordMessageProvider
)
