package app.helpcentre.resources

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds the intents the help centre opens links with (ActionHandlers.openUrl): first the app's
 * own handling of the link (its deep-link dispatcher and screens), then, when nothing in the app
 * takes it, any app that views the link (the browser).
 */
class HelpCentreIntentCreator {

    fun createIntent(context: Context, url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)

    fun createFallbackIntent(url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
