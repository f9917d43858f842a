package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.i0_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues

/**
 * Composable lambdas are kept as vals on an object, so each one is created once and the same
 * instance is passed on every recomposition. searchResultLambda shows fixed sample data, ignores
 * all clicks and sets showSingleEntryByDefault to false. The header text is a literal, while both
 * section labels come from string resources.
 */
object RecommendationsSearchResults {

    /**
     * Intro text shown above the recommendations.
     */
    val recommendationsHeaderLambda: @Composable i0_2.() -> Unit = {
        Text(text = "Here are your recommendations")
    }

    /**
     * Section label for collection-only items.
     */
    val collectionOnlyLambda: @Composable i0_2.() -> Unit = {
        Text(
            text = stringResource(AssistantStrings.assistant_collection_only),
            style = JetThemeValues.typography.labelStyle(),
            color = JetThemeValues.colors.secondaryTextColor(),
        )
    }

    /**
     * Section label for preorder-only items.
     */
    val preorderOnlyLambda: @Composable i0_2.() -> Unit = {
        Text(
            text = stringResource(AssistantStrings.assistant_preorder_only),
            style = JetThemeValues.typography.labelStyle(),
            color = JetThemeValues.colors.secondaryTextColor(),
        )
    }

    /**
     * Renders the search result message with sample recommendations and no-op click handlers.
     */
    val searchResultLambda: @Composable () -> Unit = {
        val recommendations = RecommendationSamples.sampleRecommendations
        RecommendationsSearchResultMessage(
            onRetailerClicked = { _, _ -> },
            onItemClicked = { _, _, _ -> },
            recommendations = recommendations,
            showSingleEntryByDefault = false,
            recommendationsHeaderLambda = recommendationsHeaderLambda,
        )
    }
}
