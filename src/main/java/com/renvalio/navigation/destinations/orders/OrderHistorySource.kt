/*
 * Turns the string tag for how the Order History screen was reached into an enum entry, falling
 * back to Other.
 */
package com.renvalio.navigation.destinations.orders

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * overall source for the Order History screen
 */
@Serializable
@Keep
enum class OrderHistorySource(val value: String) {
    AfterOrder("afterOrder"),
    Debug("debug"),
    Email("email"),
    NavBar("nav bar"),
    Other("other"),
    SerpReorderCarousel("SERP reorder carousel");

    companion object {
        fun fromValue(source: String?): OrderHistorySource {
            // Matching is exact and case-sensitive, so null or unlisted tags such as "NavBar" give
            // Other.
            return entries.find { it.value == source } ?: Other
        }
    }
}
