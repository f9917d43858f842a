package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageManager

/**
 * Tells whether a link can be opened on this device.
 */
object UriChecker {

    /**
     * True when some activity accepts an implicit ACTION_VIEW of [uri]. MATCH_DEFAULT_ONLY counts
     * only activities that declare CATEGORY_DEFAULT, the ones such a start can reach.
     */
    fun isHandledUri(uri: Uri, context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
    }
}
