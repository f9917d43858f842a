/*
 * Restarts the app process through ProcessPhoenix, opening a given intent afterwards or, if none
 * is given, a home intent from the navigator.
 */
package com.renvalio.countryswitcher.restart

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.processphoenix.ProcessPhoenix
import navigation4.HomeDestination
import javax.inject.Inject
import app.nav.core.Navigator

class AppRestarter @Inject constructor(private val navigator: Navigator) {

    fun restart(activity: AppCompatActivity, initialIntentAfterRestart: Intent?) {
        // The apply block binds to the navigator call, so the top flags go only on the fallback
        // home intent.
        val intent = initialIntentAfterRestart ?: navigator.createIntent(activity, HomeDestination())
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        ProcessPhoenix.triggerRebirth(activity, intent)
    }
}
