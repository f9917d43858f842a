/*
 * Supplies no extra network interceptors; every read returns an empty list.
 */
package com.raltetia.network

import okhttp3.Interceptor

public class DebugUtilsImpl : DebugUtils {
    override val networkInterceptors: List<Interceptor>
        get() = emptyList()
}
