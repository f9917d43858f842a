/*
 * Closed set of authentication steps: five stateless objects, plus two data classes carrying
 * challenge or MFA details.
 */
package auth.state

sealed class AuthStep {
  object Empty : AuthStep()

  object Approved : AuthStep()

  object Blocked : AuthStep()

  object Expired : AuthStep()

  object Unknown : AuthStep()

  data class LoginChallenge(
      val challenge: String,
  ) : AuthStep()

  /**
   * Fields stay private; callers read them through the two Value getters.
   */
  data class MfaVerification(private val mfaToken: String, private val mfaTarget: String) : AuthStep() {

    val mfaTargetValue: String
      get() = mfaTarget

    val mfaTokenValue: String
      get() = mfaToken
  }
}
