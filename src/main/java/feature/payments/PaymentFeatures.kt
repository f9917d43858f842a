/*
 * Gathers the payment feature objects behind one injected facade, so callers ask suspend methods
 * instead of holding each feature themselves. Each method forwards a single call to one feature
 * and returns that result directly, so it can suspend whenever the feature call does.
 */
package feature.payments

class PaymentFeatures(
    private val checkoutPaymentCashSelectionFeature: CheckoutPaymentCashSelectionFeature,
    private val paymentsCustomSchemeMappingFeature: PaymentsCustomSchemeMappingFeature,
    private val paymentsShowNativePollingFeature: ForceNativePollingFeature,
    private val paymentsGooglePayPanOnlyFeature: GooglePayPanOnlyFeature,
    private val paymentsPaypalLineItemsFeature: PaypalLineItemsFeature,
    private val savedPaymentOptionDeletionFeature: SavedPaymentOptionDeletionFeature,
    private val paymentsLandaVelFeature: PaymentsLandaVelFeature,
    private val checkoutRemoteSummaryCalculations: CheckoutRemoteSummaryCalculationsFeature,
) {
    suspend fun isCashSelectionEnabled() = checkoutPaymentCashSelectionFeature.isFeatureEnabledSafe()
    suspend fun isRemoteSummaryCalculationsEnabled() = checkoutRemoteSummaryCalculations.isFeatureEnabledSafe()
    /**
     * Unlike the other methods, this one takes an argument and routes to the scheme mapping
     * feature's string-list lookup rather than isFeatureEnabledSafe.
     */
    suspend fun isPaymentMethodValidForPolling(paymentTypeId: String) =
        paymentsCustomSchemeMappingFeature.isValidPaymentMethodForPolling(paymentTypeId)
    suspend fun isLandaVelEnabled() = paymentsLandaVelFeature.isFeatureEnabledSafe()
    suspend fun isPaypalLineItemsEnabled() = paymentsPaypalLineItemsFeature.isFeatureEnabledSafe()

    suspend fun isSavedPaymentOptionDeletionEnabled() = savedPaymentOptionDeletionFeature.isFeatureEnabledSafe()

    /**
     * Reads the property named paymentsShowNativePollingFeature, whose type is
     * ForceNativePollingFeature.
     */
    suspend fun isShowNativePollingEnabled() = paymentsShowNativePollingFeature.isFeatureEnabledSafe()
}
