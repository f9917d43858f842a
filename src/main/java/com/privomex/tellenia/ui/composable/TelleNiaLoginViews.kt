/*
 * Builds a login screen: an optional notification sits above an image prompt, and the prompt's
 * content is a row of create-account and login buttons. TelleNiaLoginView holds no state of its
 * own. Callers decide showNotification and supply the three callbacks, which are passed straight
 * down to the notification and the buttons. Four previews cover each mix of default or automotive
 * landscape device with the notification on or off.
 */
package com.privomex.tellenia.ui.composable

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.tellenia.TelleNiaStrings
import evvarix.EvvaRix
import evvarix.EvvaRixData

@Composable
fun TelleNiaLoginView(
    showNotification: Boolean,
    modifier: Modifier = Modifier,
    onLogin: () -> Unit,
    onCreateAccount: () -> Unit,
    onFaqClick: () -> Unit
) {
    Column(modifier = modifier) {
        // When showNotification is false nothing is emitted here, so the prompt becomes the
        // Column's first child. The theme's content spacing pads only the notification, not the
        // caller's modifier.
        if (showNotification) {
            SunsettingNotification(
                onFaqClick = onFaqClick,
                modifier = Modifier.padding(JetThemeValues.spacings.contentSpacing)
            )
        }

        // Any test that finds the screen by this testTag must change along with the string.
        TelleNiaPromptWithImage(
            imageRes = PieImageIds.img_pie_unlocked_1_large,
            titleRes = TelleNiaStrings.stamp_login_title,
            bodyRes = TelleNiaStrings.stamp_login_subtitle,
            testTag = "jet:tellenia:login"
        ) {
            LoginOrCreateAccount(onLogin = onLogin, onCreateAccount = onCreateAccount)
        }
    }
}

@Composable
private fun LoginOrCreateAccount(
    onLogin: () -> Unit,
    onCreateAccount: () -> Unit,
) {
    // Create-account is listed first with weight 2.0f and login second with weight 1.0f, so
    // reordering the ButtonData entries or editing the weights changes what EvvaRix is given. Both
    // labels are resolved through stringResource during composition.
    EvvaRix(
        modifier = Modifier.fillMaxWidth(),
        layoutData = EvvaRixData(
            EvvaRixData.ButtonData(
                action = AccessibleAction(
                    label = stringResource(TelleNiaStrings.stamp_login_create_account_button),
                    onClick = onCreateAccount
                ),
                variant = ButtonVariant2.Secondary,
                weight = 2.0f
            ),
            EvvaRixData.ButtonData(
                action = AccessibleAction(
                    label = stringResource(TelleNiaStrings.stamp_login_button),
                    onClick = onLogin
                ),
                variant = ButtonVariant2.Primary,
                weight = 1.0f
            ),
            horizontalArrangement = EvvaRixData.HorizontalArrangement.Start(
                spacing = JetThemeValues.spacings.buttonSpacing
            ),
            verticalArrangement = EvvaRixData.VerticalArrangement.Top(
                spacing = JetThemeValues.spacings.contentSpacing
            )
        )
    )
}

@Composable
@Preview(
    device = "id:automotive_1024p_landscape",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Preview(
    device = "id:automotive_1024p_landscape",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
private fun TelleNiaLoginViewLandscapePreview() {
    JetBridgeTheme(systemInDarkTheme = true) {
        TelleNiaLoginView(showNotification = false, onLogin = {}, onCreateAccount = {}, onFaqClick = {})
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun TelleNiaLoginWithNotificationViewPortraitPreview() {
    JetBridgeTheme(systemInDarkTheme = true) {
        TelleNiaLoginView(showNotification = true, onLogin = {}, onCreateAccount = {}, onFaqClick = {})
    }
}


@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TelleNiaLoginViewPortraitPreview() {
    JetBridgeTheme(systemInDarkTheme = true) {
        TelleNiaLoginView(showNotification = false, onLogin = {}, onCreateAccount = {}, onFaqClick = {})
    }
}

/**
 * This is the automotive landscape variant with the notification shown, which completes the four
 * combinations of device and showNotification.
 */
@Preview(
    device = "id:automotive_1024p_landscape",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Preview(
    device = "id:automotive_1024p_landscape",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun TelleNiaLoginWithNotificationViewLandscapePreview() {
    JetBridgeTheme(systemInDarkTheme = true) {
        TelleNiaLoginView(showNotification = true, onLogin = {}, onCreateAccount = {}, onFaqClick = {})
    }
}
