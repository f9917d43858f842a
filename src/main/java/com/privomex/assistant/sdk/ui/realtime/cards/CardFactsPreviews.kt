/*
 * Builds a composable preview that stacks three sample lists of Fact entries in one Column on the
 * theme surface colour, each list handed to FactPreviewSection with its heading. The samples cover
 * the shapes a Fact takes here: label only, value only, label with value, an emoji icon paired
 * with an icon asset name, emphasised labels, and optional icon and background colours. Each
 * colour is given twice, as a raw Long and as a token name. All the data is local to the lambda,
 * so the three lists are rebuilt each time the lambda recomposes.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.AppTheme
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.Fact

internal object CardFactsPreviews {
    /**
     * The lambda must run inside composition, because it reads AppTheme.colors and emits a Column.
     * Every Fact here that sets iconColor or backgroundColor also sets the matching token string.
     * When editing a sample, keep the Long and its token naming the same colour, so the preview
     * never pairs one colour with another colour's name.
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
            Fact(label = "2 FOR 1", value = "2", icon = "🔥", iconAsset = "ic_pie_benefits_offer_filled", iconColor = supportBrand05, iconColorToken = "supportBrand05", emphasiseLabel = true, backgroundColor = supportBrand05Subtle, backgroundColorToken = "supportBrand05Subtle"),
            Fact(label = "More deals (2)"),
            Fact(label = "Stamp cards", icon = "🎯", iconAsset = "ic_pie_weldetor_weldetor", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "New", backgroundColor = supportPositive02, backgroundColorToken = "supportPositive02"),
            Fact(label = "4.8", value = "(500+)", icon = "⭐", iconAsset = "ic_pie_reaction_star_filled", iconColor = contentBrand, iconColorToken = "contentBrand", emphasiseLabel = true),
            Fact(label = "Sushi, Ramen"),
            Fact(value = "25-35 min", icon = "🚚", iconAsset = "ic_pie_time_clock", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "£2.49", value = "Delivery", icon = "🚚", iconAsset = "ic_pie_travel_transport_bike", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "Free delivery", icon = "🚚", iconAsset = "ic_pie_travel_transport_bike", iconColor = defaultColor, iconColorToken = "contentDefault", backgroundColor = supportBrand05, backgroundColorToken = "supportBrand05"),
            Fact(label = "Min order", value = "£15.00", icon = "📦", iconAsset = "ic_pie_bag_basket_basket", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "No min. order", icon = "📦", iconAsset = "ic_pie_bag_basket_basket", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "OPEN", icon = "✅", iconAsset = "ic_pie_restaurant_sign_open", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "Collection only", icon = "🛍️", iconAsset = "ic_pie_restaurant_pick_up", iconColor = defaultColor, iconColorToken = "contentDefault", emphasiseLabel = true, backgroundColor = supportBrand05Subtle, backgroundColorToken = "supportBrand05Subtle"),
            Fact(label = "CLOSED", icon = "❌", iconAsset = "ic_pie_restaurant_sign_closed", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "Hygiene", value = "5"),
            Fact(label = "Halal"),
            Fact(label = "Distance", value = "1.2 km", icon = "📍", iconAsset = "ic_pie_location_location_pin", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "Phone", value = "01234 567890", icon = "📞", iconAsset = "ic_pie_technology_phone", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "Late-night favourites")
        )

        val catalogHeaderAggregations = listOf(
            Fact(label = "Offers", value = "15", icon = "🔥", iconAsset = "ic_pie_benefits_offer_filled", iconColor = supportBrand05, iconColorToken = "supportBrand05", emphasiseLabel = true, backgroundColor = supportBrand05Subtle, backgroundColorToken = "supportBrand05Subtle"),
            Fact(label = "Discount (12)", icon = "🔥", iconAsset = "ic_pie_benefits_offer_filled", iconColor = supportBrand05, iconColorToken = "supportBrand05", emphasiseLabel = true, backgroundColor = supportBrand05Subtle, backgroundColorToken = "supportBrand05Subtle"),
            Fact(label = "Item Discount", value = "7", icon = "🔥", iconAsset = "ic_pie_benefits_offer_filled", iconColor = supportBrand05, iconColorToken = "supportBrand05", emphasiseLabel = true, backgroundColor = supportBrand05Subtle, backgroundColorToken = "supportBrand05Subtle"),
            Fact(label = "New (3)", backgroundColor = supportPositive02, backgroundColorToken = "supportPositive02"),
            Fact(label = "Free Item", value = "3", icon = "🔥", iconAsset = "ic_pie_benefits_offer_filled", iconColor = supportBrand05, iconColorToken = "supportBrand05", emphasiseLabel = true, backgroundColor = supportBrand05Subtle, backgroundColorToken = "supportBrand05Subtle"),
            Fact(label = "BOGOF", value = "4", icon = "🔥", iconAsset = "ic_pie_benefits_offer_filled", iconColor = supportBrand05, iconColorToken = "supportBrand05", emphasiseLabel = true, backgroundColor = supportBrand05Subtle, backgroundColorToken = "supportBrand05Subtle"),
            Fact(label = "Mix & Match", value = "6", icon = "🔥", iconAsset = "ic_pie_benefits_offer_filled", iconColor = supportBrand05, iconColorToken = "supportBrand05", emphasiseLabel = true, backgroundColor = supportBrand05Subtle, backgroundColorToken = "supportBrand05Subtle"),
            Fact(label = "Stamp cards (2)", icon = "🎯", iconAsset = "ic_pie_weldetor_weldetor", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "Free delivery (7)", icon = "🚚", iconAsset = "ic_pie_travel_transport_bike", iconColor = defaultColor, iconColorToken = "contentDefault", backgroundColor = supportBrand05, backgroundColorToken = "supportBrand05"),
            Fact(label = "OPEN", value = "2", icon = "✅", iconAsset = "ic_pie_restaurant_sign_open", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "Halal", value = "5"),
            Fact(label = "Vegan (240)", icon = "🌱", iconAsset = "ic_pie_dietary_vegan", iconColor = contentPositive, iconColorToken = "contentPositive", backgroundColor = supportPositive02, backgroundColorToken = "supportPositive02"),
            Fact(label = "Vegetarian (310)", icon = "🌱", iconAsset = "ic_pie_dietary_vegetarian", iconColor = contentPositive, iconColorToken = "contentPositive", backgroundColor = supportPositive02, backgroundColorToken = "supportPositive02"),
            Fact(label = "Spicy (45)", icon = "🌶️", iconAsset = "ic_pie_dietary_spicy", iconColor = contentError, iconColorToken = "contentError", backgroundColor = supportError02, backgroundColorToken = "supportError02")
        )

        val menuBasketFacts = listOf(
            Fact(value = "£9.99"),
            Fact(label = "Total", value = "£42.10"),
            Fact(value = "Example Pizza", iconAsset = "ic_pie_app_app_restaurant", iconColor = defaultColor, iconColorToken = "contentDefault"),
            Fact(label = "Burgers, Fries, Shakes"), // Categories
            Fact(label = "Sides, Drinks"),
            Fact(label = "Vegan", icon = "🌱", iconAsset = "ic_pie_dietary_vegan", iconColor = contentPositive, iconColorToken = "contentPositive", backgroundColor = supportPositive02, backgroundColorToken = "supportPositive02"), // Dietary
            Fact(label = "Vegetarian", icon = "🌱", iconAsset = "ic_pie_dietary_vegetarian", iconColor = contentPositive, iconColorToken = "contentPositive", backgroundColor = supportPositive02, backgroundColorToken = "supportPositive02"), // Dietary
            Fact(label = "Spicy", icon = "🌶️", iconAsset = "ic_pie_dietary_spicy", iconColor = contentError, iconColorToken = "contentError", backgroundColor = supportError02, backgroundColorToken = "supportError02"), // Spice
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
            // Sections appear top to bottom in call order, because Column with Arrangement.Top
            // stacks its children from the start. This first list mixes value-only, label-only and
            // label-plus-value entries, with and without icons, backgrounds or emphasis.
            FactPreviewSection("Partner Header Facts", partnerHeaderFacts)
            // Catalogue aggregations carry their counts in two ways: in the value field, as Offers
            // with 15, or folded into the label text, as Discount (12). Both forms are kept so
            // they show side by side.
            FactPreviewSection("Catalog Header Aggregations", catalogHeaderAggregations)
            // The menu and basket list comes last, and its trailing comments name the kind of fact
            // each entry stands for. Most entries are bare labels. The first and third hold only a
            // value, and the third has an icon asset but no emoji.
            FactPreviewSection("Menu & Basket Facts", menuBasketFacts)
        }
    }
}
