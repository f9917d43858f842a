/*
 * Shows an info notification that explains the MFA step. The given email address is filled into
 * the body text and passed on to be bolded. The preview draws a sample of it through the shared
 * Surface lambda in MfaInstructionsNotificationSingletons.
 */
package mfa.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import resources.AuthStringIds
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import app.ui.StyledString

@Composable
fun MfaInstructionsNotification(emailAddress: String, modifier: Modifier = Modifier) {
    // The same emailAddress is both the format argument and the text given to withBoldSubstring,
    // so the two always match.
    PieNotification(
        text = StyledString(stringResource(AuthStringIds.auth_mfa_instructions_body, emailAddress)).withBoldSubstring(emailAddress),
        variant = StatusTone.Info,
        modifier = modifier,
        width = ButtonWidth.InlineWithContent,
        title = stringResource(AuthStringIds.auth_mfa_instructions_title)
    )
}

@Preview
@Composable
private fun ContinueWithEmailPreview() {
    JetBridgeTheme(true) {
        // Draws the sample notification inside a Surface.
        MfaInstructionsNotificationSingletons.surfaceLambda()
    }
}
