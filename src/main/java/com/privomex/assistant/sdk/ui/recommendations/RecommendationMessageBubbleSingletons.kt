/*
 * Previews a recommendation bubble in light theme holding just the first sample recommendation at
 * position SINGLE, with both callbacks ignoring their arguments.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.theme3.JetTheme
import com.privomex.assistant.sdk.ui.ItemPosition

@Preview(
    showBackground = true,
)
@Composable
private fun RecommendationMessageBubblePreview() {
    JetTheme(
        darkTheme = false,
    ) {
        // subList(0, 1) is a one-element view and throws if the sample list is empty.
        RecommendationMessageBubble(
            onRecommendationAction = { _, _ ->
            },
            onItemAction = { _, _, _ -> },
            recommendations = RecommendationSamples.sampleRecommendations.recommendations.subList(
                0,
                1
            ),
            itemPosition = ItemPosition.SINGLE,
        )
    }
}
