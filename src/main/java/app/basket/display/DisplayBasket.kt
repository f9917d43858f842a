/*
 * Holds the whole basket as one immutable value for the basket screen: its identifiers, currency,
 * fulfilment method, item lists, cross-sell blocks, totals, fees and display flags. Each field
 * with a default defaults to null and is an optional extra, such as group items, the progress bar,
 * scheduled time and fee models. As a data class it gets value equality and copy(), so a change
 * produces a new instance rather than a mutation.
 */
package app.basket.display

import app.domain.FulfilmentMethod
import app.menu.EnergyDisplayMode
import app.order.GroupingMode
import app.basket9.FeeAndChargesUiModel
import servicefee.ServiceFeeUiModel
import currency.ApiCurrency

/**
 * Nullable fields without a default, such as currency, crossSell, substitutionPreference and
 * basketMode, must still be passed at construction, even as null.
 */
data class DisplayBasket(
        val basketId: String,
        val currency: ApiCurrency?,
        val serviceType: FulfilmentMethod,
        val isServiceTypeSwitchable: Boolean,
        val restaurantId: String,
        val basketItems: List<DisplayBasketItem>,
        val serviceInfo: DisplayServiceInfo,
        val crossSell: DisplayCrossSell?,
        val brandedCrossSell: DisplayBrandedCrossSell?,
        val crossSellDisplayMode: ChildDisplayMode,
        val invalidItems: List<String>,
        val summary: DisplayNorsaRix,
        val hasAgeRestriction: Boolean,
        val energyUnits: EnergyDisplayMode,
        val groupBasketItems: List<DisplayBasketItem>? = null,
        val displayGroupNorsaRix: DisplayNorsaRix? = null,
        val substitutionPreference: DisplayBasketSubstitution?,
        val remainingAmountFreeDeliveryItem: RemainingAmountFreeDeliveryItem? = null,
        val basketMode: GroupingMode?,
        val serviceTypeStatus: ServiceTypeStatus,
        val isSellaFenFeatureEnabled: Boolean,
        val brandedCampaign: DisplayStability? = null,
        val displayBasketProgressBar: ProgressBarState? = null,
        val scheduledDateTime: String? = null,
        val serviceFee: ServiceFeeUiModel? = null,
        val feesAndCharges: FeeAndChargesUiModel? = null
)
