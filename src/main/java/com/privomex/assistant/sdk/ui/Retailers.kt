package com.privomex.assistant.sdk.ui

import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.Retailer

/**
 * Sample retailers for previews.
 */
internal object Retailers {
    val qatarBasicRetailer: Retailer = Retailer(
        name = "Sample Diner",
        cuisines = listOf(Cuisine("Burger"), Cuisine("Chicken")),
    )
}
