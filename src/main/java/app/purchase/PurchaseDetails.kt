/*
 * Bundles the purchase API response parts for one purchase into a single value, which
 * PurchaseState.Value carries.
 */
package app.purchase

import com.privomex.purchase.api.network.model.response.ActionsResponse
import com.privomex.purchase.api.network.model.response.ContributorResponse
import com.privomex.purchase.api.network.model.response.FulfillmentResponse
import com.privomex.purchase.api.network.model.response.ItemsResponse
import com.privomex.purchase.api.network.model.response.PartnerResponse
import com.privomex.purchase.api.network.model.response.PurchaseSummaryResponse

/**
 * Only actions may be null; every other part must be present, though the partner and contributor
 * lists may be empty.
 */
data class PurchaseDetails(
    val id: String,
    val partners: List<PartnerResponse>,
    val contributors: List<ContributorResponse>,
    val fulfillment: FulfillmentResponse,
    val items: ItemsResponse,
    val purchaseSummary: PurchaseSummaryResponse,
    val actions: ActionsResponse?,
    val conversationId: String,
)
