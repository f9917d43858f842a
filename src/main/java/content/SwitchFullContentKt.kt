/*
 * Renders the full notification settings section: a title, then email, SMS and push subscription
 * switches, and an inline network error, in a scrolling column on the surface1 background. Each
 * switch reads its own flag from subscriptionStatus. All three share one disabled flag and one
 * switchAction callback, so the state stays with the caller and every toggle reports its channel
 * and new value upward. The layout matches SwitchEmailContent, with three switches in place of
 * one.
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
import notificationprefs.EmailSwitch
import notificationprefs.InlineNetworkError
import notificationprefs.PushSwitch
import notificationprefs.SmsSwitch
import notificationprefs.Title
import switches.ui.SwitchType as NotificationChannel2
import switches.ui.SwitchesUiModel
import app.theme3.JetThemeValues

@Composable
fun SwitchFullContent(
    switchesUiModel: SwitchesUiModel,
    switchAction: (message: NotificationChannel2, active: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp = JetThemeValues.spacings.sectionSpacing,
    middleSpacing: Dp = JetThemeValues.spacings.titleSpacing,
    bottomSpacing: Dp = JetThemeValues.spacings.sectionSpacing,
) {
    // The three subscription flags are read from this one status object, so all switches reflect
    // the same snapshot of the model.
    val subscriptionStatus = switchesUiModel.subscriptionStatus
    val disabled = switchesUiModel.disabled
    val error = switchesUiModel.error
    // Modifier order matters here: padding sits inside the background and outside the scroll, so
    // the top gap is coloured and does not scroll away.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = JetThemeValues.colors.surface1)
            .padding(top = topPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Title()
        Spacer(Modifier.height(middleSpacing))
        // The switches appear in this order, and only the final one passes isActive = false.
        EmailSwitch(subscriptionStatus.emailSubscribed, isDisabled = disabled, isActive = true, switchAction = switchAction)
        // The disabled flag is passed by position here rather than by name, so reordering
        // SmsSwitch's Boolean parameters would change its meaning without a compile error.
        SmsSwitch(subscriptionStatus.smsSubscribed, disabled, isActive = true, switchAction = switchAction)
        // The last switch in the list has no divider below it
        PushSwitch(subscriptionStatus.pushSubscribed, isDisabled = disabled, isActive = false, switchAction = switchAction)
        // The bottom spacing separates the switch list from the error row, which
        // InlineNetworkError draws from the model's error.
        Spacer(Modifier.height(bottomSpacing))
        InlineNetworkError(error)

    }
}

@Preview
@Composable
private fun SwitchFullContentPreview(
    @PreviewParameter(ElroRoGroupPreviewProvider::class) switchesUiModel: SwitchesUiModel
) {
    JetBridgeTheme(true) {
        // The empty switchAction lets the preview render each sample model without reacting to
        // taps.
        SwitchFullContent(switchesUiModel = switchesUiModel, switchAction = { _, _ -> })
    }
}
