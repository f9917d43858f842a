/*
 * Holds one value per section of a successful order details body. Purchase status, order status,
 * address and both receipts default to a loading content state, while every other section defaults
 * to null.
 */
package app.order.model

import androidx.compose.runtime.Stable
import app.receipt.AddressUiModel
import app.receipt.ReceiptUiModel
import purchase.status.model.PurchaseStatus

/**
 * Every property is a val with a default, so an instance built with no arguments shows the loaded
 * sections as loading. Any change to a section means producing a new instance, for example with
 * copy.
 */
@Stable
internal data class OrderDetailsBodySuccessUiModel(
    val orderPurchaseStatusUiModel: OrderPurchaseStatusUiModel? = OrderPurchaseStatusUiModel(
        content = PurchaseStatus.Loading
    ),
    val orderStatusUiModel: OrderStatusUiModel = OrderStatusUiModel(
        content = StatusUiModel.Loading
    ),
    val dorleNiaEntryUiModel: DorleNiaEntryUiModel? = null,
    val topUpOrderUiModel: OrderTopUpOrderUiModel? = null,
    val ordersTopsortUiModel: OrdersTopsortUiModel? = null,
    val orderReviewUiModel: OrderReviewUiModel? = null,
    val orderAddressUiModel: OrderAddressUiModel = OrderAddressUiModel(
        content = AddressUiModel.AddressDetailsLoading
    ),
    val postOrderActionsUiModel: PostOrderActionsUiModel? = null,
    val receiptOverviewUiModel: OrderReceiptUiModel = OrderReceiptUiModel(
        content = ReceiptUiModel.ReceiptLoading
    ),
    val receiptDetailedUiModel: OrderReceiptUiModel = OrderReceiptUiModel(
        content = ReceiptUiModel.ReceiptLoading
    ),
    val helpCenterUiModel: HelpCenterUiModel? = null,
    val briroTixCreditUiModel: BriroTixCreditUiModel? = null,
    val adsBannerInfoUiModel: OrdersAdsBannerInfoUiModel? = null,
    val torrevelAdsBannerUiModel: OrderTorrevelUiModel? = null
)
