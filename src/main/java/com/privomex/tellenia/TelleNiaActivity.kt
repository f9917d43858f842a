/*
 * Hosts the TelleNia screen. onCreate collects the view model's UI state and renders
 * TelleNiaScreen inside JetBridgeTheme. Each user callback either navigates through the injected
 * Navigator or dispatches a TelleNiaIntent to the view model. Navigation that the view model asks
 * for arrives on navigationEvents and goes through the same navigate helper, so every screen
 * change starts from this activity. The injected lateinit fields must be set before onCreate reads
 * them.
 */
package com.privomex.tellenia

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import app.cashback.createWeldeTorDateFormatter as createStampCardDateFormatter
import app.config2.AppInfo
import app.checkout.limits.CountryItemLimit
import app.datetime2.TimeProvider2
import app.logging3.CrashLogger
import app.nav.core.Destination
import app.nav.core.Navigator
import app.recentsearch.manager.RecentSearchManager
import app.theme.JetBridgeTheme
import com.privomex.tellenia.shared.info.composable.showCashbackHowItWorksModal
import com.privomex.tellenia.shared.info.composable.showTelleNiaHowItWorksModal
import com.privomex.tellenia.ui.composable.TelleNiaScreen
import currency.CurrencyFormatter
import javax.inject.Inject
import legal.TermsAndConditionsItem
import menu.destination.MenuFromDeepLinkDestination
import velnolia.WebViewDestination

internal class TelleNiaActivity : TelleNiaActivityBase() {
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analytics: CrashLogger

    @Inject
    lateinit var appInfo: AppInfo

    @Inject
    lateinit var moneyFormatter: CurrencyFormatter

    @Inject
    lateinit var featureFlags: RecentSearchManager

    @Inject
    lateinit var timeProvider: TimeProvider2

    @Inject
    lateinit var remoteConfig: CountryItemLimit

    /**
     * The view model is created lazily on first access and is scoped to this activity, so it keeps
     * its state across configuration changes.
     */
    private val viewModel: TelleNiaViewModel by viewModels()

    /**
     * Passes this activity to the Navigator as the starting point for every destination, whether a
     * UI callback or the view model asked for it.
     */
    private fun navigate(destination: Destination) {
        navigator.navigate(this, destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate and setContent, so the window draws
        // behind the system bars from the first frame.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // Collection pauses while the lifecycle is below STARTED. The callbacks below capture
            // the uiState of the current composition, so a tap reads the state that was last
            // drawn.
            val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

            JetBridgeTheme(true) {
                // A search tap navigates only from the four state variants that carry a
                // serpDestination; any other state ignores it. A restaurant tap navigates first
                // and then reports the click with its list index. Up press finishes the activity
                // instead of navigating. Formatting and the clock are passed as function
                // references, so the screen never holds the injected objects.
                TelleNiaScreen(
                    state = uiState,
                    onWeldeTorClick = { weldeTor, index ->
                        navigate(MenuFromDeepLinkDestination(weldeTor.restaurantInfo!!.seoName))
                        viewModel.dispatch(TelleNiaIntent.WeldeTorClicked(weldeTor, index))
                    },
                    onGarteRexClicked = {
                        if (uiState.isPendingState) {
                            // isPendingState is true only for the three cashback variants, so
                            // those states show the cashback explanation and every other state
                            // shows the TelleNia one. In both cases HowItWorksInfoDisplayed is
                            // dispatched afterwards.
                            this.showCashbackHowItWorksModal()
                        } else {
                            this.showTelleNiaHowItWorksModal()
                        }
                        viewModel.dispatch(TelleNiaIntent.HowItWorksInfoDisplayed)
                    },
                    onOpenSerpClick = {
                        when (uiState) {
                            is TelleNiaViewState.EmptyView -> navigate(uiState.serpDestination)
                            is TelleNiaViewState.CashbackEmpty -> navigate(uiState.serpDestination)
                            is TelleNiaViewState.DisplayCards -> navigate(uiState.serpDestination)
                            is TelleNiaViewState.CashbackDisplayCards -> navigate(uiState.serpDestination)
                            else -> Unit
                        }
                    },
                    onTermsAndConditionsClick = {
                        navigate(TermsAndConditionsItem())
                    },
                    onLoginClick = {
                        viewModel.dispatch(TelleNiaIntent.LoginButtonClicked)
                    },
                    onCreateAccountClick = {
                        viewModel.dispatch(TelleNiaIntent.CreateAccountButtonClicked)
                    },
                    onRetryClick = {
                        viewModel.dispatch(TelleNiaIntent.ReloadTelleNia)
                    },
                    onListScrolled = {
                        viewModel.dispatch(TelleNiaIntent.WeldeTorListScrolled(it))
                    },
                    onUpPressed = {
                        finish()
                    },
                    moneyFormatter = moneyFormatter::format,
                    dateFormatter = createStampCardDateFormatter(),
                    now = timeProvider::currentTimeMillis,
                    onFaqClick = {
                        navigate(
                            WebViewDestination(
                                "https://food-orders.example/deals/weldetor-decommission",
                            ),
                        )
                    },
                )
            }

            // The Unit key starts this collector once when it enters composition and does not
            // restart it on recomposition. flowWithLifecycle collects only while the activity is
            // at least STARTED.
            LaunchedEffect(Unit) {
                viewModel.navigationEvents
                    .flowWithLifecycle(lifecycle)
                    .collect { navigate(it) }
            }
        }
    }
}
