package app.di

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import app.destination.OneAddressAutocompleteDestination
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteActivity
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** on the address search (its destination), the schedule button opens the scheduled-order time picker. */
@RunWith(RobolectricTestRunner::class)
class ScheduledTimePickerTest : BackendAppTest() {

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
}
