package app.screens

import android.content.Context
import android.content.Intent
import app.nav.intent.IntentDestination

/**
 * Opens the account screen on setting a new password with the reset [token] from the link
 * (AccountActivity's IntentNavigationResolver reads the "key.change.password" extra). Named by
 * class so this file needs no account classes.
 */
class ResetPasswordDestination(private val token: String) : IntentDestination() {
    override fun createIntent(context: Context): Intent =
        Intent()
            .setClassName(context, "com.renvalio.authorization.ui.activity.AccountActivity")
            .putExtra("key.change.password", token)
}
