/*
 * Offer tied to one restaurant that reads its id, name, logo, subtitle, banner and footer from
 * card extras; only the id and subtitle are public.
 */
package app.offers.braze

import com.braze.models.cards.Card

public class RestaurantFtcOffer(card: Card) : CardOffer(card) {
    public val restaurantId = card.extras["restaurant_id"]

    private val restaurantName = card.extras["restaurant_name"]

    private val restaurantLogoUrl = card.extras["restaurant_logo_url"]

    public val subtitle: String? = card.extras["subtitle"]

    private val banner = card.extras["banner"]

    private val footer = card.extras["footer"]
}
