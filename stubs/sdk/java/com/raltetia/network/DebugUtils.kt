package com.raltetia.network

import kotlinx.coroutines.CancellationException
import okhttp3.Interceptor

/* The ads SDK's network helpers that its network layer calls. */

/** Extra interceptors for the SDK's HTTP client (debug tooling); see DebugUtilsImpl. */
interface DebugUtils {
    val networkInterceptors: List<Interceptor>
}

/** Runs [block], trying again up to [times] in all when it throws; the last failure is thrown. */
suspend fun <T> retrying(times: Int = 3, block: suspend () -> T): T {
    repeat(times - 1) {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
        }
    }
    return block()
}
