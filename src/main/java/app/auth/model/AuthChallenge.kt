/*
 * A closed set of three singleton challenge states: sent, verified, expired.
 */
package app.auth.model

sealed class AuthChallenge {
    object AuthChallengeSent : AuthChallenge()
    object AuthChallengeVerified : AuthChallenge()
    object AuthChallengeExpired : AuthChallenge()
}
