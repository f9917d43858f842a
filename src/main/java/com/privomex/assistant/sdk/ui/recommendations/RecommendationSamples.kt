/*
 * Builds one fixed, in-memory Recommendations value holding two retailer recommendations, each
 * with two cuisines and two recommended items built from positional arguments. Parameters left out
 * of each RetailerRecommendation call, such as reviewsInfo and deliveryEta in the first or deals
 * in the second, fall back to the constructor's defaults.
 */
package com.privomex.assistant.sdk.ui.recommendations

import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.Deal
import com.privomex.assistant.sdk.clients.assistant.model.Recommendations
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.clients.assistant.model.ReviewsInfo

/**
 * The two retailers take opposite values for asapDelivery, contactlessDelivery and dineIn, so
 * between them both states of each flag appear. Only the first has a deal and only the second has
 * reviewsInfo, with a long text and two tags. In each retailer the second item passes true in its
 * fifth argument.
 */
val sampleRecommendations = Recommendations(
    retailerRecommendations = listOf(
        RetailerRecommendation(
            name = "Grill Corner",
            logoUrl = "",
            retailerId = "1",
            imageUrl = "",
            rating = 1.1,
            numberOfRatings = 12,
            asapDelivery = false,
            contactlessDelivery = true,
            dineIn = true,
            deals = listOf(Deal("50% off all burgers", "50% off all burgers")),
            cuisines = listOf(Cuisine("Burgers", "1"), Cuisine("Fast Food", "2")),
            items = listOf(
                RecommendedItem("1", "Item 1 so goooooouuuuuooood", 100.0, "", false, null, null, null, emptyList()),
                RecommendedItem("2", "Item 2", 200.0, "", true, null, null, null, emptyList())
            )
        ),
        RetailerRecommendation(
            name = "Patty Shack",
            logoUrl = "",
            retailerId = "1",
            imageUrl = "",
            rating = 4.0,
            numberOfRatings = 100,
            deliveryEta = null,
            cuisines = listOf(Cuisine("Burgers", "1"), Cuisine("Fast Food", "2")),
            reviewsInfo = ReviewsInfo("Known for it’s fresh and authentic pasta. La Trattoria is a place you think we will enjoy the most as customers rave about the high-quality dishes, and...", listOf("Tag1", "Tag2")),
            asapDelivery = true,
            contactlessDelivery = false,
            dineIn = false,
            items = listOf(
                RecommendedItem("1", "Big Mac", 100.0, "", false, null, null, null, emptyList()),
                RecommendedItem("2", "Fries", 200.0, "", true, null, null, null, emptyList())
            )
        )
    )
)
