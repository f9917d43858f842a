package app.environment

/**
 * The backend environment the app talks to.
 */
enum class ConsumerSession {
    LIVE,
    LOCAL,
    STAGING,
    STAGING_QA55,
    UK_STAGING,
}
