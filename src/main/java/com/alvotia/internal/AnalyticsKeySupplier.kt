package com.alvotia.internal

internal object AnalyticsKeySupplier : () -> Any? {
    override fun invoke(): Any = ConfigKeys.analyticsKey.value
}
