/*
 * Renders a bottom-sheet card that asks the user to confirm a map validation. It shows a title
 * with an info icon button, a description and two action buttons. The caller supplies three click
 * callbacks, and the composable keeps no state of its own: it only forwards clicks. The
 * showSkipButton flag changes the left button's label between skip and cancel, but that button
 * always calls onCancelButtonClicked. Two previews render each label variant inside
 * JetBridgeTheme.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import app.theme.JetBridgeTheme
import com.renvalio.app.R.string as StringIds
import modifiers.coloredShadow
import app.theme3.JetThemeValues

@Composable
fun MapValidationBottomSheet(
    onCancelButtonClicked: () -> Unit,
    onConfirmButtonClicked: () -> Unit,
    onInfoButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showSkipButton: Boolean = false,
) {
    // The nested with blocks put the theme's spacings and typography in scope as receivers, so
    // bare names below such as medium, large, small, titleLarge and bodyMedium resolve against
    // them.
    with(JetThemeValues.spacings) {
        with(JetThemeValues.typography)
        {
            // The caller's modifier comes first in the chain, followed by the shadow drawn with
            // the top-rounded shape, full width, and bottom system-bar insets padding that keeps
            // the content above the navigation bar.
            Card(
                modifier =
                    modifier
                        .coloredShadow(
                            JetThemeValues.elevations.raised,
                            JetThemeValues.colors.surface,
                            RoundedCornerShape(topStart = medium, topEnd = medium),
                        )
                        .fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))
                ,
            ) {
                // Bottom padding uses large while the other three edges use medium, which leaves
                // extra room below the buttons.
                Column(
                    modifier =
                        Modifier
                            .background(JetThemeValues.colors.surface)
                            .padding(
                                start = medium,
                                top = medium,
                                end = medium,
                                bottom = large,
                            ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Title
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(StringIds.map_validation_bottom_sheet_title),
                            color = JetThemeValues.colors.onSurface,
                            style = titleLarge,
                        )
                        // The info button sits in the same row as the title, centred vertically.
                        // Its content description comes from string resources so accessibility
                        // services can announce it.
                        PieIconButton(
                            icon =
                                IconContent.AccessibleIcon(
                                    painter = painterRes(PieIconIds.ic_pie_alert_info_info_circle),
                                    contentDescription =
                                        stringResource(StringIds.map_validation_bottom_sheet_info_button_cd),
                                ),
                            variant = ButtonKind.GhostSecondary,
                            onClick = onInfoButtonClicked,
                            size = IconButtonSize.ExtraSmall,
                        )
                    }

                    // Description
                    Text(
                        text = stringResource(StringIds.map_validation_bottom_sheet_subtitle),
                        modifier = Modifier.padding(top = small),
                        color = JetThemeValues.colors.onSurface,
                        style = bodyMedium,
                    )

                    // Buttons
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(top = small),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The label is picked from showSkipButton. With true the skip string is
                        // shown, and with the default false the cancel string is shown. Either
                        // way, clicks go to onCancelButtonClicked.
                        val cancelOrSkipText = if (showSkipButton) {
                            stringResource(StringIds.skip_button)
                        } else {
                            stringResource(StringIds.cancel)
                        }
                        PieButton(
                            label = cancelOrSkipText,
                            onClick = onCancelButtonClicked,
                            variant = ButtonVariant2.Ghost,
                            width = WidthMode.Fixed,
                        )

                        // A medium-width gap separates the two fixed-width buttons, and the row's
                        // Arrangement.End pushes the pair to the trailing edge.
                        Spacer(modifier = Modifier.width(medium))

                        // Confirm is the primary-styled button and comes last, so it sits at the
                        // trailing end.
                        PieButton(
                            label = stringResource(StringIds.confirm_button),
                            onClick = onConfirmButtonClicked,
                            variant = ButtonVariant2.Primary,
                            width = WidthMode.Fixed,
                        )
                    }
                }
            }
        }
    }
}


/**
 * This preview leaves showSkipButton at its default of false, so the left button shows the cancel
 * label. It is wrapped in JetBridgeTheme called with true.
 */
@Preview(showBackground = true)
@Composable
private fun MapValidationBottomSheetContentPreview() {
    JetBridgeTheme(true) {
        MapValidationBottomSheet(
            onCancelButtonClicked = {},
            onConfirmButtonClicked = {},
            onInfoButtonClicked = {},
            modifier =
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
        )
    }
}


/**
 * This preview matches the one above except that showSkipButton is true, so the left button
 * renders the skip label.
 */
@Preview(showBackground = true)
@Composable
private fun MapValidationBottomSheetContentSkipPreview() {
    JetBridgeTheme(true) {
        MapValidationBottomSheet(
            onCancelButtonClicked = {},
            onConfirmButtonClicked = {},
            onInfoButtonClicked = {},
            modifier =
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
            showSkipButton = true,
        )
    }
}
