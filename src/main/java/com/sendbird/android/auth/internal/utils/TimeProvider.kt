package com.sendbird.android.auth.internal.utils

/**
 * The clock the SDK's stats read: the system time in ms.
 */
internal object TimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
