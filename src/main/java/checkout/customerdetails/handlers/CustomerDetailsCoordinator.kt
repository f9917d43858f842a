package checkout.customerdetails.handlers

import checkout.dispatch.DispatcherData

/**
 * Coordinator class for the Checkout screen. Holds the different handlers used by the Checkout
 * screen.
 */
internal class CustomerDetailsCoordinator(
    val checkoutPurchaseManager: CheckoutPurchaseManager,
    val marketingCheckboxHandler: MarketingCheckboxHandler,
    val vouchersHandler: VouchersHandler,
    val validationHandler: CustomerDetailsReducer,
    private val trackingHandler: CheckoutAnalytics,
    val customerDetailsLogicHandler: IssueFilter,
    val addressHandler: AddressHandler,
) {
    /**
     * Only the vouchers handler receives the dispatcher data; the other handlers are not updated
     * here.
     */
    fun dispatchCheckoutData(checkoutDispatcherData: DispatcherData) {
        vouchersHandler.setDispatcherData(checkoutDispatcherData)
    }
}
