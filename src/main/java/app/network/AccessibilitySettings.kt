/*
 * Reads device accessibility and display settings for the app: animation scales, haptics support,
 * display density and font scale, captions, high text contrast and enabled accessibility services.
 * Each check takes an optional Activity and falls back to the Application context when none is
 * given. Each check reads the current system state at call time and keeps no state of its own
 * between calls.
 */
package app.network

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.app.Application
import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.CaptioningManager
import androidx.core.content.ContextCompat
import app.coroutine.DispatcherSet
import app.haptics.hasPrimitiveComposition
import app.haptics.isHapticFeedbackEnabled
import app.logging3.CrashLogger

internal class AccessibilitySettings(
    private val context: Application,
    private val crashLogger: CrashLogger,
    private val dispatchers: DispatcherSet
) {

    /**
     * Lets every check accept a null Activity and still resolve settings through the Application
     * context.
     */
    private fun Activity?.contextOrDefault(): Context = this ?: context

    fun areAnimationsEnabled(activity: Activity? = null): Boolean {
        val context = activity.contextOrDefault()

        // Animations count as enabled if any one of the three global scales is non-zero; an unset
        // scale reads as 1.0, so only a device with all three at 0.0 returns false.
        return Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1.0f
        ) != 0.0f ||
                Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.TRANSITION_ANIMATION_SCALE,
                    1.0f
                ) != 0.0f ||
                Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.WINDOW_ANIMATION_SCALE,
                    1.0f
                ) != 0.0f
    }

    fun isDeviceHapticsEnabled(activity: Activity? = null): Boolean {
        val context = activity.contextOrDefault()

        return context.isHapticFeedbackEnabled()
    }

    fun isRichHapticsEnabled(activity: Activity? = null): Boolean {
        val context = activity.contextOrDefault()

        return context.hasPrimitiveComposition()
    }

    fun getDisplayDensity(activity: Activity? = null): Float {
        val context = activity.contextOrDefault()
        val displayMetrics = context.resources.displayMetrics
        // Divides the current density by the device's stable density, so the result reflects a
        // user display-size change; for example 480 dpi over a stable 420 dpi gives about 1.14,
        // and an unchanged display gives 1.0.
        return (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEVICE_STABLE)
    }

    fun getFontScale(activity: Activity? = null): Float {
        val context = activity.contextOrDefault()
        return context.resources.configuration.fontScale
    }

    fun isCaptioningEnabled(activity: Activity? = null): Boolean {
        val context = activity.contextOrDefault()
        val captioningManager = ContextCompat.getSystemService(
            context,
            CaptioningManager::class.java
        )

        // A missing captioning service is treated as captions being off.
        return captioningManager?.isEnabled ?: false
    }

    fun isHighTextContrastEnabled(activity: Activity? = null): Boolean {
        val context = activity.contextOrDefault()

        // Reads the secure setting by its string key; an absent value defaults to 0, so only a
        // stored 1 counts as enabled.
        return Settings.Secure.getInt(context.contentResolver, "high_text_contrast_enabled", 0) == 1
    }

    fun isSwitchAccessEnabled(activity: Activity? = null): Boolean {
        val context = activity.contextOrDefault()

        val accessibilityManager =
            ContextCompat.getSystemService(context, AccessibilityManager::class.java)

        // Matches an enabled service of any feedback type against one fixed service id; no
        // accessibility manager or no matching service gives false.
        return accessibilityManager
            ?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            ?.firstOrNull {
                it.id == "com.google.android.marvin.talkback/com.android.switchaccess.SwitchAccessService"
            } != null
    }

    fun isScreenReaderEnabled(activity: Activity? = null): Boolean {
        val context = activity.contextOrDefault()

        val accessibilityManager =
            ContextCompat.getSystemService(context, AccessibilityManager::class.java)

        // Uses touch exploration as the screen reader signal, so a screen reader without touch
        // exploration reports false; a missing manager also gives false.
        return accessibilityManager?.isTouchExplorationEnabled ?: false
    }

    fun isVoiceAccessEnabled(activity: Activity? = null): Boolean {
        val context = activity.contextOrDefault()

        val accessibilityManager =
            ContextCompat.getSystemService(context, AccessibilityManager::class.java)

        // Same lookup as the switch access check, against a different fixed service id.
        return accessibilityManager
            ?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            ?.firstOrNull {
                it.id == "com.google.android.apps.accessibility.voiceaccess/.JustSpeakService"
            } != null
    }
}
