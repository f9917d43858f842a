/*
 * Models a social login outcome: cancelled, failed with an optional cause, needing email
 * permission, or succeeded with a token. Each case carries the provider it came from.
 */
package authorization.social.login

public sealed class SocialLoginResult(
    open val type: SocialLoginProvider
) {
    public data class Cancelled(
        override val type: SocialLoginProvider
    ) : SocialLoginResult(type)

    public data class Error(
        override val type: SocialLoginProvider,
        public val error: Throwable? = null
    ) : SocialLoginResult(type)

    public data class NeedsEmailPermission(
        override val type: SocialLoginProvider
    ) : SocialLoginResult(type)

    public data class Success(
        override val type: SocialLoginProvider,
        public val token: String
    ) : SocialLoginResult(type)
}
