package app.auth2

import com.sendbird.android.auth.internal.utils.e

class TimeoutConfig {
    /**
     * The setters are private, so the 10, 30 and 60 values stay fixed after construction.
     */
    var shortTimeout = 10L.e()
        private set
    var mediumTimeout = 30L.e()
        private set
    var longTimeout = 60L.e()
        private set
}
