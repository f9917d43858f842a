/*
 * Pushes optional delivery details into a DeliveryInfoView. Two feature flags decide whether a
 * loading state is shown first. Then the minimum-order and delivery-fee labels are shown or hidden
 * by comparing each with an empty-text UiText. A null deliveryInfo can at most trigger the loading
 * state.
 */
package menu.header.actions

import app.basket.display.DisplayDeliveryInfo
import app.features.MenuHeaderDsaFeeTransparencyFeature
import app.linkify.UiText
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeatureFlags

class DeliveryFeeBinder(
    private val menuDsaFeeTransparencyInHeaderFeature: MenuHeaderDsaFeeTransparencyFeature,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeatureFlags,
) {
    fun bindDeliveryInfo(
        view: DeliveryInfoView,
        deliveryInfo: DisplayDeliveryInfo?,
        deliveryFeesClickListener: () -> Unit
    ) {
        val deliveryFees = deliveryInfo?.deliveryFees
        val numberOfFees = deliveryFees?.fees?.size
        val isDeliveryBenefit = deliveryFees?.isDeliveryBenefit == true

        // Loading needs the legal-fee flag off, plus either at most one fee (0 or 1, not 2) with
        // no delivery benefit, or the header transparency flag on; null fees leave only the flag
        // case.
        if (
            !deliveryFeeLegalFeature.isFeatureEnabled() && (
                (numberOfFees != null && numberOfFees <= 1 && !isDeliveryBenefit) || menuDsaFeeTransparencyInHeaderFeature.isFeatureEnabled()
            )
        ) {
            view.showDeliveryInfoLoading()
        }

        deliveryInfo?.apply {
            if (deliveryInfoTexts.minimumOrderLabel != UiText.fromText("")) {
                view.showDeliveryInfoTexts(deliveryInfoTexts)
            }

            if (deliveryInfoTexts.deliveryFeeLabel != UiText.fromText("")) {
                view.showDeliveryInfo(deliveryInfoTexts, deliveryFees?.isDeliveryBenefit ?: false, deliveryFeesClickListener)
            } else {
                view.hideDeliveryInfo()
            }
        }
    }
}
