/*
 * Previews the top-pick cards in light theme with the full sample recommendation list, callbacks
 * that do nothing, and bottomSafeArea set to false.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.theme3.JetTheme

@Preview(
    showBackground = true,
)
@Composable
private fun TopPickRecommendationCardsPreview() {
    JetTheme(
        darkTheme = false,
    ) {
        TopPickRecommendationCards(
            onRecommendationAction = { _, _ -> },
            onItemAction = { _, _, _ -> },
            recommendations = RecommendationSamples.sampleRecommendations.recommendations,
            bottomSafeArea = false,
        )
    }
}
