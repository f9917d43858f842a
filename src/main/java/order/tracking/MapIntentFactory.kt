/*
 * Builds a view intent that opens a geo query for a position and label in the Maps app. It returns
 * null when there is no position or when no activity resolves the intent. The unresolved case is
 * reported to the crash logger as a handled exception rather than thrown.
 */
package order.tracking

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.basket5.GeoPosition
import app.logging3.CrashLogger
import java.util.Locale

object MapIntentFactory {

    fun createMapIntent(
        context: Context,
        geoPosition: GeoPosition?,
        label: String,
        crashLogger: CrashLogger
    ): Intent? {
        // With no position there is no place to show, so no intent is built.
        if (geoPosition == null) return null
        val latitude = geoPosition.latitude
        val longitude = geoPosition.longitude
        // Locale.ROOT keeps the decimal separator a dot, so 51.5 is written as "51.5" and not
        // "51,5". The label is URI-encoded with its parentheses escaped, because the query uses
        // parentheses to hold the label; for example "Gate (B)" becomes "Gate%20%28B%29".
        val mapsUri = Uri.parse(
            String.format(
                Locale.ROOT,
                MAP_URI_FORMAT,
                latitude,
                longitude,
                Uri.encode(label).replace("(", "%28").replace(")", "%29")
            )
        )
        // Pinning the package means the intent resolves only to that app; if it does not resolve,
        // takeUnless turns it into null.
        return Intent(Intent.ACTION_VIEW, mapsUri).apply {
            setPackage(MAPS_PACKAGE_NAME)
        }.takeUnless { mapIntent ->
            mapIntent.resolveActivity(context.packageManager) == null
        }.also { mapIntent ->
            if (mapIntent == null) {
                val exception =
                    ActivityNotFoundException(
                        MAP_RESOLVE_ERROR
                    )

                crashLogger.logHandledException(exception)
            }
        }
    }

    private const val MAPS_PACKAGE_NAME = "com.google.android.apps.maps"
    /**
     * The three %s slots take latitude, longitude and the encoded label, after a fixed 0,0 point.
     */
    private const val MAP_URI_FORMAT = "geo:0,0?q=%s,%s(%s)"
    private const val MAP_RESOLVE_ERROR = "Map intent could not be resolved from collection minimap"
}
