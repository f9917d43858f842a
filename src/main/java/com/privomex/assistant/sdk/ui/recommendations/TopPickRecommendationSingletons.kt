/*
 * Provides a preview composable that draws one highlighted TopPickRecommendationCard from the
 * sample data, with handlers that ignore retailer and product clicks.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.runtime.Composable

import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation

object TopPickRecommendationSingletons {
    val cardPreviewContent = @Composable {
        // Indexing 0 requires sampleRecommendations to hold at least one retailer; an empty list
        // throws.
        val recommendation = sampleRecommendations.retailerRecommendations[0]
        TopPickRecommendationCard(::ignoreRetailerClick, ::ignoreProductClick, recommendation, true)
    }

    private fun ignoreRetailerClick(ignoredRec: RetailerRecommendation, ignoredIndex: Int) {
        // no op
    }

    private fun ignoreProductClick(retailer: RetailerRecommendation, ignoredProduct: RecommendedItem, ignoredIndex: Int) {
        // no op
    }
}
