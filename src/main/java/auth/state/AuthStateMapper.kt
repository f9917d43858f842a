/*
 * Turns an AuthResult into an AuthStep by its subtype, copying the challenge or the MFA token and
 * target where the step needs them; any unlisted subtype yields Unknown.
 */
package auth.state

import app.auth7.AuthResult

class AuthStateMapper {
  fun map(result: AuthResult): AuthStep {
    return when (result) {
      is AuthResult.Success -> AuthStep.Empty
      is AuthResult.Challenge -> AuthStep.LoginChallenge(result.challenge)
      is AuthResult.InvalidCredentials -> AuthStep.Blocked
      is AuthResult.TooManyConnections -> AuthStep.Expired
      is AuthResult.EmailAddressClaimMissing -> AuthStep.Approved
      is AuthResult.MfaError -> AuthStep.MfaVerification(result.mfaToken, result.mfaTarget)
      else -> AuthStep.Unknown
    }
  }
}
