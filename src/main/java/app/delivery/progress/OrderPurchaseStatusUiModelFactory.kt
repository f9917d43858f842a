package app.delivery.progress

import app.basket5.Order
import app.order.model.OrderPurchaseStatusUiModel
import app.tracking2.Annotations
import tracking.Arrangement
import app.tracking2.Courier2
import app.tracking2.DisplayTemplate
import app.tracking2.Eta
import app.tracking2.Fulfillment
import app.tracking2.FulfillmentType
import tracking.Label
import app.tracking2.OrderTracking
import tracking.ProgressStep
import app.tracking2.StorefrontType
import app.tracking2.Tracking
import app.tracking2.TrackingStatus
import order.tracking.ui.OrderTrackingUiModelFactory

/**
 * The status content never reads the order: its wording, ETA templates and step 3 of 4 are the
 * same for every call.
 */
class OrderPurchaseStatusUiModelFactory(
    private val deliveryCodeTagUiModelFactory: DeliveryCodeTagUiModelFactory,
    private val purchaseStatusSuccessUiModelFactory: OrderTrackingUiModelFactory,
    private val qrCodeUiModelFactory: QrCodeUiModelFactory
) {
    // Fixed sample tracking data from which the purchase status content is built
    private val placeholderUiModel = OrderTracking(
        orderId =  "abc123xyz789",
        fulfillment =  Fulfillment(
            type = FulfillmentType.Delivery,
            isPooled = false,
            courier = Courier2(
                isDeliveringOwnOrder = true
            )
        ),
        storefront =  Arrangement(
            listOf(
                StorefrontType.Restaurant
            )
        ),
        tracking =  Tracking(
            status = TrackingStatus.OnItsWay,
            updateDateTime = "2018-05-01T19:45:30.0000000+01:00"
        ),
        annotations =  Annotations(
            tagline =  Label(
                content = "Estimated arrival"
            ),
            primaryStatus =  Label(
                content = "Your courier is on their way"
            ),
            subStatus =  Label(
                content = "Your courier is on their way to you"
            ),
            eta =  Eta(
                displayText = null,
                displayTemplates = listOf(
                    DisplayTemplate(
                        displayWindowSeconds = 60,
                        displayText = "Arriving..."
                    ),
                    DisplayTemplate(
                        displayWindowSeconds = 3600,
                        displayText =  "{mm} mins"
                    ),
                ),
                displayTemplateDefault = "{hh}:{mm}"
            ),
            progressStep = ProgressStep(
                current = 3,
                total = 4
            )
        )
    )
    suspend fun make(
        order: Order,
        minutesTillDueDate: Long,
        deliveryCodeAction: () -> Unit,
        qrCodeAction: () -> Unit
    ): OrderPurchaseStatusUiModel {
        // Only minutesTillDueDate varies per call; the placeholder and the false flag are fixed.
        val content = purchaseStatusSuccessUiModelFactory.createUiModel(placeholderUiModel, false, minutesTillDueDate)
        // Null when the order lacks an available delivery code or the feature is off; it is passed
        // on as null.
        val deliveryCodeTagUiModel = deliveryCodeTagUiModelFactory.make(order, deliveryCodeAction)
        // Built separately from the delivery code tag, so the two are decided independently for
        // the same order.
        val qrCodeUiModel = qrCodeUiModelFactory.make(order, qrCodeAction)

        return OrderPurchaseStatusUiModel(
            content = content,
            deliveryCodeTagUiModel = deliveryCodeTagUiModel,
            qrCodeUiModel = qrCodeUiModel
        )
    }
}
