/*
 * Display contract for delivery info: hidden, loading, shown with texts, a benefit flag and a
 * click callback, or texts updated alone.
 */
package menu.header.actions

import app.basket.display.DisplayDeliveryInfoText

interface DeliveryInfoView {
    fun hideDeliveryInfo()
    fun showDeliveryInfo(
        deliveryInfoTexts: DisplayDeliveryInfoText,
        isDeliveryBenefit: Boolean,
        clickListener: () -> Unit,
    )

    fun showDeliveryInfoTexts(deliveryInfoTexts: DisplayDeliveryInfoText)
    fun showDeliveryInfoLoading()
}
