package app.passwordless

import android.os.Bundle
import androidx.core.os.bundleOf
import com.renvalio.authorization.ui.compose.passwordless.PasswordlessOutcome
import com.renvalio.authorization.ui.fragments.mfa.MfaOrigin
import com.renvalio.authorization.ui.fragments.mfa.MfaRequiredExtra

/**
 * Passwordless result that carries the token and target needed for a one-time-code step.
 */
data class OtpRequired(val otpToken: String, val otpTarget: String) : PasswordlessOutcome {

  /**
   * Wraps the values in an MfaRequiredExtra tagged with the PASSWORDLESS origin, stored under the
   * "MFA_REQUIRED_EXTRA" key.
   */
  fun toArguments(): Bundle {
    return bundleOf("MFA_REQUIRED_EXTRA" to MfaRequiredExtra(
      mfaToken = otpToken,
      mfaTarget = otpTarget,
      origin = MfaOrigin.PASSWORDLESS
    ))
  }
}
