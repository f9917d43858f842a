package app.di

import androidx.activity.ComponentActivity
import app.config2.CountryCode
import branenex.destination.ConfirmCountryDestination
import branenex.destination.CountrySwitcherArgs
import com.renvalio.countryswitcher.confirm.ConfirmBraneNexActivity
import com.renvalio.countryswitcher.confirm.ConfirmViewModel
import confirmmodel.ConfirmCountryUiState
import confirmmodel.PageTextState
import country.CountryIdResolver
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * p0s11 (P0): the confirm-country sheet ("dispatcher://confirm-country", started with its arguments) and its view
 * model from the app's component (its assisted factory, as the sheet's creation callback gets it): a logged-out user
 * who picked another country sees that country's name and the "app reopens" text.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmCountryTest : BackendAppTest() {

    private val target get() = CountryCode.entries.first { it != component.countryCode() }

    @Test
    fun theConfirmCountryLinkOpensTheSheet() {
        val intent = ConfirmCountryDestination(CountrySwitcherArgs.GenericArgs(target)).createIntent(app)
        assertEquals(ConfirmBraneNexActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    }

    @Test
    fun aLoggedOutUserSeesThePickedCountryAndTheReopenText() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<ConfirmViewModel.ConfirmViewModelFactory> { it.create(CountrySwitcherArgs.GenericArgs(target)) }
        val viewModel = viewModelProvider(activity, extras)[ConfirmViewModel::class.java]
        waitUntil("the page") { viewModel.uiState.value is ConfirmCountryUiState.Content }
        val content = viewModel.uiState.value
        assertTrue(content.toString(), content is ConfirmCountryUiState.Content.Generic)
        content as ConfirmCountryUiState.Content
        assertEquals(CountryIdResolver().getCountryId(target), content.countryNameResId())
        assertEquals(PageTextState.Reopens, content.pageText())
    }
}
