/*
 * Builds fixed content-card events for previews. Every card carries the same response id and its
 * own card id, and each is assembled from private fact and row lists declared above the cards. The
 * catalog and partner listing cards reference one shared row list and differ only in header text
 * and header facts, so editing a restaurant row changes both cards. An object's properties are
 * initialized in declaration order, so each list must stay above every card that reads it, and the
 * aggregate list must stay last. The card and header calls mix named and positional arguments.
 * Kotlin accepts that only while each named argument keeps its own parameter position, so
 * reordering those constructors' parameters would break these calls.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.AvatarSize
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentList
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.Fact
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.RowHeight
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent

/**
 * Preview data for content cards. Covers the main demo layouts:
 *
 * - **catalogCard**: Popular Categories with header fact pills over restaurant rows
 * - **partnerListingCard**: Essential Selection with filter fact pills over restaurant rows
 * - **comparisonCard**: Margherita pizzas compared across partners
 * - **productCard**: a single slim hero row with a rate action
 */
internal object ContentCardPreviews {

    /**
     * Ten header pills for the catalog card. The facts set different subsets of fields: some have
     * only a label, one has only a value, and others pair a label with a value, such as the rating
     * label 4.8 with the count (290+). Every explicit iconColor comes with an iconColorToken, and
     * every backgroundColor comes with a backgroundColorToken. Entries of the same style repeat
     * the same pair, so change the literal and its token together. emphasiseLabel is true on only
     * two entries, and each of those also sets a value.
     */
    private val categoryFacts = listOf(
        Fact(
            label = "2 FOR 1", value = "2", icon = "\uD83D\uDD25",
            iconAsset = "ic_pie_benefits_offer_filled",
            emphasiseLabel = true, iconColor = 0xFFF6C243,
            iconColorToken = "supportBrand05",
            backgroundColor = 0xFFFCEAC0,
            backgroundColorToken = "supportBrand05Subtle",
        ),
        Fact(label = "More deals (2)"),
        Fact(
            label = "Stamp cards", icon = "\uD83C\uDFAF", iconAsset = "ic_pie_weldetor_weldetor",
            iconColor = 0xFF242E30, iconColorToken = "contentDefault",
        ),
        Fact(
            label = "New", backgroundColor = 0xFFCFF7E1,
            backgroundColorToken = "supportPositive02",
        ),
        Fact(
            label = "4.8", value = "(290+)", icon = "\u2B50",
            iconAsset = "ic_pie_reaction_star_filled",
            emphasiseLabel = true, iconColor = 0xFFF36805,
            iconColorToken = "contentBrand",
        ),
        Fact(
            value = "35–50 min", icon = "\uD83D\uDE9A", iconAsset = "ic_pie_time_clock",
            iconColor = 0xFF242E30, iconColorToken = "contentDefault",
        ),
        Fact(
            label = "\u00A32.49", value = "Delivery", icon = "\uD83D\uDE9A", iconAsset = "ic_pie_travel_transport_bike",
            iconColor = 0xFF242E30, iconColorToken = "contentDefault",
        ),
        Fact(label = "Free delivery", icon = "\uD83D\uDE9A", iconAsset = "ic_pie_travel_transport_bike",
            iconColor = 0xFF242E30, iconColorToken = "contentDefault",
            backgroundColor = 0xFFF6C243,
            backgroundColorToken = "supportBrand05"),
        Fact(
            label = "OPEN", icon = "\u2705", iconAsset = "ic_pie_restaurant_sign_open",
            iconColor = 0xFF242E30, iconColorToken = "contentDefault",
        ),
        Fact(
            label = "Phone", value = "01234 567890", icon = "\uD83D\uDCDE", iconAsset = "ic_pie_technology_phone",
            iconColor = 0xFF242E30, iconColorToken = "contentDefault",
        ),
    )

