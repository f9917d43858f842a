package account

import android.content.Context
import android.content.Intent
import app.nav.intent.IntentDestination

/**
 * Opens the account screen on account creation (AccountActivity's IntentNavigationResolver reads
 * the "key.create.account" extra). Named by class so this file needs no account classes.
 */
class CreateAccountDestination : IntentDestination() {
    override fun createIntent(context: Context): Intent =
        Intent()
            .setClassName(context, "com.renvalio.authorization.ui.activity.AccountActivity")
            .putExtra("key.create.account", true)
}
