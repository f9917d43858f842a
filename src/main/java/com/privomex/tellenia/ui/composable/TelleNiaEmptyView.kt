/*
 * Shows an empty-state screen: an optional sunsetting notice stacked above an image prompt with
 * title, body and a primary button. The caller owns all state and both click handlers, so the view
 * holds no state of its own. Three previews render it in light and night modes, with and without
 * the notice, and on a landscape automotive device.
 */
package com.privomex.tellenia.ui.composable

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import com.privomex.tellenia.TelleNiaStrings
import app.resources5.PieImageIds
import app.theme3.JetThemeValues

/**
 * FAQ taps can reach onFaqClick only while showSunsettingNotification is true, because the notice
 * is the only thing given that handler.
 */
@Composable
public fun TelleNiaEmptyView(showSunsettingNotification: Boolean, onOpenSerpClick: () -> Unit, onFaqClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier applies to the column as a whole, not to the notice or the prompt.
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // When false, the notice is left out of composition entirely, so it takes up no space.
        if (showSunsettingNotification) {
            // Only the notice gets the theme's horizontal padding here; the prompt is added
            // without any padding modifier.
            SunsettingNotification(onFaqClick = onFaqClick, modifier = Modifier.padding(horizontal = JetThemeValues.spacings.horizontalPadding))
        }
        // UI tests can find this state by the "jet:tellenia:empty_view" tag. The button forwards
        // taps to onOpenSerpClick.
        TelleNiaPromptWithImage(
            imageRes = PieImageIds.img_pie_looking_2_large,
            titleRes = TelleNiaStrings.stamp_no_cards_title,
            bodyRes = TelleNiaStrings.stamp_no_cards_body,
            testTag = "jet:tellenia:empty_view",
            footer = {
                PieButton(
                    label = stringResource(TelleNiaStrings.stamp_no_cards_button),
                    onClick = onOpenSerpClick,
                    variant = ButtonVariant2.Primary,
                )
            },
        )
    }
}

/**
 * Each preview pair renders the same call twice, once in the default mode with a background and
 * once in night UI mode.
 */
@Preview(showBackground = true)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TelleNiaEmptyViewPreviewPortrait() {
    JetBridgeTheme(true) {
        // Empty lambdas are used because previews do not act on taps.
        TelleNiaEmptyView(
            showSunsettingNotification = false,
            onOpenSerpClick = {},
            onFaqClick = {},
        )
    }
}

@Preview(showBackground = true)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TelleNiaEmptyViewWithNotificationPreviewPortrait() {
    JetBridgeTheme(true) {
        // The notice is shown here to check how it stacks above the prompt.
        TelleNiaEmptyView(
            showSunsettingNotification = true,
            onOpenSerpClick = {},
            onFaqClick = {},
        )
    }
}

/**
 * The automotive landscape device id previews the wide layout.
 */
@Preview(device = "id:automotive_1024p_landscape", showBackground = true)
@Preview(device = "id:automotive_1024p_landscape", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TelleNiaEmptyViewPreviewLandscape() {
    JetBridgeTheme(true) {
        TelleNiaEmptyView(
            showSunsettingNotification = false,
            onOpenSerpClick = {},
            onFaqClick = {},
        )
    }
}
