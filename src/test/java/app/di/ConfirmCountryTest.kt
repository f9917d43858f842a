package app.di

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import app.config2.CountryCode
import branenex.destination.ConfirmCountryDestination
import com.jakewharton.processphoenix.PhoenixActivity
import branenex.destination.CountrySwitcherArgs
import com.renvalio.app.JEApplication
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.countryswitcher.confirm.ConfirmBraneNexActivity
import com.renvalio.countryswitcher.confirm.ConfirmViewModel
import com.renvalio.countryswitcher.restart.RestartActivity
import confirmmodel.ConfirmCountryEvent
import confirmmodel.ConfirmCountryUiState
import confirmmodel.PageTextState
import country.CountryIdResolver
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation4.HomeDestination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * the confirm-country sheet ("dispatcher://confirm-country", started with its arguments, as the country
 * switcher starts it for another country) and its view model from the app's component (its assisted factory, as the
 * sheet's creation callback gets it): a logged-out user sees the picked country and the "app reopens" text, and
 * Continue switches to that country and asks for the restart; the restart opens Home in a new process, where the
 * app starts again in the picked country.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmCountryTest : BackendAppTest() {

    private val target get() = CountryCode.entries.first { it != component.countryCode() }

    /** The stored country lives in one process-wide preferences instance: no other test's choice counts here, and this one's is undone. */
    @Before
    @After
    fun forgetTheStoredCountry() {
        AppPreferences.getInstance(app).edit().withCountryCode(null).commit()
    }

    @Test
    fun continueSwitchesToThePickedCountryAndTheRestartedAppRunsInIt() {
        val target = this.target // read once: the restarted app below changes the component's country
        val intent = ConfirmCountryDestination(CountrySwitcherArgs.GenericArgs(target)).createIntent(app)
        assertEquals(ConfirmBraneNexActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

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

        // The sheet collects the restart event and hands it to the restart handler; here the test collects it.
        val events = mutableListOf<ConfirmCountryEvent>()
        val collector = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.restartEvent.collect { events += it } } }
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.switchCountry()
        waitUntil("the restart request") { events.isNotEmpty() }
        collector.cancel()
        assertEquals(listOf<ConfirmCountryEvent>(ConfirmCountryEvent.RestartRequested), events)
        assertEquals(target.name, AppPreferences.getInstance(app).countryCode)

        // The sheet hands the event to the view model's restart handler: the restart screen opens and hands Home to
        // ProcessPhoenix, which starts it in a new process.
        val sheet = host().get()
        viewModel.restartDispatcher.restartApplication(sheet)
        val restart = shadowOf(sheet).nextStartedActivity
        assertEquals(RestartActivity::class.java.name, app.packageManager.resolveActivity(restart, 0)!!.activityInfo.name)
        val restartScreen = Robolectric.buildActivity(RestartActivity::class.java, restart).setup().get()
        val phoenix = shadowOf(restartScreen).nextStartedActivity
        assertEquals(PhoenixActivity::class.java.name, phoenix.component!!.className)
        assertEquals(
            component.navigator().createIntent(app, HomeDestination()).component,
            phoenix.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.single().component,
        )

        // The new process starts the app again (its Application), which runs in the picked country.
        val restarted = JEApplication()
        ReflectionHelpers.callInstanceMethod<Unit>(restarted, "attach", ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))
        restarted.onCreate()
        assertEquals(target, (restarted.generatedComponent() as ViewModelComponent.SingletonC).countryCode())
    }
}
