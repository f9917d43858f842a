/*
 * Bundles the data a preorder screen is opened with: placeholder actions, a schedule, two
 * collection flags and the fulfilment method, all compared by value.
 */
package app.basket.events

import app.basket.display.DisplayPlaceholder
import app.basket.display.DisplaySchedule
import app.domain.FulfilmentMethod

internal data class GoToPreorderScreenEvent(
    val itemActions: DisplayPlaceholder,
    val schedule: DisplaySchedule,
    val isCollectionOnly: Boolean,
    val isOpenForCollectionPreorder: Boolean,
    val serviceType: FulfilmentMethod
) : DeliveryScreenEvent()
