/*
 * Builds a fixed beta feedback notice from a constant icon name, title and message, identical on
 * every call.
 */
package app.consent2

import app.splash.beta.BetaFeedbackInfo

class BetaFeedbackConfig {
    fun createBetaFeedbackInfo() : BetaFeedbackInfo {
        return BetaFeedbackInfo(
            iconName = "feature_open_home",
            title = "Beta feedback",
            message = "Please report only bugs and feedback through Instabug.\nDo not report missing features.",
        )
    }
}
