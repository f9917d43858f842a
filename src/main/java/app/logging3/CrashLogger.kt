/*
 * Contract for crash reporting: callers set a country code, custom keys and a user ID, and record
 * breadcrumbs and handled exceptions. The alias methods below forward to the breadcrumb and
 * handled-exception calls, so an implementation only has to supply the five abstract calls.
 */
package app.logging3

interface CrashLogger {

    /**
     * In ProductionCrashLogger this call also installs the crash handler and starts error
     * forwarding, so there it acts as the start-up call.
     */
    fun setCountryCode(simpleCountryCode: String)

    fun setCustomKey(key: CrashLogKey, value: Any?)

    fun logBreadcrumb(tag: String? = null, content: String?)

    /**
     * Because of this default, logException and logNonFatal always pass true.
     */
    fun logHandledException(exception: Throwable, logToKirk: Boolean = true)

    fun setUserId(id: String)

    // The same calls under the names some callers use.
    fun log(tag: String?, message: String?) = logBreadcrumb(tag, message)

    fun logException(exception: Throwable) = logHandledException(exception)

    fun logNonFatal(exception: Throwable) = logHandledException(exception)

    /**
     * ProductionCrashLogger uses descriptiveName only in its debug message and passes the enum
     * value itself to its SDK.
     */
    enum class CrashLogKey(val descriptiveName: String) {
        BOOTSTRAP_READY("is_bootstrap_complete"),
        FEATURE_MANAGEMENT_READY("is_feature_management_ready"),
        CRASH("did_crash_on_previous_execution"),
        PACKAGE_UPDATE_LAUNCH("is_this_package_replacement_launch"),
        EXPERIMENT_LOADING_SCREEN_SHOWN("experiment_loading_screen_shown"),
        IS_USER_LOGGED_IN("is_user_logged_in"),
        COUNTRY_CODE("country_code"),
        USER_LOCALE("user_locale"),
        LAST_SCREEN("last_screen"),
        ROUTE_AFTER_SPLASH("route_after_splash"),
        APP_LOCALE("app_locale"),
        PROCESS_DEATH("process_death"),
        RES_CONFIG("resource_config"),
        INSTALLER_PACKAGE("installer_package"),
        CLOSED_CAPTIONS_ENABLED("accessibility_closed_captions_enabled"),
        TALKBACK_ENABLED("accessibility_talkback_enabled"),
        SWITCH_ACCESS_ENABLED("accessibility_switch_access_enabled"),
        VOICE_ACCESS_ENABLED("accessibility_voice_access_enabled"),
        FONT_SCALE("accessibility_font_scale"),
        DISPLAY_SCALE("accessibility_display_scale"),
        ANIMATIONS_ENABLED("accessibility_animations_enabled"),
        HIGH_TEXT_CONTRAST_ENABLED("accessibility_high_text_contrast_enabled"),
        DEVICE_HAPTICS_ENABLED("accessibility_device_haptics_enabled"),
        RICH_HAPTICS_CAPABILITIES("accessibility_rich_haptics_capabilities"),
    }
}
