/*
 * Draws a row with a clock icon, the caller's scheduled date-time text and an outlined schedule
 * button, followed by a padded divider. The public content composable passes its click callback
 * and text unchanged to the private row and applies the caller's modifier only to the outer
 * column. A preview function renders the layout with a sample string inside the app theme.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.WidthMode
import drawables.PieIconIds
import strings.R

@Composable
fun ScheduledDateAndTimeContent(
    onScheduleClick: () -> Unit,
    scheduledDateTimeString: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // The row is given no modifier here, so it uses its own full-width layout and padding
        // whatever modifier the caller passed to the column.
        ScheduledDateAndTimeComponent(
            onClick = onScheduleClick,
            scheduledDateTimeString = scheduledDateTimeString
        )

        // The row above has only small bottom padding, so the medium top padding sets most of the
        // gap between the button and this divider; large side padding indents the line more than
        // the row's content.
        PieDivider(
            modifier = Modifier.padding(
                start = AppTheme.spacings.large,
                top = AppTheme.spacings.medium,
                end = AppTheme.spacings.large,
                bottom = AppTheme.spacings.large
            )
        )
    }
}


@Composable
private fun ScheduledDateAndTimeComponent(
    onClick: () -> Unit,
    scheduledDateTimeString: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = AppTheme.spacings.medium, end = AppTheme.spacings.medium, bottom = AppTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description keeps screen readers from announcing the icon; the text
        // beside it carries the information.
        Icon(
            painter = painterResource(PieIconIds.ic_pie_time_clock),
            contentDescription = null,
            tint = AppTheme.colors.contentDefault
        )
        // Weight 1f gives the text all width the icon and button leave, so the button stays at the
        // end of the row however long the string is.
        Text(
            text = scheduledDateTimeString,
            style = AppTheme.typography.body,
            color = AppTheme.colors.contentDefault,
            modifier = Modifier
                .padding(start = AppTheme.spacings.medium)
                .weight(1f)
        )
        // The button label comes from a string resource, not from the passed text, and each tap
        // calls the caller's onClick once.
        PieButton(
            label = stringResource(id = R.string.one_address_autocomplete_schedule_time_bottom_title),
            onClick = { onClick() },
            variant = ButtonVariant2.Outline,
            size = ComponentSize2.ExtraSmall,
            width = WidthMode.Fixed
        )
    }
}

@Composable
private fun PreviewScheduledDateAndTimeContent() {
    JetBridgeTheme(true) {
        // The sample text goes in already formatted because the content composable displays the
        // string as given and does no date formatting.
        ScheduledDateAndTimeContent(
            onScheduleClick = {},
            scheduledDateTimeString = "Tomorrow, 12:00",
        )
    }
}
