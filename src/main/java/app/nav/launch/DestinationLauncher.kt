/*
 * Contract for launching navigation destinations; it is also a function of context and
 * destination, so an implementation can be invoked directly.
 */
package app.nav.launch

import android.content.Context
import android.content.Intent
import app.nav.core.Destination
import app.nav.intent.IntentDestination

interface DestinationLauncher : (Context, Destination) -> Unit {
    fun launch(context: Context, destination: Destination)

    fun canHandle(destination: Destination): Boolean
    fun createIntent(context: Context, destination: IntentDestination): Intent
}
