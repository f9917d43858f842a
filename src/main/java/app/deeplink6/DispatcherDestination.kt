package app.deeplink6

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.nav.core.Navigator
import app.nav.intent.IntentDestination

/**
 * [IntentDestination] tailored for compatibility with the [Dispatcher].
 *
 * It constructs a valid "dispatcher://authority" URI to route with the [Dispatcher] and
 * restricts the intent to the app's own package.
 */
public abstract class DispatcherDestination(
    private val authority: String,
    private val action: String = Intent.ACTION_VIEW,
) : IntentDestination() {

    public open fun appendQueryParams(uriBuilder: Uri.Builder) {}
    public open fun applyExtras(context: Context, intent: Intent) {}

    /**
     * Final so every destination follows one order: query params go in before the URI is built,
     * and extras are applied after the package is set.
     */
    final override fun createIntent(context: Context): Intent {
        val uriBuilder = Uri.Builder().scheme("dispatcher").authority(authority)
        appendQueryParams(uriBuilder)
        val intent = Intent(action, uriBuilder.build())
        // Limits resolution to this app's own package, so the dispatcher URI never opens another
        // app.
        intent.setPackage(context.packageName)
        applyExtras(context, intent)
        return intent
    }

    public open fun resolveIntent(context: Context, navigator: Navigator): Intent =
        navigator.createIntent(context, this)

    public companion object
}
