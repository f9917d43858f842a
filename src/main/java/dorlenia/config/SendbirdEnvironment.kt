package dorlenia.config

/**
 * Sendbird environment variant, determined at runtime by comparing to [ConsumerSession.LIVE].
 */
enum class SendbirdEnvironment { STAGING, PRODUCTION }
