/*
 * Hosts the free-delivery management screen in Compose. It enables edge-to-edge before
 * `super.onCreate`, then wraps `FreeDeliveryManagementScreen` in `JetBridgeTheme(true)`.
 */
package com.privomex.freedelivery.management

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.theme.JetBridgeTheme
import freedelivery.management.compose.FreeDeliveryManagementScreen

class FreeDeliveryManagementActivity : FreeDeliveryManagementBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            JetBridgeTheme(true) {
                FreeDeliveryManagementScreen()
            }
        }
    }
}
