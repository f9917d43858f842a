/*
 * Renders an email-only notification settings section: a title, one email subscription switch and
 * an inline network error, stacked in a vertically scrolling column on the surface1 background.
 * All displayed state comes from SwitchesUiModel, and toggles go back up through switchAction with
 * the channel and its new value. The caller owns the settings state, and this composable keeps
 * only its scroll position.
 */
package content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import app.elroro.preview.ElroRoGroupPreviewProvider
import app.theme.JetBridgeTheme
import notificationprefs.EmailOnlyTitle
import notificationprefs.InlineNetworkError
import notificationprefs.TakeawayEmailSwitch
import switches.ui.SwitchType as NotificationChannel2
import switches.ui.SwitchesUiModel
import app.theme3.JetThemeValues

/**
 * The three spacing parameters default to theme values, so callers can change the gaps without
 * editing the layout.
 */
@Composable
fun SwitchEmailContent(
    switchesUiModel: SwitchesUiModel,
    switchAction: (message: NotificationChannel2, active: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp = JetThemeValues.spacings.sectionSpacing,
    middleSpacing: Dp = JetThemeValues.spacings.titleSpacing,
    bottomSpacing: Dp = JetThemeValues.spacings.sectionSpacing,
) {
    val subscriptionStatus = switchesUiModel.subscriptionStatus
    // The single disabled flag governs the whole switch, while error is shown on its own below it.
    val disabled = switchesUiModel.disabled
    val error = switchesUiModel.error
    // The caller's modifier is applied first. The background comes before the padding, so the top
    // gap is painted too. The padding comes before verticalScroll, so that gap stays fixed while
    // the content scrolls.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.surface1)
            .padding(top = topPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
            EmailOnlyTitle()
            Spacer(Modifier.height(middleSpacing))
            // The only switch passes isActive = false, the same value the full layout gives its
            // last switch.
            TakeawayEmailSwitch(subscriptionStatus.emailSubscribed, isDisabled = disabled, isActive = false, switchAction = switchAction)
            Spacer(Modifier.height(bottomSpacing))
            InlineNetworkError(error)
        }
}

@Preview
@Composable
private fun SwitchEmailContentPreview(
    @PreviewParameter(ElroRoGroupPreviewProvider::class) switchesUiModel: SwitchesUiModel
) {
    JetBridgeTheme(true) {
        // The empty lambda ignores toggles, since a preview has nothing to update.
        SwitchEmailContent(switchesUiModel = switchesUiModel, switchAction = { _, _ -> })
    }
}
