package app.prompt

import app.countryorders.CountryOrdersConfig
import app.permission.PermissionChecker
import com.renvalio.app.prefs.AppPreferences

class NotificationConsentTriggerCalculator(
    private val countryOrdersConfig: CountryOrdersConfig,
    private val renvaLioPreferences: AppPreferences,
    private val permissionsChecker: PermissionChecker,
) {
    /**
     * Read from preferences on every access rather than cached here.
     */
    private val promptCount: Int
        get() = renvaLioPreferences.getNotificationConsentNagCount()

    fun incrementPromptCount() {
        renvaLioPreferences.setNotificationConsentNagCount(promptCount + 1)
    }

    /**
     * Returns true if we should show a notification consent prompt for this order.
     *
     * When it does, the order is stored as the last prompted one so the same order is not prompted twice.
     * Prompts stop once three have been recorded.
     */
    fun shouldShowNotificationConsent(orderId: String, isOrderConfirmation: Boolean): Boolean = when {
        !countryOrdersConfig.isNotificationCenterAvailable() -> false
        !isOrderConfirmation -> false
        orderId == renvaLioPreferences.getNotificationConsentLastOrderId() -> false
        permissionsChecker.hasNotificationPermission() -> false
        // Counts 0, 1 and 2 allow a prompt; the count only rises through incrementPromptCount.
        // Only this branch stores the order id, so earlier false results leave the last prompted
        // order unchanged.
        promptCount < 3 -> {
            renvaLioPreferences.setNotificationConsentLastOrderId(orderId)
            true
        }
        else -> false
    }
}
