/*
 * Writes its captured string, which may be null, into the stringValue of a DeviceInfoBundle
 * argument.
 */
package com.alvotia.internal

internal class SetStringValueLambda(
    private val value: String?
) : (Any?) -> Unit {
    override fun invoke(record: Any?) {
        (record as DeviceInfoBundle).stringValue = value
    }
}
