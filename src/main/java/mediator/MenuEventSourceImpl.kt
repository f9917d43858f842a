package mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.basket.events.DeliveryScreenEvent
import app.livedata.SingleEvent
import app.menu.mediator.MenuEventSource

/** The menu's screen events, each sent once to the observing screen. */
class MenuEventSourceImpl : MenuEventSource {
    private val mutableEvents = MutableLiveData<SingleEvent<DeliveryScreenEvent>>()
    override val events: LiveData<SingleEvent<DeliveryScreenEvent>> = mutableEvents

    override fun sendEvent(event: DeliveryScreenEvent) {
        mutableEvents.postValue(SingleEvent(event))
    }
}
