package com.renvalio.di.bootstrapping.initializers

import app.logging3.CrashLogger
import app.logging3.CrashLogger.CrashLogKey
import app.network.AccessibilitySettings
import app.state3.AppStateManager
import com.renvalio.di.bootstrapping.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Logs each return of the app to the foreground (a resume of the process) to the crash logger: a
 * breadcrumb, and the device's accessibility settings at that moment as crash keys (they may have
 * changed while the app was in the background).
 */
internal class LogResumeEventInitializer(
    private val appStateManager: AppStateManager,
    private val accessibilitySettings: AccessibilitySettings,
    private val crashLogger: CrashLogger,
    private val scope: CoroutineScope,
) : Initializer {

    override val name: String
        get() = "LogResumeEventInitializer"

    override fun initialize() {
        scope.launch {
            appStateManager.event.collect { event ->
                if (event is AppStateManager.AppStateEvent.Foregrounded) {
                    crashLogger.logBreadcrumb(name, "App resumed")
                    logAccessibilitySettings()
                }
            }
        }
    }

    private fun logAccessibilitySettings() = with(accessibilitySettings) {
        crashLogger.setCustomKey(CrashLogKey.CLOSED_CAPTIONS_ENABLED, isCaptioningEnabled())
        crashLogger.setCustomKey(CrashLogKey.TALKBACK_ENABLED, isScreenReaderEnabled())
        crashLogger.setCustomKey(CrashLogKey.SWITCH_ACCESS_ENABLED, isSwitchAccessEnabled())
        crashLogger.setCustomKey(CrashLogKey.VOICE_ACCESS_ENABLED, isVoiceAccessEnabled())
        crashLogger.setCustomKey(CrashLogKey.FONT_SCALE, getFontScale())
        crashLogger.setCustomKey(CrashLogKey.DISPLAY_SCALE, getDisplayDensity())
        crashLogger.setCustomKey(CrashLogKey.ANIMATIONS_ENABLED, areAnimationsEnabled())
        crashLogger.setCustomKey(CrashLogKey.HIGH_TEXT_CONTRAST_ENABLED, isHighTextContrastEnabled())
        crashLogger.setCustomKey(CrashLogKey.DEVICE_HAPTICS_ENABLED, isDeviceHapticsEnabled())
        crashLogger.setCustomKey(CrashLogKey.RICH_HAPTICS_CAPABILITIES, isRichHapticsEnabled())
    }
}
