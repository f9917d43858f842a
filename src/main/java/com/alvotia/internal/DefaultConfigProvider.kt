package com.alvotia.internal

import kotlin.jvm.functions.Function0

/**
 * Supplies the shared [RemoteConfigFetcher] instance.
 */
internal object DefaultConfigProvider : Function0<Any?> {
    override fun invoke(): Any? = RemoteConfigFetcher.instance
}
