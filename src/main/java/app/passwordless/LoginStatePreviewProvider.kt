package app.passwordless

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.socialauth.SocialDelegate
import authorization.social.login.SocialLoginProvider

/**
 * Preview parameter provider for social delegates keyed by login provider.
 */
class LoginStatePreviewProvider : PreviewParameterProvider<Map<SocialLoginProvider, SocialDelegate>> {
    /**
     * An empty sequence supplies no parameter maps, so previews using this provider render
     * nothing.
     */
    override val values: Sequence<Map<SocialLoginProvider, SocialDelegate>> = emptySequence()
}
