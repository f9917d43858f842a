/*
 * Shows a neutral-toned notification with a title and a body read from string resources, inside a
 * full-width column aligned to the top start. The body string goes through toStyledString before
 * display, while the title is passed as read. A bottom padding from the theme's spacing values
 * separates the card from whatever follows it. A preview renders the card inside JetBridgeTheme.
 */
package com.renvalio.scheduledorders.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import resources.R
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.ui.toStyledString

@Composable
internal fun NoOrderTimesAvailableCard(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val noOrderTimesTitle = stringResource(R.string.date_time_picker_no_available_times_title)
        // The body is converted to a styled string because PieNotification takes it in that form,
        // unlike the plain title.
        val noOrderTimesStyledString =
            stringResource(R.string.date_time_picker_no_available_time_body)
                .toStyledString()

        PieNotification(
            title = noOrderTimesTitle,
            text = noOrderTimesStyledString,
            variant = StatusTone.Neutral,
            icon = ButtonIcon.Default,
            width = ButtonWidth.InlineWithContent,
            modifier = Modifier.padding(bottom = JetThemeValues.spacings.getSixtyFour().dp),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun NoOrderTimesAvailableCardPreview() {
    JetBridgeTheme {
        NoOrderTimesAvailableCard()
    }
}
