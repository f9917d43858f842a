/*
 * Hosts the Compose country switcher screen, fed with switch-country arguments that come from the
 * launching intent.
 */
package com.renvalio.countryswitcher.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.renvalio.countryswitcher.ui.composable.BraneNexScreenTopLevel
import branenex.destination.SwitchCountryDestination
import dagger.hilt.internal.GeneratedComponentManager

class BraneNexActivity : BraneNexBaseActivity(), GeneratedComponentManager<Any> {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        // The launching intent must carry EXTRA_ARGS as SwitchCountryArgs, since this non-null
        // cast throws when the extra is absent or of another type.
        val switchCountryArgs = intent.extras?.get("EXTRA_ARGS") as SwitchCountryDestination.SwitchCountryArgs
        setContent {
            BraneNexScreenTopLevel(switchCountryArgs)
        }
    }
}
