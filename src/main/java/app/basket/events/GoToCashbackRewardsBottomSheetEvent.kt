/*
 * Delivery screen event whose only payload is a WeldeTorProgress value.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.weldetor.model.WeldeTorProgress

data class GoToCashbackRewardsBottomSheetEvent(val args: WeldeTorProgress) : DeliveryScreenEvent()
