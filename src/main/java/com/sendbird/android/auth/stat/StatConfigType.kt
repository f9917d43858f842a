package com.sendbird.android.auth.stat

/**
 * The collector (and upload config) a stat goes to; value is its key in the login's
 * log_publish_config.
 */
internal enum class StatConfigType(val value: String) {
    DEFAULT("default"),
    DAILY("daily"),
    NOTIFICATION("notification"),
}