    /**
     * Eleven filter pills for the partner listing card. Six labels embed a count in parentheses,
     * three entries put their count in value instead (Offers, Item Discount and OPEN), and Stamp
     * cards and Halal carry no count. The first three entries share one offer style: the same icon
     * asset, colour pairs and emphasis. The dietary entries at the end reuse the colour pairs
     * found on the dietary facts in the row lists below. Nothing links these copies, so a style
     * change has to be repeated in each one.
     */
    private val essentialFacts = listOf(
        Fact(
            label = "Offers", value = "15", icon = "\uD83D\uDD25",
            iconAsset = "ic_pie_benefits_offer_filled",
            emphasiseLabel = true, iconColor = 0xFFF6C243,
            iconColorToken = "supportBrand05",
            backgroundColor = 0xFFFCEAC0,
            backgroundColorToken = "supportBrand05Subtle",
        ),
        Fact(
            label = "Discount (12)", icon = "\uD83D\uDD25",
            iconAsset = "ic_pie_benefits_offer_filled",
            emphasiseLabel = true,
            iconColor = 0xFFF6C243,
            iconColorToken = "supportBrand05",
            backgroundColor = 0xFFFCEAC0,
            backgroundColorToken = "supportBrand05Subtle",
        ),
        Fact(
            label = "Item Discount", value = "7", icon = "\uD83D\uDD25",
            iconAsset = "ic_pie_benefits_offer_filled",
            emphasiseLabel = true,
            iconColor = 0xFFF6C243,
            iconColorToken = "supportBrand05",
            backgroundColor = 0xFFFCEAC0,
            backgroundColorToken = "supportBrand05Subtle",
        ),
        Fact(
            label = "New (3)", backgroundColor = 0xFFCFF7E1,
            backgroundColorToken = "supportPositive02",
        ),
        Fact(
            label = "Stamp cards", icon = "\uD83C\uDFAF", iconAsset = "ic_pie_weldetor_weldetor",
            iconColor = 0xFF242E30, iconColorToken = "contentDefault",
        ),
        Fact(
            label = "Free delivery (7)",
            icon = "\uD83D\uDE9A",
            iconAsset = "ic_pie_travel_transport_bike",
            iconColor = 0xFF242E30,
            iconColorToken = "contentDefault",
            backgroundColor = 0xFFF6C243,
            backgroundColorToken = "supportBrand05",
        ),
        Fact(
            label = "OPEN", value = "42", icon = "\u2705", iconAsset = "ic_pie_restaurant_sign_open",
            iconColor = 0xFF242E30, iconColorToken = "contentDefault",
        ),
        Fact(label = "Halal"),
        Fact(
            label = "Vegan (240)", icon = "\uD83C\uDF31",
            iconAsset = "ic_pie_dietary_vegan",
            iconColor = 0xFF017A39,
            iconColorToken = "contentPositive",
            backgroundColor = 0xFFCFF7E1,
            backgroundColorToken = "supportPositive02",
        ),
        Fact(
            label = "Vegetarian (310)", icon = "\uD83C\uDF31",
            iconAsset = "ic_pie_dietary_vegetarian",
            iconColor = 0xFF017A39,
            iconColorToken = "contentPositive",
            backgroundColor = 0xFFCFF7E1,
            backgroundColorToken = "supportPositive02",
        ),
        Fact(
            label = "Spicy (45)", icon = "\uD83C\uDF36\uFE0F",
            iconAsset = "ic_pie_dietary_spicy",
            iconColor = 0xFFD50525,
            iconColorToken = "contentError",
            backgroundColor = 0xFFFFD3CC,
            backgroundColorToken = "supportError02",
        ),
    )

