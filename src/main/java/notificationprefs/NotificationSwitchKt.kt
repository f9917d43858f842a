/*
 * Renders notification-preference rows, each a list item with an icon, a localized title and a
 * toggle for one channel. The four public wrappers fix only the channel, title string, icon and
 * test tag, then delegate to PrefsSwitch, which maps their flags onto PieListItem. A toggle calls
 * the caller's switchAction with the wrapper's channel and the new checked value. The caller
 * therefore owns the on/off state and must pass the updated isOn back. The previews render each
 * row in JetBridgeTheme over the theme background.
 */
package notificationprefs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.ListItemLeadingContent
import com.privomex.pie2.components.PieListItem
import com.privomex.pie2.components.ListItemTrailingContent
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import resources.R
import switches.ui.SwitchType as NotificationChannel2

/**
 * Email row. isActive defaults to true, so a divider is drawn under it unless the caller passes
 * false.
 */
@Composable
public fun EmailSwitch(isOn: Boolean, isDisabled: Boolean, isActive: Boolean = true, switchAction: (NotificationChannel2, Boolean) -> Unit) {
    PrefsSwitch(
        NotificationChannel2.EMAIL,
        R.string.notification_preferences_email,
        isOn,
        isDisabled,
        switchAction,
        PieIconIds.ic_pie_communication_email,
        Modifier.testTag("email_switch"),
        isActive
    )
}

/**
 * Reports the same EMAIL channel as EmailSwitch, so a shared switchAction cannot tell these two
 * rows apart by channel alone. Only the title, icon and test tag differ. isActive defaults to
 * false, so no divider is drawn.
 */
@Composable
public fun TakeawayEmailSwitch(isOn: Boolean, isDisabled: Boolean, isActive: Boolean = false, switchAction: (NotificationChannel2, Boolean) -> Unit) {
    PrefsSwitch(
        NotificationChannel2.EMAIL,
        R.string.notification_preferences_one_app_email,
        isOn,
        isDisabled,
        switchAction,
        PieIconIds.ic_pie_notifications_notification,
        Modifier.testTag("takeaway_email_switch"),
        isActive
    )
}

/**
 * Text-message row on the SMS channel, with a divider by default.
 */
@Composable
public fun SmsSwitch(isOn: Boolean, isDisabled: Boolean, isActive: Boolean = true, switchAction: (NotificationChannel2, Boolean) -> Unit) {
    PrefsSwitch(
        NotificationChannel2.SMS,
        R.string.notification_preferences_text_message,
        isOn,
        isDisabled,
        switchAction,
        PieIconIds.ic_pie_chat_chat,
        Modifier.testTag("sms_switch"),
        isActive
    )
}

/**
 * App-notification row on the PUSH channel. It uses the same icon as TakeawayEmailSwitch, and
 * isActive defaults to false.
 */
@Composable
public fun PushSwitch(isOn: Boolean, isDisabled: Boolean, isActive: Boolean = false, switchAction: (NotificationChannel2, Boolean) -> Unit) {
    PrefsSwitch(
        NotificationChannel2.PUSH,
        R.string.notification_preferences_app_notifications,
        isOn,
        isDisabled,
        switchAction,
        PieIconIds.ic_pie_notifications_notification,
        Modifier.testTag("push_switch"),
        isActive
    )
}

// A list item for one notification channel: channel icon, title and a trailing switch
@Composable
private fun PrefsSwitch(
    channel: NotificationChannel2,
    titleRes: Int,
    isOn: Boolean,
    isDisabled: Boolean,
    switchAction: (NotificationChannel2, Boolean) -> Unit,
    iconRes: Int,
    modifier: Modifier = Modifier,
    isActive: Boolean = true
) {
    // isDisabled is inverted into enabled, and isActive only decides showDivider. The toggle keeps
    // no state of its own: isOn is shown as given, and a tap sends the requested value together
    // with the bound channel, e.g. false when isOn is true.
    PieListItem(
        primaryText = stringResource(titleRes),
        modifier = modifier,
        enabled = !isDisabled,
        leadingContent = ListItemLeadingContent.Icon(IconContent.DecorativeIcon(painterRes(iconRes))),
        showDivider = isActive,
        trailingContent = ListItemTrailingContent.Toggle({ switchAction(channel, it) }, isOn)
    )
}

@Composable
private fun EmailSwitchPreview() {
    // The callback does nothing, so toggling in a preview changes nothing, because isOn stays the
    // constant true.
    val switchAction: (NotificationChannel2, Boolean) -> Unit = { _, _ -> }
    JetBridgeTheme(true) {
        Column(
            modifier = Modifier.background(JetThemeValues.colors.background),
            horizontalAlignment = Alignment.Start
        ) {
            EmailSwitch(true, false, true, switchAction)
        }
    }
}

@Composable
private fun TakeawayEmailSwitchPreview() {
    val switchAction: (NotificationChannel2, Boolean) -> Unit = { _, _ -> }
    JetBridgeTheme(true) {
        Column(
            modifier = Modifier.background(JetThemeValues.colors.background),
            horizontalAlignment = Alignment.Start
        ) {
            TakeawayEmailSwitch(true, false, false, switchAction)
        }
    }
}

@Composable
private fun SmsSwitchPreview() {
    val switchAction: (NotificationChannel2, Boolean) -> Unit = { _, _ -> }
    JetBridgeTheme(true) {
        Column(
            modifier = Modifier.background(JetThemeValues.colors.background),
            horizontalAlignment = Alignment.Start
        ) {
            SmsSwitch(true, false, true, switchAction)
        }
    }
}

@Composable
private fun PushSwitchPreview() {
    val switchAction: (NotificationChannel2, Boolean) -> Unit = { _, _ -> }
    JetBridgeTheme(true) {
        Column(
            modifier = Modifier.background(JetThemeValues.colors.background),
            horizontalAlignment = Alignment.Start
        ) {
            // Passes isActive as true explicitly, overriding PushSwitch's default of false, so
            // this preview shows a divider.
            PushSwitch(true, false, true, switchAction)
        }
    }
}
