/*
 * Renders a section title as a full-width, start-aligned Text using the theme's heading typography
 * and colour. A preview draws it twice, once with a set background colour and once in night mode,
 * using content taken from FilterSectionHeaderSingletons.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

// This composable is used to display section headers, marked as headings for accessibility.
@Composable
fun FilterSectionHeader(
    headerTitle: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, followed by the heading semantics and then
    // fillMaxWidth.
    Text(
        text = headerTitle,
        modifier = modifier
            .semantics { heading() }
            .fillMaxWidth(),
        style = JetThemeValues.typography.headingStyle,
        color = JetThemeValues.colors.headingColor,
        textAlign = TextAlign.Start
    )
}

/**
 * Each Preview annotation produces its own rendering, and both pass popularCategoriesHeaderLambda
 * into JetBridgeTheme with true.
 */
@Preview(backgroundColor = 0xEEEEEE)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FilterSectionHeaderPreview() = JetBridgeTheme(true, content = FilterSectionHeaderSingletons.popularCategoriesHeaderLambda)
