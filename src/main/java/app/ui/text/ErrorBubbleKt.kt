/*
 * Shows an error bubble: an alert icon and a message laid out in a row on a rounded themed
 * background. The showContactUs flag picks which shared string resource is displayed. The
 * localized "contact us" string is always passed to TextWithLinks as a link, but it becomes
 * clickable only where it appears inside the chosen message.
 */
package app.ui.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme3.AppTheme
import drawables.PieIconIds
import app.resources6.SharedStringIds

@Composable
fun SomethingWentWrongErrorBubble(
  showContactUs: Boolean,
  onContactUsClicked: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Resolved separately so the link label matches the localized text that TextWithLinks searches.
  val contactUs = stringResource(SharedStringIds.plus_shared_contact_us)
  Row(
    modifier =
      modifier
        .background(color = AppTheme.colors.bubbleBackground, shape = AppTheme.shapes.medium)
        .padding(AppTheme.spacings.small),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // Decorative icon, so contentDescription is null and screen readers skip it.
    Icon(
      painter = painterResource(PieIconIds.ic_pie_alert_info_alert_circle),
      contentDescription = null,
      modifier = Modifier.padding(end = AppTheme.spacings.iconSpacing).size(24.dp),
      tint = AppTheme.colors.alertIcon,
    )
    // If the displayed message does not contain the contact-us string, indexOf returns -1, no link
    // is added, and onContactUsClicked can never fire.
    TextWithLinks(
      input =
        stringResource(
          if (showContactUs) {
            // Taken when showContactUs is true; this holds the
            // plus_shared_something_went_wrong_contact_us resource.
            somethingWentWrongText
          } else {
            // Taken when showContactUs is false; this holds the plus_shared_something_went_wrong
            // resource.
            contactUsText
          }
        ),
      style = AppTheme.typography.bodyText,
      links = listOf(contactUs to onContactUsClicked),
    )
  }
}

private val somethingWentWrongText = SharedStringIds.plus_shared_something_went_wrong_contact_us

private val contactUsText = SharedStringIds.plus_shared_something_went_wrong
