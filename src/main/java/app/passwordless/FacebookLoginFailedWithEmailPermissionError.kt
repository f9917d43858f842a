package app.passwordless

import com.renvalio.authorization.ui.compose.passwordless.PasswordlessOutcome

/**
 * State that signifies facebook login failing with an email permission error
 */
data object FacebookLoginFailedWithEmailPermissionError : PasswordlessOutcome {
    /**
     * Fixed name keeps logs and test output stable for this outcome.
     */
    override fun toString() = "FacebookLoginFailedWithEmailPermissionError"
}
