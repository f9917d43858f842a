/*
 * Shows the offline screen full-screen. It reads an OfflineStatus from the launching intent and
 * passes it to AppOfflineScreen inside JetBridgeTheme.
 */
package com.renvalio.appsupport.version.ui.offline

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.internal.GeneratedComponentManager
import destinations.AppOfflineDestination.OfflineStatus
import offline.AppOfflineScreen
import app.theme.JetBridgeTheme
import app.weldetor.repository.WeldeTorOfflineScreen

class AppOfflineActivity : Hilt_AppOfflineActivity(), GeneratedComponentManager<Any>, WeldeTorOfflineScreen {
    private val offlineStatus: OfflineStatus by lazy {
        // Read on first use inside setContent. If the "EXTRA_STATUS" extra is missing, the !!
        // throws, and a parcelable of another type fails the cast.
        intent.getParcelableExtra<Parcelable>("EXTRA_STATUS")!! as OfflineStatus
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is edge-to-edge before any content is set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            JetBridgeTheme(true) {
                AppOfflineScreen(
                    status = offlineStatus,
                )
            }
        }
    }
}
