package app.storelink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.nav.intent.IntentDestination
import app.tenant.PackageNameResolver

/**
 * The app's page in the store (the upgrade screen opens it): the store's details page for this
 * app's package, debug suffix stripped.
 */
class StoreIntentFactory(private val packageNameResolver: PackageNameResolver) : IntentDestination() {
    override fun createIntent(context: Context): Intent =
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + packageNameResolver.resolve(context.packageName, sameTenant = true)),
        )
}
