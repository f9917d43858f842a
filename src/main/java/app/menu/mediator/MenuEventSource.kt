/*
 * Contract for accepting delivery-screen events through sendEvent and exposing them to observers
 * as a LiveData of SingleEvent wrappers.
 */
package app.menu.mediator

import androidx.lifecycle.LiveData
import app.basket.events.DeliveryScreenEvent
import app.livedata.SingleEvent

interface MenuEventSource {
    val events: LiveData<SingleEvent<DeliveryScreenEvent>>
    fun sendEvent(event: DeliveryScreenEvent)
}
