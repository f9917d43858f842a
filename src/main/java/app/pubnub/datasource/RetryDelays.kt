/*
 * Holds the fixed five-second wait that retry sleeps before reconnecting.
 */
package app.pubnub.datasource

import java.util.concurrent.TimeUnit

object RetryDelays {
    val retryDelayMillis = TimeUnit.SECONDS.toMillis(5L)
}
