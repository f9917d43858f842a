package app.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.destination.OneAddressAutocompleteDestination
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteActivity
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the one-address autocomplete. Its destination (dispatcher://one-address-autocomplete) opens
 * its activity, and its view model from the app's component (as the screen creates it, with the
 * collection toggle) shows the backend's suggestions for part of a street.
 */
@RunWith(RobolectricTestRunner::class)
class OneAddressAutocompleteTest : BackendAppTest() {

    @Test
    fun theDestinationOpensTheAddressSearch() {
        val intent = OneAddressAutocompleteDestination(
            OneAddressAutocompleteDestination.AddressAutocompleteParams(screenName = "home"),
        ).createIntent(app)
        val resolved = app.packageManager.resolveActivity(intent, 0)
        assertEquals(OneAddressAutocompleteActivity::class.java.name, resolved?.activityInfo?.name)
    }

    @Test
    fun partOfAStreetGivesItsAddresses() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras).apply {
            set(HiltViewModelFactory.CREATION_CALLBACK_KEY) { factory: Any ->
                (factory as OneAddressAutocompleteViewModel.ViewModelFactory).create(false)
            }
        }
        val model = viewModelProvider(activity, extras)[OneAddressAutocompleteViewModel::class.java]

        runBlocking { model.getSuggestionsByText("marszalkowska") }

        assertEquals(
            listOf("ul. Marszalkowska 10, 00-590 Warszawa", "ul. Marszalkowska 12, 00-590 Warszawa"),
            model.getState().suggestions.map { it.description },
        )
        assertNull(model.getState().autocompleteError)
    }
}
