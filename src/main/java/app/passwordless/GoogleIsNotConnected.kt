package app.passwordless

import com.renvalio.authorization.ui.compose.passwordless.PasswordlessOutcome

/**
 * State that signifies google not being connected
 */
data object GoogleIsNotConnected : PasswordlessOutcome {
    /**
     * Fixed name keeps logs and test output stable for this outcome.
     */
    override fun toString() = "GoogleIsNotConnected"
}
