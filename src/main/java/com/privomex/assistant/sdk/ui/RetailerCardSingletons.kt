/*
 * Builds preview content: a column with two sample retailer cards separated by an 8dp gap. Every
 * field not set here comes from `Retailer.empty()`.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.Retailer

/**
 * Both click handlers ignore the retailer and index and do nothing.
 */
private val noopRetailerActionFirst: (Retailer, Int) -> Unit = { _, _ -> }
private val noopRetailerActionSecond: (Retailer, Int) -> Unit = { _, _ -> }

/**
 * The getter creates a new lambda on each access instead of caching one.
 */
internal val retailerCardLambda: @Composable () -> Unit
    get() = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first card has a name and three cuisines; the rating and review count keep their
            // empty defaults.
            RetailerCard(
                onRetailerClicked = noopRetailerActionFirst,
                retailer = Retailer.empty().copy(
                    name = "Sample Diner",
                    cuisines = listOf(Cuisine("Burger", ""), Cuisine("Chicken", ""), Cuisine("Halal", ""))
                ),
                index = 0
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The second card adds a 4.5 rating and 100 reviews with two cuisines, so the pair
            // shows a card with rating data and one without.
            RetailerCard(
                onRetailerClicked = noopRetailerActionSecond,
                retailer = Retailer.empty().copy(
                    name = "Sample Diner",
                    cuisines = listOf(Cuisine("Burger", ""), Cuisine("Chicken", "")),
                    rating = 4.5,
                    reviewCount = 100
                ),
                index = 1
            )
        }
    }
