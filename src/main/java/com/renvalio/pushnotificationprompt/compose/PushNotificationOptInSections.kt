/*
 * Builds the text and button blocks of a push-notification opt-in screen with Jetpack Compose,
 * holding no state of its own. TextSection stacks a heading over three check-marked description
 * lines, and ButtonSection offers an allow button and a decline button. The caller's callbacks are
 * passed straight through ButtonSection to the buttons. Spacing, colors and type styles all come
 * from JetThemeValues, so the blocks follow the app theme.
 */
package com.renvalio.pushnotificationprompt.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import drawables.PieIconIds
import resources.R
import app.theme3.JetThemeValues

/**
 * Lays out two full-width buttons centred vertically in a column, separated by a medium gap. The
 * primary button triggers only onAllowNotificationClicked. The secondary button triggers
 * onDenyNotificationClicked and then onFlowFinished.
 */
@Composable
public fun ButtonSection(
    onFlowFinished: () -> Unit,
    onAllowNotificationClicked: () -> Unit,
    onDenyNotificationClicked: () -> Unit,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = horizontalAlignment,
    ) {
        // Only onAllowNotificationClicked runs here; this button never calls onFlowFinished.
        PieButton(
            label = stringResource(R.string.push_button_enable_notifications),
            onClick = onAllowNotificationClicked,
            variant = ButtonVariant2.Primary,
            modifier = Modifier.testTag("push_opt_in_primary_button"),
            width = WidthMode.Fluid,
        )

        // The medium gap between the buttons comes from the theme, so a theme change moves both
        // buttons together.
        Spacer(modifier = Modifier.fillMaxWidth().height(JetThemeValues.spacings.medium))

        // The decline callback runs before onFlowFinished, so it runs while the flow is still
        // open.
        PieButton(
            label = stringResource(R.string.push_button_maybe_later),
            // Declining also ends the opt-in flow.
            onClick = {
                onDenyNotificationClicked()
                onFlowFinished()
            },
            variant = ButtonVariant2.Secondary,
            modifier =
                Modifier
                    .padding(bottom = JetThemeValues.spacings.medium)
                    .testTag("push_opt_in_secondary_button"),
            width = WidthMode.Fluid,
        )
    }
}

/**
 * The horizontalAlignment argument reaches only the heading. DescriptionSection always aligns its
 * items to the start edge.
 */
@Composable
public fun TextSection(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment,
    ) {
        HeadingSection(horizontalAlignment = horizontalAlignment)

        // The large spacer after the description keeps a gap below the text block and whatever the
        // caller places beneath it.
        Spacer(
            modifier =
                Modifier.height(JetThemeValues.spacings.large).fillMaxWidth(),
        )

        DescriptionSection()

        Spacer(
            modifier =
                Modifier.height(JetThemeValues.spacings.large).fillMaxWidth(),
        )
    }
}

@Composable
private fun HeadingSection(horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally) {
    // The heading column fills the full width, which gives horizontalAlignment room to centre the
    // text. A wrapped width would leave nothing to align within.
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment,
    ) {
        val headingText = stringResource(R.string.push_title_allow_notifications)
        Text(
            text = headingText,
            modifier = Modifier.wrapContentSize(),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.headingStyle,
        )
    }
}

@Composable
private fun DescriptionSection() {
    // The three items are spaced apart by spacedBy rather than by spacers, so adding or
    // removing an item keeps the gaps even.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        modifier = Modifier.wrapContentSize(),
    ) {
        DescriptionItem(
            text = stringResource(R.string.push_subtitle_1),
            modifier = Modifier.wrapContentSize(),
        )
        DescriptionItem(
            text = stringResource(R.string.push_subtitle_2),
            modifier = Modifier.wrapContentSize(),
        )
        DescriptionItem(
            text = stringResource(R.string.push_subtitle_3),
            modifier = Modifier.wrapContentSize(),
        )
    }
}

/**
 * Shows one description line as a check icon, a small gap and the body text, with the icon and
 * text centred vertically against each other.
 */
@Composable
private fun DescriptionItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val icon = painterResource(id = PieIconIds.ic_pie_functionality_check_circle_filled)
        // The icon is decorative and has a null contentDescription, so screen readers announce
        // only the text beside it.
        Icon(
            painter = icon,
            contentDescription = null,
            tint = JetThemeValues.colors.contentDefault,
        )

        Spacer(modifier = Modifier.width(JetThemeValues.spacings.small))

        Text(
            text = text,
            modifier = Modifier.wrapContentSize(),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.bodyStyle,
        )
    }
}
