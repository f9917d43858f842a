package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.AppTheme
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.Fact

/**
 * Sample Fact lists for previews, one list per section rendered below.
 */
internal object CardFactsPreviews {
    /**
     * Kept as a lambda value so it can be passed on as composable content. The colours are opaque
     * ARGB Longs with a 0xFF alpha byte. Each styled Fact passes both the raw value and its token
     * name, e.g. contentBrand with "contentBrand", though defaultColor pairs with
     * "contentDefault". The lists vary which fields are set so each combination is shown: label
     * only ("Halal"), value only ("25-35 min"), label with value ("4.8", "(500+)"), background
     * without text colour ("New"), and highlight with or without a background.
     */
    val factsPreviewContent: @Composable () -> Unit = {
        // --- MOCK DATA ---
        
        val supportPositive02 = 0xFFCFF7E1L
        val supportError02 = 0xFFFFD3CCL
        val contentPositive = 0xFF017A39L
        val contentError = 0xFFD50525L
        val defaultColor = 0xFF242E30L
        val supportBrand05 = 0xFFF6C243L
        val supportBrand05Subtle = 0xFFFCEAC0L
        val contentBrand = 0xFFF36805L

        val partnerHeaderFacts = listOf(
            Fact(label = "2 FOR 1", value = "2", emoji = "🔥", icon = "ic_pie_benefits_offer_filled", color = supportBrand05, colorToken = "supportBrand05", highlight = true, bgColor = supportBrand05Subtle, bgColorToken = "supportBrand05Subtle"),
            Fact(label = "More deals (2)"),
            Fact(label = "Stamp cards", emoji = "🎯", icon = "ic_pie_weldetor_weldetor", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "New", bgColor = supportPositive02, bgColorToken = "supportPositive02"),
            Fact(label = "4.8", value = "(500+)", emoji = "⭐", icon = "ic_pie_reaction_star_filled", color = contentBrand, colorToken = "contentBrand", highlight = true),
            Fact(label = "Sushi, Ramen"),
            Fact(value = "25-35 min", emoji = "🚚", icon = "ic_pie_time_clock", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "£2.49", value = "Delivery", emoji = "🚚", icon = "ic_pie_travel_transport_bike", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "Free delivery", emoji = "🚚", icon = "ic_pie_travel_transport_bike", color = defaultColor, colorToken = "contentDefault", bgColor = supportBrand05, bgColorToken = "supportBrand05"),
            Fact(label = "Min order", value = "£15.00", emoji = "📦", icon = "ic_pie_bag_basket_basket", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "No min. order", emoji = "📦", icon = "ic_pie_bag_basket_basket", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "OPEN", emoji = "✅", icon = "ic_pie_restaurant_sign_open", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "Collection only", emoji = "🛍️", icon = "ic_pie_restaurant_pick_up", color = defaultColor, colorToken = "contentDefault", highlight = true, bgColor = supportBrand05Subtle, bgColorToken = "supportBrand05Subtle"),
            Fact(label = "CLOSED", emoji = "❌", icon = "ic_pie_restaurant_sign_closed", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "Hygiene", value = "5"),
            Fact(label = "Halal"),
            Fact(label = "Distance", value = "1.2 km", emoji = "📍", icon = "ic_pie_location_location_pin", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "Phone", value = "01234 567890", emoji = "📞", icon = "ic_pie_technology_phone", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "Late-night favourites")
        )

        val catalogHeaderAggregations = listOf(
            Fact(label = "Offers", value = "15", emoji = "🔥", icon = "ic_pie_benefits_offer_filled", color = supportBrand05, colorToken = "supportBrand05", highlight = true, bgColor = supportBrand05Subtle, bgColorToken = "supportBrand05Subtle"),
            Fact(label = "Discount (12)", emoji = "🔥", icon = "ic_pie_benefits_offer_filled", color = supportBrand05, colorToken = "supportBrand05", highlight = true, bgColor = supportBrand05Subtle, bgColorToken = "supportBrand05Subtle"),
            Fact(label = "Item Discount", value = "7", emoji = "🔥", icon = "ic_pie_benefits_offer_filled", color = supportBrand05, colorToken = "supportBrand05", highlight = true, bgColor = supportBrand05Subtle, bgColorToken = "supportBrand05Subtle"),
            Fact(label = "New (3)", bgColor = supportPositive02, bgColorToken = "supportPositive02"),
            Fact(label = "Free Item", value = "3", emoji = "🔥", icon = "ic_pie_benefits_offer_filled", color = supportBrand05, colorToken = "supportBrand05", highlight = true, bgColor = supportBrand05Subtle, bgColorToken = "supportBrand05Subtle"),
            Fact(label = "BOGOF", value = "4", emoji = "🔥", icon = "ic_pie_benefits_offer_filled", color = supportBrand05, colorToken = "supportBrand05", highlight = true, bgColor = supportBrand05Subtle, bgColorToken = "supportBrand05Subtle"),
            Fact(label = "Mix & Match", value = "6", emoji = "🔥", icon = "ic_pie_benefits_offer_filled", color = supportBrand05, colorToken = "supportBrand05", highlight = true, bgColor = supportBrand05Subtle, bgColorToken = "supportBrand05Subtle"),
            Fact(label = "Stamp cards (2)", emoji = "🎯", icon = "ic_pie_weldetor_weldetor", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "Free delivery (7)", emoji = "🚚", icon = "ic_pie_travel_transport_bike", color = defaultColor, colorToken = "contentDefault", bgColor = supportBrand05, bgColorToken = "supportBrand05"),
            Fact(label = "OPEN", value = "2", emoji = "✅", icon = "ic_pie_restaurant_sign_open", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "Halal", value = "5"),
            Fact(label = "Vegan (240)", emoji = "🌱", icon = "ic_pie_dietary_vegan", color = contentPositive, colorToken = "contentPositive", bgColor = supportPositive02, bgColorToken = "supportPositive02"),
            Fact(label = "Vegetarian (310)", emoji = "🌱", icon = "ic_pie_dietary_vegetarian", color = contentPositive, colorToken = "contentPositive", bgColor = supportPositive02, bgColorToken = "supportPositive02"),
            Fact(label = "Spicy (45)", emoji = "🌶️", icon = "ic_pie_dietary_spicy", color = contentError, colorToken = "contentError", bgColor = supportError02, bgColorToken = "supportError02")
        )

        val menuBasketFacts = listOf(
            Fact(value = "£9.99"),
            Fact(label = "Total", value = "£42.10"),
            Fact(value = "Example Pizza", icon = "ic_pie_app_app_restaurant", color = defaultColor, colorToken = "contentDefault"),
            Fact(label = "Burgers, Fries, Shakes"), // Categories
            Fact(label = "Sides, Drinks"),
            Fact(label = "Vegan", emoji = "🌱", icon = "ic_pie_dietary_vegan", color = contentPositive, colorToken = "contentPositive", bgColor = supportPositive02, bgColorToken = "supportPositive02"), // Dietary
            Fact(label = "Vegetarian", emoji = "🌱", icon = "ic_pie_dietary_vegetarian", color = contentPositive, colorToken = "contentPositive", bgColor = supportPositive02, bgColorToken = "supportPositive02"), // Dietary
            Fact(label = "Spicy", emoji = "🌶️", icon = "ic_pie_dietary_spicy", color = contentError, colorToken = "contentError", bgColor = supportError02, bgColorToken = "supportError02"), // Spice
            Fact(label = "Breakfast, Lunch, Dinner"), // Meals
            Fact(label = "Pad Thai x 2"), // Product Options
            Fact(label = "2 × Extra Cheese"), // Modifiers
            Fact(label = "Out of stock"), // Unavailable
            Fact(label = "Gluten Free"), // Allergens
            Fact(label = "Plus 3 more") // Overflow
        )

        Column(
            modifier = Modifier
                .background(AppTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Sections stack top to bottom in this order, packed at the top by Arrangement.Top.
            renderFactPreviewSection("Partner Header Facts", partnerHeaderFacts)
            // Counts appear in both forms here: inside the label ("Discount (12)") or as a
            // separate value ("Offers" with "15").
            renderFactPreviewSection("Catalog Header Aggregations", catalogHeaderAggregations)
            // The first entry has a value and no label. Several others carry only a label holding
            // comma-joined names or quantity text ("2 × Extra Cheese").
            renderFactPreviewSection("Menu & Basket Facts", menuBasketFacts)
        }
    }
}
