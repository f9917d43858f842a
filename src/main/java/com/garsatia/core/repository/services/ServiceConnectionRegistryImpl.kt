/*
 * Tracks connections to the device-id service under string keys. createServiceConnection builds a
 * ServiceConnection for the caller to bind with. The system's connect callback records the
 * connection and its wrapped binder, and the disconnect callback clears that entry. unbindService
 * unbinds through the stored connection and drops the entry. All state sits in one map with no
 * locking.
 */
package com.garsatia.core.repository.services

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import com.garsatia.core.DeviceIdServiceInterface
import com.garsatia.core.util.FlowExtensions.isTrue
import com.garsatia.core.util.logging.Logger2

class ServiceConnectionRegistryImpl : ServiceConnection2 {
    companion object {
        private val TAG = ServiceConnectionRegistryImpl::class.java.canonicalName ?: ServiceConnectionRegistryImpl::class.java.simpleName
    }

    inner class ConnectionEntry(
        val connection: ServiceConnection?,
        var binder: DeviceIdServiceInterface?,
        var bound: Boolean
    ) {
        /**
         * Bound only when the connection, the binder and the flag are all set, so clearing the
         * binder alone marks the entry down.
         */
        val isBound: Boolean
            get() = connection != null && binder != null && bound
    }

    private val connections = LinkedHashMap<String, ConnectionEntry>()

    /**
     * Null until onServiceConnected has stored an entry for this key, and null again after a
     * disconnect or unbind.
     */
    override fun getServiceBinder(componentName: String): DeviceIdServiceInterface? {
        return connections[componentName]?.binder
    }

    override fun createServiceConnection(componentName: String): ServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                if (name != null) {
                    // Stored under the package name the system reports, replacing any earlier
                    // entry for that package.
                    connections[name.packageName] = ConnectionEntry(
                        connection = this,
                        binder = DeviceIdServiceInterface.DeviceIdServiceStub.asInterface(binder),
                        bound = true
                    )
                    Logger2.debug(TAG, "***Debug service connection bound to $componentName on ${Thread.currentThread().name} at ${System.currentTimeMillis()}")
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                if (name != null) {
                    // The disconnect callback clears and removes the entry under the componentName
                    // given at creation.
                    val entry = connections[componentName]
                    entry?.binder = null
                    entry?.bound = false
                    connections.remove(componentName)
                    Logger2.debug(TAG, "***Debug service connection unbinding for $componentName")
                }
            }
        }

    override fun isConnected(componentName: String): Boolean {
        val entry = connections[componentName]
        // With no entry, the value given to isTrue is null.
        return entry?.isBound.isTrue()
    }

    override fun unbindService(componentName: String, context: Context) {
        val entry = connections[componentName]
        // Has no effect when no entry or connection exists.
        entry?.connection?.let {
            Logger2.debug(TAG, "***Debug unbinding service connection for $componentName")
            context.unbindService(it)
            // Fields are cleared before removal, so any code still holding the entry sees it as
            // unbound.
            entry.binder = null
            entry.bound = false
            connections.remove(componentName)
        }
    }

    override fun countConnected(): Int {
        // Counts only entries whose isBound holds; for example, three entries, one with a null
        // binder, give 2.
        return if (connections.isEmpty()) 0 else connections.count { it.value.isBound }
    }
}
