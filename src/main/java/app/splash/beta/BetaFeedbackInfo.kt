package app.splash.beta

/**
 * What the beta feedback dialog shows: an icon name, a title and the message.
 */
data class BetaFeedbackInfo(
    val iconName: String,
    val title: String,
    val message: String,
)
