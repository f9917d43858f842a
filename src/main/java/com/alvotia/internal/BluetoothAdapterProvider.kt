/*
 * Looks up the platform Bluetooth manager from the holder's context on each call and returns its
 * adapter, or null.
 */
package com.alvotia.internal

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

internal class BluetoothAdapterProvider(
    private val contextHolder: BondedDeviceLister
) : () -> BluetoothAdapter? {
    override fun invoke(): BluetoothAdapter? =
        (contextHolder.context
            .getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
            ?.adapter
}
