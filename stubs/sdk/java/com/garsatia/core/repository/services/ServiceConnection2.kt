package com.garsatia.core.repository.services

import android.content.Context
import android.content.ServiceConnection
import com.garsatia.core.DeviceIdServiceInterface

/**
 * The device-fingerprint SDK's register of its connections to other apps' device id services
 * (ServiceConnectionRegistryImpl implements it), by package name.
 */
interface ServiceConnection2 {
    fun getServiceBinder(componentName: String): DeviceIdServiceInterface?

    fun createServiceConnection(componentName: String): ServiceConnection

    fun isConnected(componentName: String): Boolean

    fun unbindService(componentName: String, context: Context)

    fun countConnected(): Int
}
