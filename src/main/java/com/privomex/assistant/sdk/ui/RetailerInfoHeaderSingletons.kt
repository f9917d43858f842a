/*
 * Holds one composable lambda that draws RetailerInfoHeader with fixed sample data and an empty
 * click handler.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.clients.assistant.model.Deal

object RetailerInfoHeaderSingletons {
    /**
     * The lambda is created once with the object and must be invoked from within composition.
     */
    val sampleContent = @Composable {
        RetailerInfoHeader(
            onClick = {},
            logoUrl = "",
            title = "Burger Co.",
            rating = 0.0,
            reviewCount = 1,
            cuisineTitles = listOf("Burgers", "American"),
            deals = listOf(Deal("50% off all burgers", "50% off all burgers")),
        )
    }
}
