package com.alvotia.internal

import kotlin.jvm.functions.Function2

internal class FlagUpdateListener(
    private val target: RetryBackoffConfig,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(index: Any?, enabled: Any?) {
        index as Number
        enabled as Boolean
        target.store(enabled)
    }
}
