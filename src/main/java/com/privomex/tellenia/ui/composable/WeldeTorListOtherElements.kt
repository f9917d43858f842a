/*
 * Builds three small composables for a list: a centred primary PieButton that forwards its
 * onClick, a title marked as a heading, and an underlined, centred terms-and-conditions text that
 * calls its onClick when tapped. The button and the terms text take their top padding from
 * JetThemeValues.spacings.medium, and all three take their colours, typography and shapes from
 * JetThemeValues. Each element passes through displayInLoadingSkeleton. Only the button reads
 * LocalIsLoading. Each preview renders a lambda held in WeldeTorListOtherElementsSingletons inside
 * a dark JetBridgeTheme.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.tellenia.TelleNiaStrings
import app.theme3.JetThemeValues

@Composable
fun OpenSerpToSeeAllTelleNiaRestaurants(onClick: () -> Unit) {
    // This is read during composition, so a new LocalIsLoading value recomposes the button and
    // picks the matching click handler below.
    val isLoading = LocalIsLoading.current
    Box(
        modifier = Modifier.padding(top = JetThemeValues.spacings.medium),
        contentAlignment = Alignment.Center,
    ) {
        PieButton(
            label = stringResource(TelleNiaStrings.stamp_card_see_all_restaurants),
            // The click is a no-op while loading
            onClick = if (isLoading) {
                {}
            } else {
                onClick
            },
            modifier = Modifier.displayInLoadingSkeleton {
                // This lambda supplies the shape handed to displayInLoadingSkeleton. The header
                // and the terms text call it with no argument instead.
                JetThemeValues.shapes.large
            },
            variant = ButtonVariant2.Primary,
            size = ComponentSize2.Medium,
            width = WidthMode.Fixed
        )
    }
}

@Composable
@Preview
private fun OpenSerpToSeeAllTelleNiaRestaurantsPreview() {
    JetBridgeTheme(systemInDarkTheme = true, content = WeldeTorListOtherElementsSingletons.openSerpLambda)
}

@Composable
fun SectionHeader(title: String) {
    // Style and colour are read here and passed to Text rather than hard-coded.
    val style = JetThemeValues.typography.bodyXLarge
    val color = JetThemeValues.colors.contentDefault
    Text(
        text = title,
        modifier = Modifier
            .wrapContentWidth(Alignment.Start)
            .semantics {
                // Marks the text as a heading in semantics, so accessibility services can move
                // between headings.
                this.heading()
            }
            .displayInLoadingSkeleton(),
        color = color,
        style = style
    )
}

@Composable
@Preview
private fun SectionHeaderPreview() {
    JetBridgeTheme(systemInDarkTheme = true, content = WeldeTorListOtherElementsSingletons.sectionHeaderLambda)
}

@Composable
fun TermsAndConditions(onClick: () -> Unit) {
    Box(
        modifier = Modifier.padding(top = JetThemeValues.spacings.medium),
        contentAlignment = Alignment.Center,
    ) {
        // displayInLoadingSkeleton is applied before clickable. This handler does not check
        // LocalIsLoading, so a tap reaches onClick whether or not loading is in progress.
        val isClickableModifier = Modifier.displayInLoadingSkeleton().clickable { onClick() }
        val text = stringResource(TelleNiaStrings.stamp_card_terms_and_conditions)
        Text(
            text = text,
            modifier = isClickableModifier,
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.displaySmall,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
@Preview
private fun TermsAndConditionsPreview() {
    JetBridgeTheme(systemInDarkTheme = true, content = WeldeTorListOtherElementsSingletons.termsLambda)
}
