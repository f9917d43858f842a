/*
 * Finishes every activity sharing the given activity's affinity, then ends the process with exit
 * status zero.
 */
package com.renvalio.appsupport.version.ui

import android.app.Activity

class AppTerminatorImpl : AppTerminator {

    override fun terminate(activity: Activity) {
        androidx.core.app.ActivityCompat.finishAffinity(activity)

        // Kills the app
        Runtime.getRuntime().exit(0)
    }
}
