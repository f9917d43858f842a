package app.nav.intent

import android.content.Context
import android.content.Intent
import app.nav.core.Navigator
import app.nav.destination.SignInDestination

/**
 * Builds the intent that a screen starts for a result when its user must sign in first: the
 * account screen's login page, through the app's navigator.
 */
class AppIntentFactory {
    fun createIntent(context: Context, navigator: Navigator): Intent =
        navigator.createIntent(context, SignInDestination())
}
