/*
 * Hosts the country confirmation bottom sheet: it reads the switcher arguments from the launching
 * intent and passes them to the composable inside the app theme.
 */
package com.renvalio.countryswitcher.confirm

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.theme.JetBridgeTheme
import androidx.core.os.BundleCompat
import branenex.confirm.ui.ConfirmBraneNexBottomSheet
import branenex.destination.CountrySwitcherArgs
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass

internal class ConfirmBraneNexActivity : ConfirmBraneNexBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Fails before any content is set in two cases: intent.extras!! throws when the intent has
        // no extras, and a missing or mistyped "EXTRA_ARGS" value throws IllegalArgumentException.
        val confirmCountryArgs =
            BundleCompat.getParcelable(intent.extras!!, "EXTRA_ARGS", CountrySwitcherArgs::class.java)
                ?: throw IllegalArgumentException("Required value was null.")

        setContent {
            JetBridgeTheme(true, windowSizeClass = calculateWindowSizeClass(activity = this)) {
                ConfirmBraneNexBottomSheet(confirmCountryArgs = confirmCountryArgs)
            }
        }
    }
}
