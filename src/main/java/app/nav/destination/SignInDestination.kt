package app.nav.destination

import android.content.Context
import android.content.Intent
import app.nav.intent.IntentDestination

/**
 * Opens the account screen on its login page (AccountActivity's IntentNavigationResolver shows the
 * login graph for a "key.login" extra). Named by class so this file needs no account classes.
 */
class SignInDestination : IntentDestination() {
    override fun createIntent(context: Context): Intent =
        Intent()
            .setClassName(context, "com.renvalio.authorization.ui.activity.AccountActivity")
            .putExtra("key.login", true)
}