    /**
     * Four rows shared by the catalog and partner listing cards. Each row sets only a title,
     * avatarUrl and facts, so subtitle, avatar size and every other parameter take the
     * constructor's defaults. This differs from the pizza rows, which set a subtitle and an avatar
     * size. The rows carry four, three, four and two facts in order, so a preview shows rows with
     * different fact counts. Each row starts with a rating fact in the same star style, with its
     * own label and count; for example, the first row pairs 4.6 with (500+).
     */
    private val restaurantItems = listOf(
        CardItem.ListItem(
            title = "Noodle Express",
            avatarUrl = "",
            facts = listOf(
                Fact(label = "4.6", value = "(500+)", icon = "\u2B50",
                    iconAsset = "ic_pie_reaction_star_filled",
                    emphasiseLabel = true, iconColor = 0xFFF36805,
                    iconColorToken = "contentBrand"),
                Fact(value = "25–35 min", icon = "\uD83D\uDE9A", iconAsset = "ic_pie_time_clock",
                    iconColor = 0xFF242E30, iconColorToken = "contentDefault"),
                Fact(label = "\u00A32.49", value = "Delivery", icon = "\uD83D\uDE9A", iconAsset = "ic_pie_travel_transport_bike",
                    iconColor = 0xFF242E30, iconColorToken = "contentDefault"),
                Fact(label = "Min order", value = "\u00A315.00", icon = "\uD83D\uDCE6", iconAsset = "ic_pie_bag_basket_basket",
                    iconColor = 0xFF242E30, iconColorToken = "contentDefault"),
            ),
        ),
        CardItem.ListItem(
            title = "Ramen Road",
            avatarUrl = "",
            facts = listOf(
                Fact(label = "4.8", value = "(233)", icon = "\u2B50",
                    iconAsset = "ic_pie_reaction_star_filled",
                    emphasiseLabel = true, iconColor = 0xFFF36805,
                    iconColorToken = "contentBrand"),
                Fact(
                    label = "New", backgroundColor = 0xFFCFF7E1,
                    backgroundColorToken = "supportPositive02",
                ),
                Fact(label = "Free delivery", icon = "\uD83D\uDE9A", iconAsset = "ic_pie_travel_transport_bike",
                    iconColor = 0xFF242E30, iconColorToken = "contentDefault",
                    backgroundColor = 0xFFF6C243,
                    backgroundColorToken = "supportBrand05"),
            ),
        ),
        CardItem.ListItem(
            title = "Hot Bowl",
            avatarUrl = "",
            facts = listOf(
                Fact(label = "4.5", value = "(98)", icon = "\u2B50",
                    iconAsset = "ic_pie_reaction_star_filled",
                    emphasiseLabel = true, iconColor = 0xFFF36805,
                    iconColorToken = "contentBrand"),
                Fact(
                    label = "Vegan", icon = "\uD83C\uDF31",
                    iconAsset = "ic_pie_dietary_vegan",
                    iconColor = 0xFF017A39,
                    iconColorToken = "contentPositive",
                    backgroundColor = 0xFFCFF7E1,
                    backgroundColorToken = "supportPositive02",
                ),
                Fact(
                    label = "Vegetarian", icon = "\uD83C\uDF31",
                    iconAsset = "ic_pie_dietary_vegetarian",
                    iconColor = 0xFF017A39,
                    iconColorToken = "contentPositive",
                    backgroundColor = 0xFFCFF7E1,
                    backgroundColorToken = "supportPositive02",
                ),
                Fact(
                    label = "Spicy", icon = "\uD83C\uDF36\uFE0F",
                    iconAsset = "ic_pie_dietary_spicy",
                    iconColor = 0xFFD50525,
                    iconColorToken = "contentError",
                    backgroundColor = 0xFFFFD3CC,
                    backgroundColorToken = "supportError02",
                ),
            ),
        ),
        CardItem.ListItem(
            title = "Rolling Sushi",
            avatarUrl = "",
            facts = listOf(
                Fact(label = "4.5", value = "(98)", icon = "\u2B50",
                    iconAsset = "ic_pie_reaction_star_filled",
                    emphasiseLabel = true, iconColor = 0xFFF36805,
                    iconColorToken = "contentBrand"),
                Fact(label = "Distance", value = "1.2 km", icon = "\uD83D\uDCCD", iconAsset = "ic_pie_location_location_pin",
                    iconColor = 0xFF242E30, iconColorToken = "contentDefault"),
            ),
        ),
    )

