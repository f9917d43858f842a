package app.passwordless

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.JetBridgeTheme
import resources.AuthStringIds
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

    // The create-account step must be checked before any other step; otherwise it would fall into
    // Disabled and never show progress. Every other step disables, and anything else enables.
    val loadableToggleState = when (state) {
        is PasswordlessState.LoginStep.CreateAccount -> LoadableToggleState.Loading()
        is PasswordlessState.LoginStep -> LoadableToggleState.Disabled
        else -> LoadableToggleState.Enabled
    }

    PieButton(
        label = label,
        onClick = { action() },
        variant = ButtonVariant2.Outline,
        modifier = modifier
            .fillMaxWidth()
            .testTag("create_account_button"),
        size = ComponentSize2.SmallExpressive,
        toggleState = loadableToggleState,
        width = WidthMode.Fluid,
    )
}

@Composable
private fun CreateAccountButtonPreview() {
    JetBridgeTheme(true) {
        // Content is no login step, so this preview shows the enabled button.
        CreateAccountButton(state = PasswordlessState.Content)
    }
}
