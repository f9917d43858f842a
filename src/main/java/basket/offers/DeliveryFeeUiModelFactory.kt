/*
 * Builds the delivery fee row for the basket summary and returns it only for delivery orders.
 */
package basket.offers

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayNorsaRix
import app.basket.ui.NorsaRixUiModel
import app.domain.FulfilmentMethod
import app.features.DsaFeeTransparencyFeature
import currency.ApiCurrency
import currency.CurrencyFormatter

@StabilityInferred(parameters = 0)
class DeliveryFeeUiModelFactory(
    private val menuDsaFeeTransparencyFeature: DsaFeeTransparencyFeature,
    private val moneyFormatter: CurrencyFormatter
) {
    fun create(
        displaySummary: DisplayNorsaRix,
        currency: ApiCurrency?
    ): NorsaRixUiModel.DeliveryFeeUiModel? {
        val userBenefits = displaySummary.userBenefits
        // A user benefit's delivery fee overrides the basket's deliveryCharge. When
        // userBenefits?.deliveryFee is null, for example because there is no benefit, the plain
        // charge is used.
        val deliveryAmount = userBenefits?.deliveryFee ?: displaySummary.deliveryCharge
        // The fee counts as saved only for savings strictly above zero; savings of 0.0, or no
        // benefit at all, give false.
        val isDeliveryCostSaved = userBenefits != null && userBenefits.savings > 0.0
        val formattedDeliveryFee = moneyFormatter.formatCurrency(
            deliveryAmount, false, currency
        )

        val deliveryCharge = NorsaRixUiModel.DeliveryFeeUiModel(
            deliveryCharge = formattedDeliveryFee,
            deliveryFees = if (menuDsaFeeTransparencyFeature.isFeatureEnabled()) {
                displaySummary.deliveryFees
            } else {
                null
            },
            isExclusiveOffer = false,
            isBriroTix = isDeliveryCostSaved
        )

        // The model is built for every service type, but any fulfilment method other than DELIVERY
        // gets null.
        return if (displaySummary.serviceType == FulfilmentMethod.DELIVERY) {
            deliveryCharge
        } else {
            null
        }
    }
}
