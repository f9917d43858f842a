package app.prompt

/**
 * Decides which prompt to show after an order: the notification consent prompt takes
 * precedence over the in-app review prompt.
 */
class PostOrderPromptCoordinator(
    private val notificationConsentTrigger: NotificationConsentTriggerCalculator,
    private val rateAppTrigger: RateAppTriggerCalculator,
) {
    enum class PromptType {
        NOTIFICATION_CONSENT,
        IN_APP_REVIEW,
        NONE,
    }

    /**
     * Call once the consent prompt is shown; this count enforces its three-prompt cap.
     */
    fun recordNotificationConsentShown() {
        notificationConsentTrigger.incrementPromptCount()
    }

    fun resolvePrompt(
        orderId: String,
        isOrderConfirmation: Boolean,
    ): PromptType = when {
        // Checked first, and a true result also stores orderId, so the review check is skipped for
        // that call.
        notificationConsentTrigger.shouldShowNotificationConsent(orderId, isOrderConfirmation) -> PromptType.NOTIFICATION_CONSENT
        rateAppTrigger.isRateAppEligible(isOrderConfirmation) -> PromptType.IN_APP_REVIEW
        else -> PromptType.NONE
    }
}
