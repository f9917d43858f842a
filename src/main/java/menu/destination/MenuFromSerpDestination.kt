/*
 * Describes opening a restaurant menu from search results and copies its fields into Intent extras
 * when applyExtras runs. Some extras are fixed, marking the launch as coming from search with a
 * search location, while optional values are written only when present.
 */
package menu.destination

import android.content.Context
import android.content.Intent

import app.order.fulfillment.FulfillmentType

data class MenuFromSerpDestination(
    override val restaurantSeoName: String,
    private val origin: MenuOrigin,
    private val restaurantName: String? = null,
    private val logoUrl: String? = null,
    private val cuisines: String = "",
    private val ratingAverage: Double? = null,
    private val ratingCount: Int? = null,
    private val areaId: String? = null,
    private val latitude: Double? = null,
    private val longitude: Double? = null,
    private val serviceType: FulfillmentType? = null,
    private val productAction: ProductAction = ProductAction.None,
    private val auctionId: String? = null,
    private val auctionCampaignId: String? = null,
    private val fromMidRollPartnerBanner: Boolean = false
) : MenuDestination(restaurantSeoName) {

    override fun applyExtras(context: Context, intent: Intent) {
        // FLAG_ACTIVITY_CLEAR_TOP makes Android finish activities above an existing instance of
        // the target instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("from_serp", true)
        // MenuOrigin is an enum, so it goes in as a Serializable extra.
        intent.putExtra("origin", origin)
        intent.putExtra("restaurant_name", restaurantName)
        intent.putExtra("cuisines", cuisines)
        intent.putExtra("is_search_location", true)
        intent.putExtra("from_mid_roll_partner_banner", fromMidRollPartnerBanner)

        // Both coordinates must be non-null for either to be written.
        latitude?.let { lat ->
            longitude?.let { lng ->
                intent.putExtra("latitude", lat)
                intent.putExtra("longitude", lng)
            }
        }

        // Each nullable value here is skipped when null, so the key is absent rather than null;
        // service_type below is always put, even when null.
        areaId?.let { intent.putExtra("area_id", it) }
        logoUrl?.let { intent.putExtra("logo_url", it) }
        ratingAverage?.let { intent.putExtra("rating_average", it) }
        ratingCount?.let { intent.putExtra("rating_count", it) }
        auctionId?.let { intent.putExtra("auction_id", it) }
        auctionCampaignId?.let { intent.putExtra("auction_campaign_id", it) }
        intent.putExtra("service_type", serviceType)
        intent.putExtra("product_action", productAction)
    }
}
