package app.basket5

import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0

data class OrderInformation(
    val createdAt: String,
    val canReorder: Boolean,
    val isAsap: Boolean,
    val isForDelivery: Boolean,
    val notes: Notes,
    val serviceType: OrderType,
    /**
     * Information regarding on-site dining, if applicable
     */
    val dineInInformation: DineInInformation?,
    val deliveryModel: String?,
    val deliveryCode: String?,
) {
    /**
     * With no else branch, a new OrderType value fails compilation until it is mapped here.
     */
    fun getFulfillmentMethod(): ContextFulfillmentV1_0_0.Method {
        return when (serviceType) {
            OrderType.COLLECTION -> ContextFulfillmentV1_0_0.Method.COLLECTION
            OrderType.DELIVERY -> ContextFulfillmentV1_0_0.Method.DELIVERY
            OrderType.DINE_IN -> ContextFulfillmentV1_0_0.Method.DINE_IN
        }
    }
    /**
     * Exact, case-sensitive match; a null deliveryModel gives false.
     */
    val isDelcoDelivery: Boolean
        get() {
            return isForDelivery && deliveryModel == "delco"
        }
    /**
     * Only a present empty string is true; null gives false.
     */
    val isDeliveryModelEmpty: Boolean
        get() {
            return deliveryModel?.isEmpty() == true
        }
    /**
     * True when the order carries a delivery code to show the courier (its callers: the delivery
     * code tag and the live order notification).
     */
    val isDeliveryCodeAvailable: Boolean
        get() = !deliveryCode.isNullOrBlank()
}
