/*
 * Maps each Sendbird environment to its app ID, API key or secondary ID, and exposes these lookups
 * as Lambda1 selectors. Each when expression covers both enum values, so a new environment must be
 * added to all three before this compiles.
 */
package dorlenia.config

import function.Lambda1

private fun appIdForEnvironment(environment: SendbirdEnvironment): String = when (environment) {
    SendbirdEnvironment.STAGING -> "STAGING_APP_ID_PLACEHOLDER"
    SendbirdEnvironment.PRODUCTION -> "PRODUCTION_APP_ID_PLACEHOLDER"
}

private fun apiKeyForEnvironment(environment: SendbirdEnvironment): String = when (environment) {
    SendbirdEnvironment.STAGING -> "STAGING_API_KEY_PLACEHOLDER"
    SendbirdEnvironment.PRODUCTION -> "PRODUCTION_API_KEY_PLACEHOLDER"
}

private fun secondaryIdForEnvironment(environment: SendbirdEnvironment): String = when (environment) {
    SendbirdEnvironment.STAGING -> "STAGING_SECONDARY_ID_PLACEHOLDER"
    SendbirdEnvironment.PRODUCTION -> "PRODUCTION_SECONDARY_ID_PLACEHOLDER"
}

private val appIdSelector: Lambda1<SendbirdEnvironment, String> = Lambda1 { appIdForEnvironment(it) }
/**
 * CountryAppIdProvider reads this selector after environmentResolver has picked the environment.
 */
val apiKeySelector: Lambda1<SendbirdEnvironment, String> = Lambda1 { apiKeyForEnvironment(it) }
val secondaryIdSelector: Lambda1<SendbirdEnvironment, String> = Lambda1 { secondaryIdForEnvironment(it) }
