package app.passwordless

import com.renvalio.authorization.ui.compose.passwordless.PasswordlessOutcome

/**
 * Data-free passwordless result whose toString returns its name as a fixed string.
 */
public data object FacebookIsNotConnected : PasswordlessOutcome {
  override fun toString(): String = "FacebookIsNotConnected"
}
