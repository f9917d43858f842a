/*
 * Shows one row with a small icon, a gap and the resolved savings text, and reports that the row
 * was shown through a callback the caller supplies. The callback fires from a launched effect. The
 * row's padding, spacing, color and typography all come from the theme values, so the caller
 * controls only the message text and what tracking does.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import app.widgets.brirotix.BriroTixIconWithBackGround
import app.linkify.UiText
import com.renvalio.utilities.text.asString
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
fun BasketPlusSavingsMessage(
    plusSavingsMessage: UiText,
    modifier: Modifier = Modifier,
    trackPlusSavingsMessageView: () -> Unit
) {
    // The effect is keyed on Unit, so tracking runs once when the composable enters composition
    // and not on each recomposition. Leaving composition and entering it again runs the callback
    // again.
    LaunchedEffect(Unit) {
        trackPlusSavingsMessageView()
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = JetThemeValues.spacings.medium,
                top = JetThemeValues.spacings.medium,
                bottom = JetThemeValues.spacings.small,
                end = JetThemeValues.spacings.medium
            )
            .testTag("basket_plus_savings_message"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BriroTixIconWithBackGround(isSmall = true)
        Spacer(modifier = Modifier.width(JetThemeValues.spacings.medium))
        // asString resolves the message to a plain string when the row is composed.
        Text(
            text = plusSavingsMessage.asString(),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.bodyMedium
        )
    }
}

@Preview
@Composable
private fun BasketPlusSavingsMessagePreview() {
    JetBridgeTheme(true) {
        BasketPlusSavingsMessage(
            plusSavingsMessage = UiText.fromString("Spend PHP -- to save PHP --"),
            trackPlusSavingsMessageView = {}
        )
    }
}
