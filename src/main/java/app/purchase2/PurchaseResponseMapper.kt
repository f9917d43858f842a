package app.purchase2

import app.purchase.PurchaseDetails
import app.purchase.PurchaseState
import com.privomex.purchase.api.network.model.response.PurchaseResponse

internal object PurchaseResponseMapper {

    /**
     * A fetched purchase is always a Value; notifications are not carried into the details.
     */
    fun toPurchaseModel(response: PurchaseResponse): PurchaseState = PurchaseState.Value(
        PurchaseDetails(
            id = response.id,
            partners = response.partners,
            contributors = response.contributors,
            fulfillment = response.fulfillment,
            items = response.items,
            purchaseSummary = response.purchaseSummary,
            actions = response.actions,
            conversationId = response.conversationId,
        )
    )
}
