/*
 * Hosts the Compose upgrade screen and drives an in-app update through UpdateManager. The screen's
 * callbacks start the update flow, open the website instead, close this activity or end the whole
 * app. Update flows are launched through resultLauncher, and the result code that comes back is
 * reported to UpdateManager as completed, cancelled or failed. Each onResume gives UpdateManager a
 * chance to continue a stalled update.
 */
package com.renvalio.appsupport.version.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.install.model.ActivityResult
import com.renvalio.appsupport.version.ui.compose.UpgradeViewModel
import com.renvalio.utilities.compose.WindowSize
import com.renvalio.utilities.compose.rememberWindowSizeClass
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import kotlinx.coroutines.launch
import marker.ActivityMarker
import app.theme.JetBridgeTheme
import app.update.UpdateManager
import app.update.ui.UpgradeScreen

class UpgradeActivity : Hilt_UpgradeActivity(), ActivityMarker {
    @Inject
    lateinit var updateManager: UpdateManager

    @Inject
    lateinit var appTerminator: AppTerminator

    /**
     * Read from the launching intent's IS_FORCED extra, which defaults to false when absent. It is
     * read lazily, when the view model is first created.
     */
    private val isForced: Boolean by lazy {
        intent.getBooleanExtra("IS_FORCED", false)
    }

    /**
     * Built by its factory with isForced through Hilt's creation callback. The same instance
     * survives configuration changes, so isForced is used only when the view model is first
     * created.
     */
    private val viewModel: UpgradeViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<UpgradeViewModel.UpgradeViewModelFactory> { factory ->
                factory.create(isForced)
            }
        }
    )

    /**
     * Registered in a property initializer so it exists before the activity is created, as the
     * result API requires. Result codes other than these three are ignored.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        when (result.resultCode) {
            RESULT_OK -> updateManager.reportCompleted()
            RESULT_CANCELED -> updateManager.reportCancelled()
            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> updateManager.reportFailed()
        }
    }

    private fun continueUpdateIfStalled() {
        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            updateManager.continueUpdateIfStalled(resultLauncher)
        }
    }

    private fun startUpdateProcess() {
        lifecycleScope.launch {
            updateManager.startUpdateProcess(resultLauncher)
        }
    }

    private fun startWebsiteProcess() {
        lifecycleScope.launch {
            updateManager.navigateToUpdate()
        }
    }

    override fun onResume() {
        super.onResume()
        continueUpdateIfStalled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            JetBridgeTheme(true) {
                // Any window width class other than Compact counts as expanded, and the screen is
                // then laid out at half width.
                val isExpanded = rememberWindowSizeClass(activity = this@UpgradeActivity) != WindowSize.Compact
                UpgradeScreen(
                    viewModel = viewModel,
                    finish = ::finish,
                    startUpgrade = ::startUpdateProcess,
                    startWebsite = ::startWebsiteProcess,
                    isHalfWidth = isExpanded,
                    terminateApp = { appTerminator.terminate(this) },
                )
            }
        }
    }
}
