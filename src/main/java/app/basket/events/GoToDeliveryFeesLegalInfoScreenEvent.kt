/*
 * Delivery screen event carrying a DeliveryFeeUiModel; equality, hashing and the string form all
 * depend solely on that model.
 */
package app.basket.events

import app.basket.fees.DeliveryFeeUiModel

public class GoToDeliveryFeesLegalInfoScreenEvent(
    public val deliveryFeeInfoUiModel: DeliveryFeeUiModel,
) : DeliveryScreenEvent() {

    override fun equals(other: Any?): Boolean {
        if (other !is GoToDeliveryFeesLegalInfoScreenEvent) return false
        if (deliveryFeeInfoUiModel != other.deliveryFeeInfoUiModel) return false
        return true
    }

    /**
     * Delegating to the model's hash puts equal events in the same bucket, since equals compares
     * only that model.
     */
    override fun hashCode(): Int = deliveryFeeInfoUiModel.hashCode()

    override fun toString(): String =
        "GoToDeliveryFeesLegalInfoScreenEvent(deliveryFeeInfoUiModel=$deliveryFeeInfoUiModel)"
}
