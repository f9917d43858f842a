/*
 * Reports whether the context's current configuration is set to night mode.
 */
package app.theme2

import android.content.Context
import android.content.res.Configuration

fun Context.isNightMode(): Boolean {
    // Only the night bits are kept, so other uiMode flags cannot affect the comparison.
    val nightModeFlags = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
}
