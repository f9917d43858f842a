package com.alvotia.internal

/**
 * Orders ServiceConfig values by ascending interval, so a smaller interval sorts first.
 */
object OrderComparator : Function2<ServiceConfig, ServiceConfig, Int> {
    override fun invoke(left: ServiceConfig, right: ServiceConfig): Int {
        return left.interval.compareTo(right.interval)
    }
}
