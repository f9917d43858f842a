/*
 * Reports a theme-choice dialog selection to two analytics channels. The first is a generic dialog
 * event carrying the chosen call-to-action label. The second is a typed theme-select event
 * carrying a snapshot of the device's accessibility state. The snapshot is rebuilt from the
 * injected settings on every call, so it reflects the state at the moment of the action. Font and
 * display scale are bucketed into three levels around 1.0.
 */
package app.themeswitcher

import app.network.AccessibilitySettings
import com.privomex.analytics.model.ContextAccessibilityV1_1_1
import com.privomex.analytics.model.ContextAccessibilityV1_1_1.FontSize
import com.privomex.analytics.model.ContextAccessibilityV1_1_1.ScreenScale
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.tracker.JetEventTracker
import selrelin.AppThemeSelectEvent

internal class ThemeDialogTracker(
    private val accessibility: AccessibilitySettings,
    private val eventLogger: EventLogger,
    private val eventTracker: JetEventTracker
) {
    /**
     * App haptics is always reported as on, and reduced motion is the inverse of animations being
     * enabled.
     */
    private fun contextAccessibility() = ContextAccessibilityV1_1_1(
        fontSize = fontSizeOf(accessibility),
        screenReader = accessibility.isScreenReaderEnabled(),
        switchControl = accessibility.isSwitchAccessEnabled(),
        voiceControl = accessibility.isVoiceAccessEnabled(),
        closedCaptions = accessibility.isCaptioningEnabled(),
        screenScale = screenScaleOf(accessibility),
        reducedMotion = !accessibility.areAnimationsEnabled(),
        contrastTheme = accessibility.isHighTextContrastEnabled(),
        deviceHaptics = accessibility.isDeviceHapticsEnabled(),
        appHaptics = true,
        richHapticsCapability = accessibility.isRichHapticsEnabled(),
    )

    /**
     * Example: a font scale of 1.15 maps to LARGE, 0.85 to SMALL, and exactly 1.0 to NORMAL;
     * display density is bucketed the same way.
     */
    private fun fontSizeOf(accessibility: AccessibilitySettings) =
        when {
            accessibility.getFontScale() > 1f -> FontSize.LARGE
            accessibility.getFontScale() < 1f -> FontSize.SMALL
            else -> FontSize.NORMAL
        }

    private fun screenScaleOf(accessibility: AccessibilitySettings) =
        when {
            accessibility.getDisplayDensity() > 1f -> ScreenScale.LARGE
            accessibility.getDisplayDensity() < 1f -> ScreenScale.SMALL
            else -> ScreenScale.NORMAL
        }

    /**
     * The action label travels only in the generic event, which is logged before the typed event.
     */
    fun trackDialogAction(action: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("dialog_select")
                .addData("component_name", "chooseAppTheme")
                .addData("component_type", "dialog")
                .addData("dialog_type", "info")
                .addData("dialog_action", "select")
                .addData("dialog_cta", action)
                .build()
        )

        eventTracker.trackEvent(
            AppThemeSelectEvent(contextAccessibility())
        )
    }
}
