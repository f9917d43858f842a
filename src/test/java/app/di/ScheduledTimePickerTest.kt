package app.di

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import app.config2.CountryCode
import app.destination.OneAddressAutocompleteDestination
import com.renvalio.app.JEApplication
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteActivity
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * on the address search (its destination), the schedule button opens the scheduled-order time picker; over its days
 * (a week in Germany) each time is offered once.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduledTimePickerTest : BackendAppTest() {

    /** The app as it starts after the user picked Germany, whose picker offers a week, its last day running into the night. */
    class GermanyApp : JEApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().withCountryCode(CountryCode.DE.name).commit()
            super.onCreate()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theScheduleButtonOpensTheTimePicker() {
        val intent = OneAddressAutocompleteDestination(
            OneAddressAutocompleteDestination.AddressAutocompleteParams(screenName = "home"),
        ).createIntent(app)
        val activity = Robolectric.buildActivity(OneAddressAutocompleteActivity::class.java, intent).setup().get()
        waitUntil("the address search") { compose.onAllNodes(hasTestTag("DateTimePickerBottomSheet"), true).fetchSemanticsNodes().isEmpty() }
        ViewModelProvider(activity)[OneAddressAutocompleteViewModel::class.java].onScheduleButtonClicked()
        waitUntil("the time picker") { compose.onAllNodes(hasTestTag("DateTimePickerBottomSheet"), true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    @Config(application = GermanyApp::class)
    fun theTimePickerOffersEachTimeOnce() {
        try {
            val intent = OneAddressAutocompleteDestination(
                OneAddressAutocompleteDestination.AddressAutocompleteParams(screenName = "home"),
            ).createIntent(app)
            val activity = Robolectric.buildActivity(OneAddressAutocompleteActivity::class.java, intent).setup().get()
            val model = ViewModelProvider(activity)[OneAddressAutocompleteViewModel::class.java]
            model.onScheduleButtonClicked()
            waitUntil("the time picker's days") { model._state.dateTimePickerBottomSheetState.times.size > 1 }
            val times = model._state.dateTimePickerBottomSheetState.times.flatMap { day -> day.displayLocalTimes.map { it.quadaRa } }
            assertEquals(times.size, times.toSet().size)
        } finally {
            // The stored country lives in one process-wide preferences instance: later tests start in the build's country.
            AppPreferences.getInstance(app).edit().withCountryCode(null).commit()
        }
    }
}
