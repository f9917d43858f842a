/*
 * Holds reusable composable lambdas for the recommendations chat UI: a header, two section labels
 * and a search result renderer. searchResultLambda passes sampleRecommendations and the header
 * lambda to RecommendationsSearchResultMessage, with empty click handlers and the recommendations
 * not revealed. The label lambdas read their strings from resources and share the theme's label
 * style and secondary text color.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues

/**
 * Because these are vals on an object, each lambda is created once and shared, so callers get the
 * same reference on every recomposition.
 */
object RecommendationsSearchResults {

    /**
     * Intro text shown above the recommendations.
     */
    val recommendationsHeaderLambda: @Composable ColumnScope.() -> Unit = {
        Text(text = "Here are your recommendations")
    }

    /**
     * Section label for collection-only items.
     */
    val collectionOnlyLambda: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(AssistantStrings.assistant_collection_only),
            style = JetThemeValues.typography.labelStyle,
            color = JetThemeValues.colors.secondaryTextColor,
        )
    }

    /**
     * Section label for preorder-only items.
     */
    val preorderOnlyLambda: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(AssistantStrings.assistant_preorder_only),
            style = JetThemeValues.typography.labelStyle,
            color = JetThemeValues.colors.secondaryTextColor,
        )
    }

    /**
     * Renders the search result message with sample recommendations and no-op click handlers.
     */
    val searchResultLambda: @Composable () -> Unit = {
        val recommendations = sampleRecommendations
        RecommendationsSearchResultMessage(
            onRetailerClicked = { _, _ -> },
            onProductClicked = { _, _, _ -> },
            recommendations = recommendations,
            recommendationsAreRevealed = false,
            content = recommendationsHeaderLambda,
        )
    }
}
