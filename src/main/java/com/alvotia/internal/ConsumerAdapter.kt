/*
 * Wraps a DeviceInfoBundle consumer as a function object that forwards each call unchanged.
 */
package com.alvotia.internal

class ConsumerAdapter(private val consumer: (DeviceInfoBundle) -> Unit) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        consumer(bundle)
    }
}
