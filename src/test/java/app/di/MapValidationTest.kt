package app.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapType
import com.renvalio.location.mapvalidation.MapValidationViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import kotlinx.coroutines.runBlocking
import mapstate.MapValidationState
import maps.MapMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * map pin validation's view model from the app's component (as dispatcher://map-validation's
 * screen creates it, with its pin data): the satellite toggle and a moved pin, once confirmed, are
 * stored as the consumer's pinned address.
 */
@RunWith(RobolectricTestRunner::class)
class MapValidationTest : BackendAppTest() {

    @Test
    fun aConfirmedPinIsStoredWithItsMapType() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val pinData = MapValidationState.PinData(latitude = 52.2297, longitude = 21.0122, zoom = 18f)
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras).apply {
            set(HiltViewModelFactory.CREATION_CALLBACK_KEY) { factory: Any ->
                (factory as MapValidationViewModel.MapValidationViewModelFactory).create(pinData)
            }
        }
        val model = viewModelProvider(activity, extras)[MapValidationViewModel::class.java]

        model.updateMapType(0)
        assertEquals(MapType.HYBRID, model.state.value.mapType)
        model.updatePinnedCoordinates(LatLng(52.23, 21.01), 17f)
        model.onLocationConfirmed()
        waitUntil("the confirmed pin") { model.state.value.isConfirming }

        val stored = runBlocking { component.appBindings.pinnedConsumerAddressRepository.getAllPinnedAddresses() }
        assertTrue(stored.any { it?.coordinates == LatLng(52.23, 21.01) && it.mapMode == MapMode.SATELLITE && it.zoomLevel == 17f })
    }
}
