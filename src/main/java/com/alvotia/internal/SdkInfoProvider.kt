package com.alvotia.internal

import java.util.concurrent.TimeUnit

/**
 * The install record (PagedQuery) that AlvotiaSdkController.initializeSdk works out at start and
 * LazyStringTask reports.
 */
internal object SdkInfoProvider {
    // How long a saved install record stays current.
    val CACHE_TTL_MILLIS: Long = TimeUnit.MINUTES.toMillis(1)

    @Volatile
    var cached: PagedQuery? = null

    @JvmStatic
    fun getInfo(): PagedQuery? = cached
}
