/*
 * Sets the deep-link visit window to 24 hours, or 86,400,000 milliseconds.
 */
package app.deeplink3

import java.util.concurrent.TimeUnit

internal object DeepLinkConfig {
    val visitWindowMillis: Long = TimeUnit.HOURS.toMillis(24)
}
