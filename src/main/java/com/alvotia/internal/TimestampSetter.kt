package com.alvotia.internal

/**
 * Writes the captured Long, null included, into the bundle's ruleVersionKey.
 */
class TimestampSetter(private val value: Long?) : Function1<DeviceInfoBundle, Unit> {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.ruleVersionKey = value
    }
}
