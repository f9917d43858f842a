/*
 * Closed set of social login actions for tracking; the two Facebook failure cases carry a
 * SocialProviderConfig, the other three are singletons.
 */
package com.renvalio.authorization.ui.social

import app.auth3.SocialProviderConfig

sealed class SocialLoginEvent {
    object ContinueWithGoogle : SocialLoginEvent()
    data class CancelFacebookLogin(val config: SocialProviderConfig) : SocialLoginEvent()
    object CancelGoogleSignIn : SocialLoginEvent()
    object ContinueWithFacebook : SocialLoginEvent()
    data class FacebookAuthenticationError(val config: SocialProviderConfig) : SocialLoginEvent()
}
