/*
 * Holds composable lambdas as properties of a single object: a round plus icon and two preview
 * fixtures that draw the product card and the item bottom sheet from fixed sample data. Each
 * lambda is built once, when the object is first used, so every caller gets the same instance
 * rather than a new lambda per composition.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.DeliveryEtaMinutes
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import drawables.PieIconIds
import shapes.AppShapes
import app.theme3.JetThemeValues

/**
 * In the plus icon, clip comes before background, so the outline-colored fill is cut to the circle
 * and stays round at 32 dp. Its null contentDescription leaves it unlabeled for screen readers.
 * The card preview passes index 0, a click handler that ignores its three arguments, and a
 * retailer with empty IDs and a DeliveryEtaMinutes of all zeros, so it can only be looked at. The
 * bottom sheet preview's item fills in the three positions that the card preview leaves null and
 * passes two tags instead of an empty list.
 */
@Suppress("FunctionNaming")
internal object RecommendationSearchResultProductCardSingletons {
    // Round "plus" icon shown on the product card.
    internal val plusIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(PieIconIds.ic_pie_functionality_plus),
            contentDescription = null,
            modifier =
                Modifier
                    .wrapContentSize()
                    .size(32.dp)
                    .clip(shape = AppShapes.circle)
                    .background(color = JetThemeValues.colors.outline),
            tint = JetThemeValues.colors.onSurface,
        )
    }

    // Preview content for the product card.
    internal val productCardPreview: @Composable () -> Unit = {
        RecommendationSearchResultProductCard(
            onProductClicked = { _, _, _ ->
            },
            retailer =
                RetailerRecommendation(
                    name = "Title",
                    logoUrl = "Title",
                    retailerId = "",
                    imageUrl = "",
                    rating = 4.0,
                    numberOfRatings = 100,
                    asapDelivery = true,
                    contactlessDelivery = true,
                    dineIn = true,
                    deliveryEta = DeliveryEtaMinutes(0, 0, 0),
                ),
            item =
                RecommendedItem(
                    "",
                    "Pizza",
                    2.49,
                    "someUrl",
                    true,
                    null,
                    null,
                    null,
                    emptyList(),
                ),
            index = 0,
        )
    }

    // Preview content for the item bottom sheet.
    internal val itemBottomSheetContentPreview: @Composable () -> Unit = {
        ItemBottomSheetContent(
            item =
                RecommendedItem(
                    "",
                    "Pizza",
                    2.49,
                    "someUrl",
                    true,
                    "A delicious pizza",
                    1.99,
                    "900 kcal",
                    listOf("spicy", "vegetarian"),
                ),
        )
    }
}
