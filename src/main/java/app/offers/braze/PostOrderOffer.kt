/*
 * Offer for post-order content cards that exposes its headline, image, icon, title, description,
 * button and campaign extras for display.
 */
package app.offers.braze

import com.braze.models.cards.Card

public class PostOrderOffer(card: Card) : CardOffer(card) {
    public val headline = card.extras["headline"]

    public val imageUrl = card.imageUrl()

    public val icon = card.extras["icon_1"]

    public val cardTitle = card.title()

    public val cardDescription = card.description()

    public val button = card.extras["button_1"]

    public val customCardType = card.extras["custom_card_type"]

    public val campaignName = card.extras["campaign_name"]

    private val actionButton = button
}
