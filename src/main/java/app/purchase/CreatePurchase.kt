/*
 * Input for creating a purchase: partner, fulfilment and items to add.
 */
package app.purchase

import com.privomex.purchase.api.network.model.request.AddItemAction

internal data class CreatePurchase(
    val partnerId: String,
    val fulfilment: Fulfilment,
    val addItems: List<AddItemAction>,
)
