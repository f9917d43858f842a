package app.di

import analytics.tracker.Tracker
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.analytics.location.LocationSearchClearEvent
import app.analytics.location.LocationSearchStartEvent
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tracking.SelfDescribingEvent

/**
 * the location search events of app/analytics/location, sent by the location tracker: the one-address
 * search (its view model from the component, as the screen creates it) sends its start when it opens and its clear
 * when the search text is cleared.
 */
@RunWith(RobolectricTestRunner::class)
class LocationSearchEventsTest : BackendAppTest() {

    @Test
    fun theAddressSearchSendsItsStartAndClear() {
        val events = CopyOnWriteArrayList<SelfDescribingEvent<*>>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "location-search-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
                if (event.schema.startsWith("iglu:jet.cust.location/locationSearch_")) events += event
            }
        }
        val tracker = component.appBindings.jetEventTracker
        val enabledBefore = tracker.enabled
        tracker.installTracker(recorder)
        try {
            waitUntil("the start's tracking decision") { component.appBindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
            tracker.enabled = true
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras).apply {
                set(HiltViewModelFactory.CREATION_CALLBACK_KEY) { factory: Any ->
                    (factory as OneAddressAutocompleteViewModel.ViewModelFactory).create(false)
                }
            }
            val model = viewModelProvider(activity, extras)[OneAddressAutocompleteViewModel::class.java]
            waitUntil("the search's start") { events.isNotEmpty() }

            model.onTrailingIconClicked()
            waitUntil("the search's clear") { events.size == 2 }
            assertEquals(listOf(LocationSearchStartEvent.schema, LocationSearchClearEvent.schema), events.map { it.schema })
        } finally {
            tracker.unInstallTracker(recorder)
            tracker.enabled = enabledBefore
        }
    }
}
