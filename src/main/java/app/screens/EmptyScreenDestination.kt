package app.screens

import android.content.Context
import android.content.Intent
import app.nav.intent.IntentDestination

/**
 * Opens the account screen on the empty password-reset request form, no e-mail filled in
 * (AccountActivity's IntentNavigationResolver reads the "key.reset.password" extra). Named by
 * class so this file needs no account classes.
 */
class EmptyScreenDestination : IntentDestination() {
    override fun createIntent(context: Context): Intent =
        Intent()
            .setClassName(context, "com.renvalio.authorization.ui.activity.AccountActivity")
            .putExtra("key.reset.password", null as String?)
}
