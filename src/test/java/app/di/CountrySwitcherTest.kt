package app.di

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import branenex.destination.SwitchCountryDestination
import branenex.destination.SwitchCountryDestination.SwitchCountryArgs
import com.renvalio.countryswitcher.ui.BraneNexActivity
import com.renvalio.countryswitcher.ui.BraneNexViewModel
import model.CountrySwitcherItem.CountrySwitcherCountryItem
import model.CountrySwitcherUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the country switcher ("dispatcher://country-switcher", started with its arguments):
 * it lists this app's countries, the current one first.
 */
@RunWith(RobolectricTestRunner::class)
class CountrySwitcherTest : BackendAppTest() {

    private fun open(args: SwitchCountryArgs): Pair<BraneNexActivity, BraneNexViewModel> {
        val intent = SwitchCountryDestination(args).createIntent(app)
        assertEquals(BraneNexActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(BraneNexActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen makes its view model (with the arguments) on the activity; this reads that one.
        waitUntil("the screen's view model") { activity.viewModelStore.keys().any { it.endsWith(BraneNexViewModel::class.java.canonicalName!!) } }
        val viewModel = ViewModelProvider(activity)[BraneNexViewModel::class.java]
        waitUntil("the countries") { viewModel.uiState.value is CountrySwitcherUiState.Success }
        return activity to viewModel
    }

    @Test
    fun listsThisAppsCountriesWithTheCurrentOneFirst() {
        val (_, viewModel) = open(SwitchCountryArgs.DefaultArgs)
        val state = viewModel.uiState.value as CountrySwitcherUiState.Success
        val countries = state.items.filterIsInstance<CountrySwitcherCountryItem>()
        assertEquals(component.countryCode(), countries.first().countryCode)
        assertTrue(countries.none { it.shouldCheckCountry })
        assertNull(state.selectedCountry)
    }
}
