package app.order.model

import purchase.status.model.PurchaseStatus

/**
 * [UiModel] for the purchase status.
 *
 * @property content The purchase status.
 * @property deliveryCodeTagUiModel The delivery code.
 * @property qrCodeUiModel The QR code.
 */
data class OrderPurchaseStatusUiModel(
    val content: PurchaseStatus,
    val deliveryCodeTagUiModel: DeliveryCodeTagUiModel? = null,
    val qrCodeUiModel: QrCodeUiModel? = null,
) : UiModel
