/*
 * Shows the marketing consent checkbox, with a shimmer placeholder over it while LocalIsLoading is
 * true. The checked value lives in this composable rather than with the caller. Each toggle first
 * updates that value and then reports it through onCheckedChange.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.privomex.pie2.components.PieCheckbox
import com.privomex.pie2.components.RadioLabel
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.linkify.UiText
import app.linkify.asString

@Composable
fun MarketingCheckbox(
    consentText: UiText,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = { },
) {
    // rememberSaveable keeps the tick across recreation. The caller cannot set the starting value,
    // which is always false on first composition.
    val checkedState = rememberSaveable { mutableStateOf(false) }
    ColumnDetails(modifier.background(JetThemeValues.colors.backgroundDefault)) {
        val radioLabel = RadioLabel.TextLabel(text = consentText.asString())
        // The placeholder reads the LocalIsLoading composition local. UI tests find the checkbox
        // through the test tag.
        val checkboxModifier = Modifier
            .placeholder(
                visible = LocalIsLoading.current,
                highlight = PlaceholderHighlight.shimmer()
            )
            .testTag("checkbox_marketing_opt_in_tag")

        PieCheckbox(
            label = radioLabel,
            onCheckedChange = remember(checkedState, onCheckedChange) {
                {
                    // Local state is written before the callback, so the box redraws even if the
                    // caller ignores the event. The lambda is remembered and rebuilt only when the
                    // state or the callback changes.
                    checkedState.value = it
                    onCheckedChange(it)
                }
            },
            modifier = checkboxModifier,
            checked = checkedState.value,
        )
    }
}

/**
 * Renders the checkbox with a fixed consent string inside JetBridgeTheme.
 */
@Composable
private fun MarketingCheckboxPreview() {
    JetBridgeTheme(true) {
        MarketingCheckbox(consentText = UiText.fromString("Send me offers and news"))
    }
}
