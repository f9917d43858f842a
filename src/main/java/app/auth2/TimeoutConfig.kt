/*
 * Short, medium and long timeouts of 10, 30 and 60 seconds; nothing in this class reassigns them.
 */
package app.auth2

import com.sendbird.android.auth.internal.utils.Seconds

internal class TimeoutConfig {
    var shortTimeout = Seconds(10L)
        private set
    var mediumTimeout = Seconds(30L)
        private set
    var longTimeout = Seconds(60L)
        private set
}
