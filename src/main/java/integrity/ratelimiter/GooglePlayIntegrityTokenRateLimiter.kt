/*
 * Rate-limits Play Integrity token requests using request timestamps kept in a preferences store
 * as a string set. Callers ask shouldAllowRequest before a request and call
 * saveNewRequestTimestamp after one; both read the same stored key through
 * getLastRequestTimestampsList. Limits come from two feature flags, each falling back to
 * defaultLimits when the flag value is unusable. Saving drops entries older than one day, while
 * checking counts only entries inside the flag-driven window in minutes and never writes the
 * pruned list back.
 */
package integrity.ratelimiter

import app.account.integrity.IntegrityTokenMaxRequestsFlag
import app.account.integrity.IntegrityTokenWindowLengthFlag
import app.coroutine.DispatcherSet
import app.datetime2.TimeProvider2
import app.logging3.logLazily
import auth.logging.IntegrityTokenProviderLogger
import com.renvalio.app.prefs.RenvaLioDataStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Invoking an instance as a function returns the fixed name string through the delegated lambda.
 */
class GooglePlayIntegrityTokenRateLimiter internal constructor(
    private val renvaLioDataStore: RenvaLioDataStore,
    private val dispatchers: DispatcherSet,
    private val timeProvider: TimeProvider2,
    private val logger: IntegrityTokenProviderLogger,
    private val defaultLimits: IntegrityTokenRateLimiterLimits,
    private val integrityTokenMaxRequests: IntegrityTokenMaxRequestsFlag,
    private val integrityTokenTimeWindowLengthInMinutes: IntegrityTokenWindowLengthFlag,
) : () -> String by { "GooglePlayIntegrityTokenRateLimiter" } {
    suspend fun getIntegrityTokenMaxRequests(): Int {
        val maxRequestsFobFlag =
            integrityTokenMaxRequests.getFeatureIntegerSafe("feature_account_integrity_token_max_requests_value")
        return when {
            // Zero and negative flag values both fall back to the default, so the limit is always
            // positive when the default is.
            maxRequestsFobFlag <= 0 -> defaultLimits.maxNumberRequests
            else -> maxRequestsFobFlag
        }
    }

    suspend fun getIntegrityTokenTimeWindowLengthInMinutes(): Long {
        val timeWindowFromFob = integrityTokenTimeWindowLengthInMinutes
            .getFeatureIntegerSafe("feature_account_integrity_token_time_window_length_in_minutes_value")
            .toLong()
        return when {
            // Only negative values fall back; a flag value of zero is kept as a zero-minute
            // window.
            timeWindowFromFob < 0 -> defaultLimits.windowLength
            else -> timeWindowFromFob
        }
    }

    suspend fun saveNewRequestTimestamp() {
        withContext(dispatchers.defaultDispatcher()) {
            val currentTimestamp = timeProvider.currentTimeMillis()
            val timestampsWithinWindowLength = getLastRequestTimestampsList() ?: mutableListOf()

            // Only timestamps from the last day are kept in storage.
            timestampsWithinWindowLength.removeAll {
                // With now at 100,000,000 ms, the cutoff is 13,600,000 ms, so anything older than
                // 86,400,000 ms is dropped.
                it < currentTimestamp - TimeUnit.DAYS.toMillis(1)
            }
            timestampsWithinWindowLength.add(currentTimestamp)

            // Converting to a set merges two requests saved in the same millisecond into one
            // entry.
            renvaLioDataStore.setValue(
                key = IntegrityTokenRateLimiterKeys.integrityTokenRequestTimestampKey,
                value = timestampsWithinWindowLength.map { it.toString() }.toSet(),
            )
        }
    }

    suspend fun shouldAllowRequest(): Boolean {
        return withContext(dispatchers.defaultDispatcher()) {
            val maxRequests = getIntegrityTokenMaxRequests()
            val timeWindowLength = getIntegrityTokenTimeWindowLengthInMinutes()
            val currentTimestamp = timeProvider.currentTimeMillis()

            val timestampsWithinWindowLength = getLastRequestTimestampsList() ?: mutableListOf()
            // With a 60-minute window and max 5, entries before now minus 3,600,000 ms are
            // ignored, and five remaining entries block the request.
            timestampsWithinWindowLength.removeAll {
                it < currentTimestamp - TimeUnit.MINUTES.toMillis(timeWindowLength)
            }

            (!(timestampsWithinWindowLength.size >= maxRequests)).also { allowed ->
                if (!allowed) {
                    logger.logInfo("Integrity Token Provider request should be blocked. ${timestampsWithinWindowLength.size} in $timeWindowLength minutes")
                }
                logLazily {
                    "Google Play Integrity request allowed: $allowed. ${timestampsWithinWindowLength.size} out of $maxRequests in $timeWindowLength minutes."
                }
            }
        }
    }

    // Returns null when the key has never been written; stored strings that fail to parse as Long
    // are skipped.
    private suspend fun getLastRequestTimestampsList(): MutableList<Long>? {
        return withContext(dispatchers.defaultDispatcher()) {
            renvaLioDataStore.getValue(IntegrityTokenRateLimiterKeys.integrityTokenRequestTimestampKey)
                .first()
                ?.mapNotNull {
                    it.toLongOrNull()
                }
        }?.toMutableList()
    }
}
