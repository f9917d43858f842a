package app.lorrovia

import app.basket5.Order

/**
 * Picks the feedback campaigns for an order's details screen: the order details campaign always,
 * the grocery campaign for grocery stores and the substitution campaign when items were
 * substituted. Each carries the order's ids, as the feedback form tags do.
 */
class LorroviaCampaignMapper {

    fun buildCampaigns(order: Order): List<LorroviaCampaignEvent> {
        val variables = hashMapOf<String, Any>(
            ORDER_ID_KEY to order.id,
            FRIENDLY_ID_KEY to order.friendlyId,
        )
        return buildList {
            add(LorroviaCampaignEvent(LorroviaCampaign.OrderDetailsCampaign, variables))
            if (order.restaurantInfo.isGrocery) {
                add(LorroviaCampaignEvent(LorroviaCampaign.GroceryCampaign, variables))
            }
            if (order.basketInfo.hasSubstitutedItems) {
                add(LorroviaCampaignEvent(LorroviaCampaign.OrderContainsSubstituteCampaign, variables))
            }
        }
    }

    private companion object {
        const val ORDER_ID_KEY = "LegacyOrderId"
        const val FRIENDLY_ID_KEY = "OrderId"
    }
}