    /**
     * Four rows for the comparison card. Unlike the restaurant rows, each sets a price subtitle
     * and an explicit AvatarSize.NORMAL. The rows appear in order of rising price, from 2.99 to
     * 8.49, but nothing here sorts them, so a new row has to be placed by hand. The rows carry
     * three, three, three and two facts. Named arguments make field order irrelevant: the last
     * row's offer fact lists emphasiseLabel before iconAsset, yet it matches the first category
     * fact value for value.
     */
    private val pizzaItems = listOf(
        CardItem.ListItem(
            title = "Margherita Classico",
            subtitle = "\u00A32.99",
            avatarUrl = "",
            avatarSize = AvatarSize.NORMAL,
            facts = listOf(
                Fact(
                    label = "4.6",
                    value = "(500+)",
                    icon = "\u2B50",
                    iconAsset = "ic_pie_reaction_star_filled",
                    emphasiseLabel = true,
                    iconColor = 0xFFF36805,
                    iconColorToken = "contentBrand",
                ),
                Fact(
                    label = "Free delivery",
                    icon = "\uD83D\uDE9A",
                    iconAsset = "ic_pie_travel_transport_bike",
                    iconColor = 0xFF242E30,
                    iconColorToken = "contentDefault",
                    backgroundColor = 0xFFF6C243,
                    backgroundColorToken = "supportBrand05",
                ),
                Fact(
                    label = "Vegan",
                    icon = "\uD83C\uDF31",
                    iconAsset = "ic_pie_dietary_vegan",
                    iconColor = 0xFF017A39,
                    iconColorToken = "contentPositive",
                    backgroundColor = 0xFFCFF7E1,
                    backgroundColorToken = "supportPositive02",
                ),
            ),
        ),
        CardItem.ListItem(
            title = "Margherita Large",
            subtitle = "\u00A35.99",
            avatarUrl = "",
            avatarSize = AvatarSize.NORMAL,
            facts = listOf(
                Fact(
                    label = "4.7",
                    value = "(320)",
                    icon = "\u2B50",
                    iconAsset = "ic_pie_reaction_star_filled",
                    emphasiseLabel = true,
                    iconColor = 0xFFF36805,
                    iconColorToken = "contentBrand",
                ),
                Fact(
                    label = "New",
                    backgroundColor = 0xFFCFF7E1,
                    backgroundColorToken = "supportPositive02",
                ),
                Fact(
                    label = "Spicy",
                    icon = "\uD83C\uDF36\uFE0F",
                    iconAsset = "ic_pie_dietary_spicy",
                    iconColor = 0xFFD50525,
                    iconColorToken = "contentError",
                    backgroundColor = 0xFFFFD3CC,
                    backgroundColorToken = "supportError02",
                ),
            ),
        ),
        CardItem.ListItem(
            title = "Cheese & Tomato",
            subtitle = "\u00A37.99",
            avatarUrl = "",
            avatarSize = AvatarSize.NORMAL,
            facts = listOf(
                Fact(
                    label = "4.4",
                    value = "(210)",
                    icon = "\u2B50",
                    iconAsset = "ic_pie_reaction_star_filled",
                    emphasiseLabel = true,
                    iconColor = 0xFFF36805,
                    iconColorToken = "contentBrand",
                ),
                Fact(
                    label = "Collection only",
                    icon = "\uD83D\uDECD\uFE0F",
                    iconAsset = "ic_pie_app_app_restaurant",
                    emphasiseLabel = true,
                    iconColor = 0xFF242E30,
                    iconColorToken = "contentDefault",
                    backgroundColor = 0xFFFCEAC0,
                    backgroundColorToken = "supportBrand05Subtle",
                ),
                Fact(
                    label = "No min. order",
                    icon = "\uD83D\uDCE6",
                    iconAsset = "ic_pie_bag_basket_basket",
                    iconColor = 0xFF242E30,
                    iconColorToken = "contentDefault",
                ),
            ),
        ),
        CardItem.ListItem(
            title = "Margherita Special",
            subtitle = "\u00A38.49",
            avatarUrl = "",
            avatarSize = AvatarSize.NORMAL,
            facts = listOf(
                Fact(
                    label = "2 FOR 1",
                    value = "2",
                    icon = "\uD83D\uDD25",
                    emphasiseLabel = true,
                    iconAsset = "ic_pie_benefits_offer_filled",
                    iconColor = 0xFFF6C243,
                    iconColorToken = "supportBrand05",
                    backgroundColor = 0xFFFCEAC0,
                    backgroundColorToken = "supportBrand05Subtle",
                ),
                Fact(label = "OPEN", value = "24", icon = "\u2705", iconAsset = "ic_pie_restaurant_sign_open",
                    iconColor = 0xFF242E30, iconColorToken = "contentDefault"),
            ),
        ),
    )

