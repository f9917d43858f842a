/*
 * Assembles the purchase status UI model from three parts: the main content, an optional delivery
 * code tag and a QR code model. The content is built from the fixed tracking sample held in a
 * field, not from the order, while the tag and QR model come from the order and the caller's
 * actions. make calls the three factories in turn and wraps their results without changing them.
 */
package app.delivery.progress

import app.basket5.Order
import app.order.model.OrderPurchaseStatusUiModel
import app.tracking2.Annotations
import app.tracking2.Storefront
import app.tracking2.Courier
import app.tracking2.DisplayTemplate
import app.tracking2.Eta
import app.tracking2.Fulfillment
import app.tracking2.FulfillmentType
import app.tracking2.AnnotationText
import app.tracking2.OrderTracking
import app.tracking2.ProgressStep
import app.tracking2.StorefrontType
import app.tracking2.Tracking
import app.tracking2.TrackingStatus
import order.tracking.ui.OrderTrackingUiModelFactory

internal class OrderPurchaseStatusUiModelFactory(
    private val deliveryCodeTagUiModelFactory: DeliveryCodeTagUiModelFactory,
    private val purchaseStatusSuccessUiModelFactory: OrderTrackingUiModelFactory,
    private val qrCodeUiModelFactory: QrCodeUiModelFactory
) {
    // Fixed sample tracking data from which the purchase status content is built
    private val placeholderUiModel = OrderTracking(
        id =  "abc123xyz789",
        fulfillment =  Fulfillment(
            type = FulfillmentType.Delivery,
            isPooled = false,
            courier = Courier(
                isTrackable = true
            )
        ),
        storefront =  Storefront(
            listOf(
                StorefrontType.Restaurant
            )
        ),
        tracking =  Tracking(
            status = TrackingStatus.OnItsWay,
            etaUtc = "2018-05-01T19:45:30.0000000+01:00"
        ),
        annotations =  Annotations(
            tagline =  AnnotationText(
                text = "Estimated arrival"
            ),
            primaryStatus =  AnnotationText(
                text = "Your courier is on their way"
            ),
            subStatus =  AnnotationText(
                text = "Your courier is on their way to you"
            ),
            eta =  Eta(
                displayText = null,
                displayTemplates = listOf(
                    DisplayTemplate(
                        upperExclusiveThresholdSeconds = 60,
                        template = "Arriving..."
                    ),
                    DisplayTemplate(
                        upperExclusiveThresholdSeconds = 3600,
                        template =  "{mm} mins"
                    ),
                ),
                displayTemplateDefault = "{hh}:{mm}"
            ),
            progressStep = ProgressStep(
                currentStep = 3,
                numberOfSteps = 4
            )
        )
    )
    /**
     * minutesTillDueDate goes only to the content factory, and the order goes only to the tag and
     * QR factories, so no order data reaches the content.
     */
    suspend fun make(
        order: Order,
        minutesTillDueDate: Long,
        deliveryCodeAction: () -> Unit,
        qrCodeAction: () -> Unit
    ): OrderPurchaseStatusUiModel {
        // The sample and the false flag are the same on every call, so minutesTillDueDate is the
        // only input to the content factory that changes between calls.
        val content = purchaseStatusSuccessUiModelFactory.createUiModel(placeholderUiModel, false, minutesTillDueDate)
        // This is null when the order has no available code or the feature is off, and the result
        // model takes that null as it is.
        val deliveryCodeTagUiModel = deliveryCodeTagUiModelFactory.make(order, deliveryCodeAction)
        val qrCodeUiModel = qrCodeUiModelFactory.make(order, qrCodeAction)

        return OrderPurchaseStatusUiModel(
            content = content,
            deliveryCodeTagUiModel = deliveryCodeTagUiModel,
            qrCodeUiModel = qrCodeUiModel
        )
    }
}
