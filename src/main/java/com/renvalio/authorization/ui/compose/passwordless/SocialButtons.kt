/*
 * Renders one third-party login button per configured social provider, followed by an "or"
 * divider, and renders nothing when no provider is configured. The shared PasswordlessState sets
 * each button's look: the provider in the current social login step shows loading and the other
 * providers are disabled. A click first reports the provider through onSocialLoginStarted, then
 * passes that provider's delegate and the context to initiateSocialLogin.
 */
package com.renvalio.authorization.ui.compose.passwordless

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.linkify.UiText
import app.passwordless.HorizontalDividerWithText
import app.passwordless.LoginStatePreviewProvider
import app.passwordless.label
import app.passwordless.provider
import app.passwordless.testTag
import app.socialauth.SocialDelegate
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import authorization.social.login.SocialLoginProvider
import com.privomex.pie2.components.ActionState
import com.privomex.pie2.components.PieThirdPartyButton
import kotlinx.coroutines.launch
import resources.AuthStringIds

@Composable
fun SocialButtons(
    socialLoginDelegates: Map<SocialLoginProvider, SocialDelegate>,
    onSocialLoginStarted: (SocialLoginProvider) -> Unit,
    initiateSocialLogin: (SocialDelegate, Context) -> Unit,
    state: PasswordlessState,
    modifier: Modifier = Modifier,
) {
    // Read once during composition, because LocalContext.current is composable and can't be read
    // inside the non-composable click lambda below.
    val context = LocalContext.current
    // This scope is tied to the composition, so clicks launched in it are cancelled if
    // SocialButtons leaves the tree.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
    ) {
        // Nothing to show when no social provider is configured
        if (socialLoginDelegates.isEmpty()) return

        for ((socialLoginType, delegate) in socialLoginDelegates) {
            // Called for each delegate on every recomposition, not only on first display.
            delegate.Initialise(LocalContext.current)
            SocialLoginButton(
                socialLoginType = socialLoginType,
                onClick = {
                    coroutineScope.launch {
                        // Runs before initiateSocialLogin in the same coroutine, so the start is
                        // reported before the delegate is invoked.
                        onSocialLoginStarted(socialLoginType)
                        initiateSocialLogin(delegate, context)
                    }
                },
                state = state,
            )
        }

        // Reached only when there is at least one provider, because the empty-map check returns
        // from SocialButtons before the divider.
        HorizontalDividerWithText(
            UiText.fromResource(AuthStringIds.auth_label_or),
            Modifier.testTag("social_buttons_divider"),
        )
    }
}

@Composable
private fun SocialLoginButton(
    socialLoginType: SocialLoginProvider,
    onClick: () -> Unit,
    state: PasswordlessState,
) {
    val testTag = socialLoginType.testTag()

    // Example: with state Social.Google, the Google button is Loading and the Facebook button is
    // Disabled. With Content, any Error, VerificationCode or CreateAccount, every button is
    // Enabled.
    val actionState = state.let {
        if (state is PasswordlessState.LoginStep.Social) {
            if (state.socialLoginType == socialLoginType) {
                ActionState.Loading()
            } else {
                ActionState.Disabled
            }
        } else {
            ActionState.Enabled
        }
    }

    PieThirdPartyButton(
        label = stringResource(id = socialLoginType.label()),
        provider = socialLoginType.provider(),
        onClick = onClick,
        state = actionState,
        modifier = Modifier.testTag(testTag),
    )
}

/**
 * Renders each provider map from LoginStatePreviewProvider in the Content state, so all buttons
 * appear Enabled.
 */
@Preview
@Composable
private fun PreviewSocialButtons(
    @PreviewParameter(LoginStatePreviewProvider::class) configuredProviders: Map<SocialLoginProvider, SocialDelegate>,
) {
    JetBridgeTheme(true) {
        Surface {
            SocialButtons(
                onSocialLoginStarted = {},
                socialLoginDelegates = configuredProviders,
                initiateSocialLogin = { _, _ -> },
                state = PasswordlessState.Content,
            )
        }
    }
}
