/*
 * Shared helpers for reading search deep links and for mapping AutoSwitchResultType to the undo
 * flag and to ProximityWarningAction.
 */
package app.search.query

import android.content.Intent
import android.net.Uri
import app.serp.SerpDestination.AutoSwitchResultType
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import java.net.URLDecoder

/**
 * The whole string is percent-decoded before parsing, so an encoded "%26" becomes a real parameter
 * separator and "+" becomes a space.
 */
internal fun parseUri(uriString: String): Uri =
    Uri.parse(URLDecoder.decode(uriString, "UTF-8"))

internal fun AutoSwitchResultType.isAutoSwitchWithUndo() = when (this) {
    AutoSwitchResultType.AUTO_SWITCH_WITH_UNDO -> true
    AutoSwitchResultType.SHOW_NEARBY_ADDRESS_CANDIDATE, AutoSwitchResultType.PROXIMITY_WARNING, AutoSwitchResultType.NONE -> false
}

/**
 * Returns null when the intent has no data or lacks the parameter.
 */
internal fun Intent.getIntentQueryParameter(param: String): String? {
    val uriString = this.dataString
    val uri: Uri? = uriString?.let { parseUri(it) }
    val value: String? = uri?.getQueryParameter(param)
    return value
}

/**
 * A null receiver is treated like NONE.
 */
internal fun AutoSwitchResultType?.toProximityWarning(): ProximityWarningAction = when (this) {
    AutoSwitchResultType.AUTO_SWITCH_WITH_UNDO -> ProximityWarningAction.AUTO_SWITCH_WITH_UNDO
    AutoSwitchResultType.SHOW_NEARBY_ADDRESS_CANDIDATE -> ProximityWarningAction.NEARBY_ADDRESS_CANDIDATE
    AutoSwitchResultType.PROXIMITY_WARNING -> ProximityWarningAction.PROXIMITY_WARNING
    AutoSwitchResultType.NONE, null -> ProximityWarningAction.NONE
}
