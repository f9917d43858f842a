/*
 * Hosts the single Compose screen: on creation it installs the splash screen, enables
 * edge-to-edge, has the intent router turn the launch intent into a redirect, and passes that
 * redirect and the shared view model to the top-level screen. Later intents go to the same router,
 * and reward availability is read straight from the view model's readiness state.
 */
package com.privomex.singleactivity.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.privomex.branch.api.BranchEventListener
import kotlinx.coroutines.flow.StateFlow
import app.ui.main.MainScreenTopLevel
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.weldetor.repository.WeldeTorListener
import app.weldetor.repository.WeldeTorRepository

class MainActivity : MainActivityBase(), WeldeTorRepository, WeldeTorListener,
    BranchEventListener {

    private val viewModel by viewModels<MainViewModel>()
    /**
     * Lazy, so the router and the view model it wraps are first created during onCreate rather
     * than at construction.
     */
    private val router: IntentRouter by lazy { createRouter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash screen library requires.
        installSplashScreen()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // The redirect is computed once per creation and converted into the screen's launch
        // request below.
        val redirect = router.handleIntent(intent, savedInstanceState)

        setContent {
            MainScreenTopLevel(
                serpIntentData = redirect.toLaunchRequestFromRedirect(),
                mainViewModel = viewModel
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the router sees new intents; the content set in onCreate is not rebuilt here.
        router.onNewIntent(intent)
    }

    private fun createRouter() = MainIntentRouter(viewModel)

    override fun observeRewardAvailable(): StateFlow<Boolean> = viewModel.isReadyState
}
