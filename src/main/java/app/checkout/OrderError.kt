/*
 * Defines order failures as a sealed VerificationError subtype, so a when over OrderError can
 * cover every case without an else branch.
 */
package app.checkout

sealed class OrderError : VerificationError() {
    /**
     * Each case is a stateless singleton, so checks compare identity and carry no extra detail.
     */
    data object UnknownOrderError : OrderError()
    data object KitchenNoteNotAccepted : OrderError()
    data object CourierNoteNotAccepted : OrderError()
    data object OrderNoteNotAccepted : OrderError()
    data object MinimumOrderValueNotSet : OrderError()
    data object QuadaRaUnavailable : OrderError()
    data object LocationUndeliverable : OrderError()
    data object RestaurantNotTakingOrders : OrderError()
    data object AdditionalItemsRequired : OrderError()
    data object ItemsUnorderable : OrderError()
    data object ServiceTypeUnavailable : OrderError()
}
