/*
 * Shows one retailer's header in a Column aligned to the top and start by handing its fields to
 * RetailerInfoHeader, and reports a click back with that retailer and its position in the list.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.RetailerInfoHeader

/**
 * The cuisine names are remembered with the cuisine list as the key, so they are rebuilt only when
 * that list changes. For example, four cuisines give the first three names, and a single cuisine
 * gives one name.
 */
@Composable
fun RecommendationSearchResultHeader(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    retailer: RetailerRecommendation,
    index: Int
) {
    // Only the first three cuisines are shown in the header.
    val topCuisines = remember(retailer.cuisines) { retailer.cuisines.take(3).map(Cuisine::name) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A non-null imageUrl is used in place of logoUrl. The click lambda captures index so the
        // caller can tell which row was tapped.
        RetailerInfoHeader(
            onClick = { onRetailerClicked(retailer, index) },
            title = retailer.name,
            logoUrl = retailer.imageUrl ?: retailer.logoUrl,
            rating = retailer.rating,
            reviewCount = retailer.numberOfRatings,
            cuisineTitles = topCuisines,
            deals = retailer.deals,
        )
    }
}
