/*
 * Passwordless result that leads to sign-up, carrying an optional email to prefill.
 */
package app.passwordless

import com.renvalio.authorization.ui.compose.passwordless.PasswordlessOutcome

public data class CreateAccount(val prefillEmail: String?) : PasswordlessOutcome
