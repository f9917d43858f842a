/*
 * Provides the headings shown above the notification preference switches: one for other channels
 * and one for the email-only case. Both delegate to one private composable that resolves the
 * string resource and applies the theme's colour, typography and content padding. Each public
 * title gives its own test tag, so UI tests can find it. Two previews render each title in a
 * start-aligned column on the theme background.
 */
package notificationprefs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import resources.R
import app.theme3.AppTheme

@Composable
fun Title() {
    SwitchesTitle(titleRes = R.string.notification_preferences_get_news_and_offers_by, modifier = Modifier.testTag("other_channels_title"))
}

@Composable
fun EmailOnlyTitle() {
    SwitchesTitle(titleRes = R.string.notification_preferences_one_app_email_title, modifier = Modifier.testTag("email_only_title"))
}

@Composable
private fun SwitchesTitle(titleRes: Int, modifier: Modifier = Modifier) {
    val title = stringResource(titleRes)
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = AppTheme.spacings.contentPadding,
                     end = AppTheme.spacings.contentPadding),
        color = AppTheme.colors.contentDefault,
        style = AppTheme.typography.titleStyle
    )
}

@Preview
@Composable
private fun TitlePreview() {
    JetBridgeTheme(true) {
        Column(
            modifier = Modifier.background(AppTheme.colors.backgroundDefault),
            horizontalAlignment = Alignment.Start
        ) {
            Title()
        }
    }
}

@Preview
@Composable
private fun EmailOnlyTitlePreview() {
    JetBridgeTheme(true) {
        Column(
            modifier = Modifier.background(AppTheme.colors.backgroundDefault),
            horizontalAlignment = Alignment.Start
        ) {
            EmailOnlyTitle()
        }
    }
}
