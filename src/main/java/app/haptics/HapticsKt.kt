package app.haptics

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.content.getSystemService

/**
 * A missing setting reads as 0, so feedback counts as enabled only when the stored value is
 * exactly 1.
 */
fun Context.isHapticFeedbackEnabled(): Boolean =
    Settings.System.getInt(this.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1

private fun Vibrator.supportsAllPrimitives(): Boolean =
    areAllPrimitivesSupported(VibrationEffect.Composition.PRIMITIVE_LOW_TICK, VibrationEffect.Composition.PRIMITIVE_TICK)

private fun HapticIntensity.toPrimitiveId(): Int {
    return when(this) {
        HapticIntensity.Low -> VibrationEffect.Composition.PRIMITIVE_LOW_TICK
        HapticIntensity.High -> VibrationEffect.Composition.PRIMITIVE_TICK
    }
}

fun Context.hasPrimitiveComposition(): Boolean {
    val vibrator = getSystemService<Vibrator>()
    // Same check playPattern makes before composing, so callers can predict which path it takes.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && vibrator != null && vibrator.supportsAllPrimitives()
}

fun View.playPattern(pattern: HapticPattern, useFallback: Boolean = true, forceUseCompat: Boolean = false) {
    val vibrator = context.getSystemService<Vibrator>()

    // Primitive compositions need API 31 and a vibrator that supports the used primitives;
    // forceUseCompat goes straight to the view's haptic feedback below
    if (!forceUseCompat && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && vibrator != null && vibrator.supportsAllPrimitives()) {
        val composition = VibrationEffect.startComposition()

        // Each buzz after the first waits intervalMs after the previous one; with intervalMs 50,
        // three buzzes start at 0, 50 and 100 ms.
        pattern.buzzes.forEachIndexed { index, hapticIntensity ->
            composition.addPrimitive(hapticIntensity.toPrimitiveId(), 1f, if (index == 0) 0 else pattern.intervalMs)
        }

        vibrator.vibrate(composition.compose())

        return
    }

    // Without primitive support the pattern is not replayed; one long-press feedback stands in, or
    // nothing when useFallback is false.
    if (useFallback)
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
}
