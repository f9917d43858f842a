/*
 * Logs a trace line tagged with the optional debugTag and then plays the pattern on the view,
 * forcing the compat path for Soft and Medium only; ViewHapticHelper offers the same call taking
 * the view as an argument.
 */
package app.haptics2

import android.view.View
import app.haptics.HapticPattern
import app.haptics.playPattern as playHapticPattern
import app.logging3.DebugLog.logTrace

private val gentlePatterns = setOf(HapticPattern.Soft, HapticPattern.Medium)

fun View.playPattern(
    pattern: HapticPattern,
    debugTag: String? = null,
) {
    logTrace("[${debugTag ?: ""}] Bzzzz! $pattern")
    playHapticPattern(
        pattern = pattern,
        forceUseCompat = gentlePatterns.contains(pattern),
    )
}

/**
 * The same call for callers that pass the view: ViewHapticHelper.playPattern(view, pattern, tag).
 */
object ViewHapticHelper {
    fun playPattern(
        view: View,
        pattern: HapticPattern,
        debugTag: String? = null,
    ) = view.playPattern(pattern, debugTag)
}