    /** Catalog card: category fact pills in the header over restaurant rows. */
    val catalogCard: RtaUiContentCardEvent = RtaUiContentCardEvent(
        id = "catalog-card",
        1,
        responseId = "preview",
        header = CardHeader(
            title = "Popular Categories",
            subtitle = "Around you",
            "",
            facts = categoryFacts,
        ),
        content = ContentList(
            items = restaurantItems,
        ),
        actions = emptyList(),
    )

    /** Partner listing card: filter fact pills in the header over restaurant rows. */
    val partnerListingCard: RtaUiContentCardEvent = RtaUiContentCardEvent(
        id = "partner-listing-card",
        1,
        responseId = "preview",
        header = CardHeader(
            title = "Essential Selection",
            subtitle = "Personalised for you",
            "",
            facts = essentialFacts,
        ),
        content = ContentList(
            items = restaurantItems,
        ),
        actions = emptyList(),
    )

    /** Comparison card: Margherita pizzas across partners. */
    val comparisonCard: RtaUiContentCardEvent = RtaUiContentCardEvent(
        id = "comparison-card",
        1,
        responseId = "preview",
        header = CardHeader(
            title = "Pizza Comparison",
            subtitle = "Margheritas across partners",
            facts = emptyList(),
        ),
        content = ContentList(
            items = pizzaItems,
        ),
        actions = emptyList(),
    )

    /** Product card: a single slim hero row and a rate action. */
    val productCard: RtaUiContentCardEvent = RtaUiContentCardEvent(
        id = "product-card",
        1,
        responseId = "preview",
        header = CardHeader(
            title = "Crucial Ramen Roots",
            subtitle = "Chef specials",
            "",
        ),
        content = ContentList(
            items = listOf(
                CardItem.HeroItem(
                    title = "Pizza Margherita",
                    trailingTitle = "From \u00a35.99",
                    description = "Stone-baked dough, San Marzano tomatoes, mozzarella, fresh basil.",
                    facts = listOf(
                        Fact(
                            label = "Vegan", icon = "\uD83C\uDF31",
                            iconAsset = "ic_pie_dietary_vegan",
                            iconColor = 0xFF017A39,
                            iconColorToken = "contentPositive",
                            backgroundColor = 0xFFCFF7E1,
                            backgroundColorToken = "supportPositive02",
                        ),
                        Fact(
                            label = "Vegetarian", icon = "\uD83C\uDF31",
                            iconAsset = "ic_pie_dietary_vegetarian",
                            iconColor = 0xFF017A39,
                            iconColorToken = "contentPositive",
                            backgroundColor = 0xFFCFF7E1,
                            backgroundColorToken = "supportPositive02",
                        ),
                        Fact(label = "Gluten Free"),
                    ),
                ),
            ),
            rowHeight = RowHeight.SLIM,
        ),
        actions = listOf(
            CardAction.Rate(
                id = "rate-action",
            ),
        ),
    )

    /**
     * Collects the four public cards in a fixed order: catalog, partner listing, comparison, then
     * product. The list is private, so only code inside this object can read it. Its initializer
     * reads all four card properties, so it has to remain below them.
     */
    private val all: List<RtaUiContentCardEvent> = listOf(catalogCard, partnerListingCard, comparisonCard, productCard)
}
