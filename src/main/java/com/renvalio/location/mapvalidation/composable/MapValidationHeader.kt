/*
 * Draws the top overlay of the map validation screen: a status-bar-high strip fading from the
 * theme scrim to transparent, then a full-width row with a back button at the top start and a
 * centred two-segment map type switch. The map type is hoisted: the caller passes the current
 * index in and gets each new choice through the callback, and back presses go straight to the
 * caller's lambda.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.pie2.components.IconContent.AccessibleIcon
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.PieSegmentedControl
import com.privomex.pie2.components.SegmentedControlSegment
import com.privomex.pie2.components.SizeMode
import com.privomex.pie2.components.TooltipSize
import com.privomex.pie2.components.painterRes
import res.R
import drawables.PieIconIds
import app.theme3.JetThemeValues
import app.theme.JetBridgeTheme
import app.ui.elevate

/**
 * selectedMapType is a segment index taken in list order, so 0 means satellite and 1 means road;
 * any other value depends on how the segmented control treats an out-of-range initial index.
 */
@Composable
internal fun MapValidationHeader(
    selectedMapType: Int,
    onSelectedMapTypeChanged: (Int) -> Unit,
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The spacer's height follows the status bar inset, so the controls below begin under
            // the status bar, and the gradient darkens only the area behind the system icons.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .windowInsetsTopHeight(WindowInsets.statusBars)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                JetThemeValues.colors.scrim,
                                Color.Transparent,
                            ),
                        ),
                    ),
            )

            // Navigation bar padding is added on each side that inset covers, so in landscape the
            // buttons stay clear of a side bar, and in portrait any bottom inset adds space below
            // the row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars),
                contentAlignment = Alignment.TopStart,
            ) {
                PieIconButton(
                    icon = AccessibleIcon(
                        painter = painterRes(PieIconIds.ic_pie_arrow_arrow_left),
                        contentDescription = stringResource(R.string.back_button_cd),
                    ),
                    variant = ButtonKind.Inverse,
                    onClick = onBackButtonClicked,
                    size = IconButtonSize.ExtraSmall,
                )
                // The control is centred across the whole box, not placed after the back button,
                // so the two are positioned independently.
                PieSegmentedControl(
                    initialSelectedIndex = selectedMapType,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .elevate(
                            shape = JetThemeValues.shapes.controlShape,
                            elevation = JetThemeValues.elevations.raised,
                        ),
                    onSelectedIndexChange = onSelectedMapTypeChanged,
                    segments = listOf(
                        SegmentedControlSegment(label = stringResource(R.string.global_map_mode_satellite)),
                        SegmentedControlSegment(label = stringResource(R.string.global_map_mode_road)),
                    ),
                    width = SizeMode.Fixed,
                    size = TooltipSize.Small,
                )
            }
        }
    }
}

/**
 * The preview passes index 0, so the satellite segment appears selected, and both callbacks do
 * nothing.
 */
@Preview
@Composable
private fun MapValidationHeaderPreview() {
    JetBridgeTheme(true) {
        MapValidationHeader(
            selectedMapType = 0,
            onSelectedMapTypeChanged = {},
            onBackButtonClicked = {},
            modifier = Modifier,
        )
    }
}
