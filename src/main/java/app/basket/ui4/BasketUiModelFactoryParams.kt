/*
 * Groups the basket display and sync state, restaurant and scheduling details, feature flags and
 * event callbacks into one value.
 */
package app.basket.ui4

import app.basket.display.DisplayBasket
import app.basket.event.BasketEvent
import app.basket.events.CourierBannerEvent
import app.basket.events.SyncState
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.model.mapper.DisplayPreOrder
import freedelivery.membership.MembershipState

/**
 * Every property is read-only, so changes go through copy(); equals and hashCode compare all
 * thirteen properties.
 */
data class BasketUiModelFactoryParams(
    val displayBasket: DisplayBasket?,
    val basketSync: SyncState?,
    val restaurantId: String,
    val logEvent: (event: TrackingEvent) -> Unit,
    val logWeldeTorDiscountView: (shouldApply: Boolean) -> Unit,
    val dispatchUiEvent: (BasketEvent) -> Unit,
    val alternativeDeliveryStatus: CourierBannerEvent,
    val otpPurchasable: MembershipState.Purchasable?,
    val canShowProgressBarAnimation: Boolean,
    val isScheduleTimeSelectedEnabled: Boolean,
    val fulfillmentTime: String?,
    val preOrder: DisplayPreOrder?,
    val flag: BasketFlags,
)
