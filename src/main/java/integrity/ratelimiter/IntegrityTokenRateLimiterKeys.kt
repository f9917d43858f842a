/*
 * Single store key naming the set of saved request timestamps.
 */
package integrity.ratelimiter

import androidx.datastore.preferences.core.stringSetPreferencesKey

internal object IntegrityTokenRateLimiterKeys {
    val integrityTokenRequestTimestampKey =
        stringSetPreferencesKey("key_integrity_token_request_timestamp")
}
