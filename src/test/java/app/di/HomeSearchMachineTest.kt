package app.di

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import app.di3.AppDependencies
import app.search.InputSource
import app.search.domain.PerformTextSearch
import app.search.viewstate.SearchViewState
import com.privomex.serp.api.api.model.TextSearchQuery
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachine
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachineConfiguration
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import search.prompts.SmartSearchPrompts

/**
 * The Home search machine built from the activity component's SearchComponent (as Home's search
 * screen builds it through AppDependencies) searches an address at the search API and shows its
 * restaurants; a text search picks out the restaurants with matching dishes.
 */
@RunWith(RobolectricTestRunner::class)
class HomeSearchMachineTest : BackendAppTest() {

    /** A host activity whose component is the app's activity component (the search screen's host). */
    class SearchHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
        lateinit var component: Any
        override fun generatedComponent(): Any = component
    }

    @Test
    fun anAddressSearchShowsRestaurantsAndATextSearchNarrowsThem() {
        // The search API takes the app's client token, which the app fetches only on a validated network.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(screen.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        val address = Uri.parse("app://search?postcode_or_slug=00-001&title=ul.%20Prosta%201&latitude=52.2297&longitude=21.0122")
        val host = Robolectric.buildActivity(SearchHostActivity::class.java, Intent(Intent.ACTION_VIEW, address)).get()
        host.component = retained.activityComponentBuilder().activity(host).build()

        val dependencies = AppDependencies(host)
        val configuration = runBlocking { createStateMachineConfiguration(host.intent, dependencies) }
        val machine = createStateMachine(configuration, dependencies) { SmartSearchPrompts(emptyMap(), emptyList()) }
        fun shown() = (machine.state.value as? SearchViewState.ShowContent)?.selectedPartners?.map { it.name.value }

        waitUntil("the restaurants around the address", 30) { shown() != null }
        assertEquals(setOf("Nonna Rosa", "Tokyo Bowl", "Curry House"), shown()!!.toSet())

        // The text search searches the address again with the query (the dish search API): the
        // restaurants with matching dishes carry them.
        machine.dispatch(PerformTextSearch(TextSearchQuery("pizza"), InputSource.USER_INPUT))
        fun matching() = (machine.state.value as? SearchViewState.ShowContent)
            ?.takeIf { it.textSearchData.textSearchActivated }
            ?.selectedPartners?.filter { it.textSearchProducts.isNotEmpty() }?.map { it.name.value }
        waitUntil("the text search's restaurants", 30) { !matching().isNullOrEmpty() }
        assertEquals(listOf("Nonna Rosa"), matching())
    }
}
