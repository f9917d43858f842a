/*
 * Maps each SocialLoginProvider to what a sign-in button needs: a flag, a string resource id, a
 * SignInProvider and a test tag. Each when covers both entries with no else branch, so adding an
 * enum entry stops compilation until every mapping handles it.
 */
package app.passwordless

import resources.AuthStringIds
import authorization.social.login.SocialLoginProvider
import com.privomex.pie2.components.SignInProvider

internal fun SocialLoginProvider.inverse() = when (this) {
    SocialLoginProvider.GOOGLE -> true
    SocialLoginProvider.FACEBOOK -> false
}

/**
 * Returns a resource id rather than text, so callers still have to resolve the string.
 */
internal fun SocialLoginProvider.label(): Int = when (this) {
    SocialLoginProvider.FACEBOOK -> AuthStringIds.auth_button_facebook
    SocialLoginProvider.GOOGLE -> AuthStringIds.auth_button_google
}

internal fun SocialLoginProvider.provider(): SignInProvider = when (this) {
    SocialLoginProvider.FACEBOOK -> SignInProvider.Facebook
    SocialLoginProvider.GOOGLE -> SignInProvider.Google
}

internal fun SocialLoginProvider.testTag(): String = when (this) {
    SocialLoginProvider.FACEBOOK -> "facebook_button"
    SocialLoginProvider.GOOGLE -> "google_button"
}
