/*
 * Delivery screen event whose only payload is a DispatcherData value.
 */
package app.basket.events

import checkout.dispatch.DispatcherData

data class GoToCheckoutScreenEvent(val dispatcherData: DispatcherData) : DeliveryScreenEvent()
