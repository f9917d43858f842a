/*
 * Renders a centred, themed error screen with a title, a description and a refresh-icon retry
 * button, each carrying a test tag. ErrorScreen resolves three string resource IDs, stacks them in
 * a padded Column and hands the click callback straight to ErrorButton.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import app.resources.DrawableIds

import app.theme.JetBridgeTheme

import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.IconSide
import com.privomex.pie.components.IconSlot
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.Size2

import theme.JetTheme

/**
 * Extra-small secondary PieButton with the refresh icon after the label; the test tag is appended
 * to the caller's modifier, so tests always find it by that tag.
 */
@Composable
fun ErrorButton(
    buttonText: String,
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    PieButton(
        label = buttonText,
        variant = ButtonVariant.Secondary,
        modifier = modifier.testTag("tag_error_screen_button"),
        iconSlot = IconSlot.of(DrawableIds.ic_pie_functionality_refresh, IconSide.Trailing),
        size = Size2.ExtraSmall,
        onClick = onButtonClicked,
    )
}

/**
 * Each Int must be a valid string resource ID, because stringResource throws when it cannot
 * resolve one.
 */
@Composable
fun ErrorScreen(
    titleRes: Int,
    descriptionRes: Int,
    buttonTextRes: Int,
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Applies JetBridgeTheme itself, so callers need not wrap it.
    JetBridgeTheme {
        // Centring only shows when the caller's modifier gives the column more room than its
        // content, for example with fillMaxSize.
        Column(
            modifier = modifier
                .padding(
                    PaddingValues(
                        horizontal = JetTheme.spacings.contentSpacing.value,
                        vertical = JetTheme.spacings.verticalSpacing.value
                    )
                )
                .testTag("tag_error_screen"),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Title gets titleSpacing below it to separate it from the description.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier
                    .padding(bottom = JetTheme.spacings.titleSpacing.value)
                    .testTag("tag_error_screen_title"),
                color = JetTheme.colors.textColor,
                textAlign = TextAlign.Center,
                style = JetTheme.typography.headingStyle,
            )
            // Description keeps contentSpacing below, the same value used as the screen's
            // horizontal padding.
            Text(
                text = stringResource(descriptionRes),
                modifier = Modifier
                    .padding(bottom = JetTheme.spacings.contentSpacing.value)
                    .testTag("tag_error_screen_description"),
                color = JetTheme.colors.textColor,
                textAlign = TextAlign.Center,
                style = JetTheme.typography.bodyStyle,
            )
            // No modifier is passed, so the button keeps only its own test tag.
            ErrorButton(
                buttonText = stringResource(id = buttonTextRes),
                onButtonClicked = onButtonClicked,
            )
        }
    }
}

/**
 * Uses Android framework strings so the preview needs no app resources.
 */
@Preview
@Composable
private fun ErrorScreenPreview() {
    JetBridgeTheme {
        ErrorScreen(
            titleRes = android.R.string.dialog_alert_title,
            descriptionRes = android.R.string.untitled,
            buttonTextRes = android.R.string.ok,
            onButtonClicked = {}
        )
    }
}
