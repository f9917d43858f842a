package com.renvalio.appsupport.version.ui

import android.app.Activity

/**
 * Ends the app from the upgrade and unsupported-version screens.
 */
interface AppTerminator {
    fun terminate(activity: Activity)
}
