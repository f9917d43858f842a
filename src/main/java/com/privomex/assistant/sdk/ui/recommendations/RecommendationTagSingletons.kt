/*
 * Keeps one shared preview lambda that draws RecommendationTag with a fixed sample label.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.runtime.Composable

@Suppress("FunctionNaming")
internal object RecommendationTagSingletons {
    // Preview content for the recommendation tag.
    internal val recommendationTagPreview: @Composable () -> Unit = {
        RecommendationTag(label = "Test tag")
    }
}
