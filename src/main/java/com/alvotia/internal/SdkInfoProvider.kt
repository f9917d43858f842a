package com.alvotia.internal

/**
 * The install record (PagedQuery) that AlvotiaSdkController.initializeSdk works out at start and
 * LazyStringTask reports. Declared nowhere; written from its callers.
 */
internal object SdkInfoProvider {
    @Volatile
    var cached: PagedQuery? = null

    @JvmStatic
    fun getInfo(): PagedQuery? = cached
}
