package app.passwordless

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.JetBridgeTheme
import auth.AuthStringIds
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.authorization.ui.compose.passwordless.PasswordlessState

/**
 * Outline create account button whose state follows the passwordless [state].
 */
@Composable
internal fun CreateAccountButton(
    state: PasswordlessState,
    modifier: Modifier = Modifier,
    action: () -> Unit = {},
) {
    val label = stringResource(AuthStringIds.auth_button_create_account)

    // Loading must be checked before its parent Busy; otherwise loading would fall into Disabled
    // and never show progress. Every other Busy state disables, and anything non-busy enables.
    val loadableToggleState = when (state) {
        is PasswordlessState.Busy.Loading -> LoadableToggleState.Loading()
        is PasswordlessState.Busy -> LoadableToggleState.Disabled
        else -> LoadableToggleState.Enabled
    }

    PieButton(
        text = label,
        onClick = { action() },
        variant = ButtonVariant2.Outline,
        modifier = modifier
            .fillMaxWidth()
            .testTag("create_account_button"),
        size = ComponentSize2.SmallExpressive,
        state = loadableToggleState,
        widthMode = WidthMode.Fluid,
    )
}

@Composable
private fun CreateAccountButtonPreview() {
    JetBridgeTheme(true) {
        // PasswordlessLoginSocial is not a Busy state, so this preview shows the enabled button.
        CreateAccountButton(state = PasswordlessState.PasswordlessLoginSocial)
    }
}
