/*
 * Lists the supported social providers, each tied to its grant type.
 */
package authorization.social.login

import app.auth7.SocialLoginType

public enum class SocialLoginProvider(public val grantType: SocialLoginType) {
    FACEBOOK(SocialLoginType.Facebook), GOOGLE(SocialLoginType.Google);
}
