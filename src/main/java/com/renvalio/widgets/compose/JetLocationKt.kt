/*
 * Draws a full-width, clickable row with a location line, a chevron icon below it and, optionally,
 * a scheduled date/time label to its left, placed by a ConstraintLayout. The single visibility
 * flag drives both the row's height rule and which constraints each child gets. Theme spacing
 * tokens are read once at the top and passed as constraint margins. A tap anywhere on the row
 * calls onChevronClick.
 */
package com.renvalio.widgets.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.painterRes
import app.ui.drawable.Drawables
import app.theme3.JetThemeValues

/**
 * Used only as the minimum height of the row when the date label is shown.
 */
private val minTouchSize = 48.dp

@Composable
public fun JetLocation(
    location: String,
    buttonContentDescription: String,
    shouldSelectedScheduleDateViewBeVisible: Boolean,
    selectedScheduledDateTime: String,
    modifier: Modifier = Modifier,
    locationContentDescription: String = location,
    onChevronClick: () -> Unit = {},
) {
    JetBridgeTheme(true) {
        val spacingAValue = JetThemeValues.spacings.spacingA
        val spacingBValue = JetThemeValues.spacings.spacingB
        val spacingGValue = JetThemeValues.spacings.spacingG

        // The caller's modifier comes first; clickable is applied after the height rule, so the
        // whole sized row is the tap target.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .then(
                    if (shouldSelectedScheduleDateViewBeVisible) {
                        Modifier.defaultMinSize(minHeight = minTouchSize)
                    } else {
                        // Without the date the row has a fixed 32dp height rather than a minimum.
                        Modifier.height(32.dp)
                    },
                ).clickable { onChevronClick() },
        ) {
            // The date sits left of the location; the chevron sits below the location.
            val (locationTextRef, buttonIconRef, dateTextValueRef) = createRefs()
            if (shouldSelectedScheduleDateViewBeVisible) {
                Text(
                    text = selectedScheduledDateTime,
                    modifier = Modifier.constrainAs(dateTextValueRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        // Top and bottom links centre the date vertically, and the bottom margin
                        // of spacingA nudges it upward by about half that spacing.
                        bottom.linkTo(parent.bottom, margin = spacingAValue)
                        horizontalBias = 0f
                        width = Dimension.wrapContent
                    },
                    style = JetThemeValues.typography.caption,
                    color = JetThemeValues.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            Text(
                text = location,
                modifier = Modifier
                    .constrainAs(locationTextRef) {
                        // When the date is hidden, both ends link to the parent and horizontalBias
                        // 0 pins the text to the start.
                        if (shouldSelectedScheduleDateViewBeVisible) {
                            // Linked between the date and the row's end; the bias below keeps the
                            // text against the date while the end link bounds its width.
                            start.linkTo(dateTextValueRef.end, margin = spacingBValue)
                            end.linkTo(parent.end)
                        } else {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        top.linkTo(parent.top)
                        // Location and chevron are tied to each other vertically: the location's
                        // bottom goes to the chevron's top with spacingG, and the chevron's top
                        // goes to the location's bottom with spacingA.
                        bottom.linkTo(buttonIconRef.top, margin = spacingGValue)
                        horizontalBias = 0f
                        // preferredWrapContent lets the text wrap its content but shrink to its
                        // constraints, so a long location ends in an ellipsis instead of running
                        // past the row's end.
                        width = Dimension.preferredWrapContent
                    }
                    .semantics {
                        // Screen readers announce this value, which defaults to the location text
                        // itself.
                        contentDescription = locationContentDescription
                    },
                style = JetThemeValues.typography.body,
                color = JetThemeValues.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            val iconPainter = painterRes(Drawables.ic_chevron_down)
            // The icon gets its own content description, but the click is handled by the row.
            val content = IconContent.TintedIcon(
                painter = iconPainter,
                contentDescription = buttonContentDescription,
                tint = JetThemeValues.colors.textPrimary,
            )
            Icon(
                icon = content,
                modifier = Modifier
                    .constrainAs(buttonIconRef) {
                        // With the date shown, the chevron is centred under the location text's
                        // bounds; otherwise it is centred across the whole row while the location
                        // stays start-aligned.
                        if (shouldSelectedScheduleDateViewBeVisible) {
                            start.linkTo(locationTextRef.start)
                            end.linkTo(locationTextRef.end)
                        } else {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        top.linkTo(locationTextRef.bottom, margin = spacingAValue)
                    }
                    .size(24.dp),
            )
        }
    }
}

/**
 * Preview of the state where the date label is shown and the row uses the minimum height.
 */
@Preview(showBackground = true)
@Composable
private fun JetLocationWithSelectedTimePreview() =
    JetLocation(
        location = "Flat B, 1 Coronation Road",
        buttonContentDescription = "Location chevron",
        shouldSelectedScheduleDateViewBeVisible = true,
        selectedScheduledDateTime = "12:00",
    )

/**
 * Preview of the hidden-date state; an empty time is passed because the label is not composed.
 */
@Preview(showBackground = true)
@Composable
private fun JetLocationWithoutSelectedTimePreview() =
    JetLocation(
        location = "Flat B, 1 Coronation Road",
        buttonContentDescription = "Location chevron",
        shouldSelectedScheduleDateViewBeVisible = false,
        selectedScheduledDateTime = "",
    )
