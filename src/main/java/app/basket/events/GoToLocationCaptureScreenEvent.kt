/*
 * Delivery screen event for location capture; the group order origin flag is false unless set.
 */
package app.basket.events

data class GoToLocationCaptureScreenEvent(
    val isGroupOrderOrigin: Boolean = false,
) : DeliveryScreenEvent()
