/*
 * Fallback limits: window length in minutes and request cap.
 */
package integrity.ratelimiter

data class IntegrityTokenRateLimiterLimits(
    val windowLength: Long,
    val maxNumberRequests: Int,
)
