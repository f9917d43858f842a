package com.renvalio.countryswitcher.ui

import android.app.Activity
import androidx.compose.runtime.Stable
import di.BraneNexEntryPoint
import app.di.entrypoint.EntryPointAccessor
import app.nav.core.Navigator
import app.restart.RestartHandler

/**
 * Container class for accessing country switch dependencies from within components that are using the switcher.
 *
 * Get an instance of the container from [rememberBraneNexContainer].
 */
@Stable
class BraneNexContainer(
    private val activity: Activity
) {
    /**
     * Gets the country switcher.
     */
    val countrySwitcher: Navigator by lazy {
        // Resolved on first access rather than at construction. Each property looks up the entry
        // point on its own.
        EntryPointAccessor.getFromActivity(activity, BraneNexEntryPoint::class.java).navigator()
    }

    /**
     * Gets the restart handler.
     */
    val braneNexConfig: RestartHandler by lazy {
        EntryPointAccessor.getFromActivity(activity, BraneNexEntryPoint::class.java).restartHandler()
    }
}
