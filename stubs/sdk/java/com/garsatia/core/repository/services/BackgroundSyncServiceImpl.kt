package com.garsatia.core.repository.services

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.garsatia.core.DeviceIdCallback
import com.garsatia.core.DeviceIdResponse
import com.garsatia.core.repository.EventTracker2
import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase
import com.garsatia.core.repository.broadcastsdb.entities.Broadcasts
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.util.logging.Logger2
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The device-fingerprint SDK's helper for other apps' device id services: binds to the
 * DeviceIdService of each listed package, asks each for its device id within the timeout, records
 * every answer in the broadcasts table and unbinds again.
 */
class BackgroundSyncServiceImpl(
    private val deviceIdsDb: AppDatabase,
    private val broadcastsDb: BroadcastsDatabase,
    private val serviceConnection: ServiceConnection2,
    private val preferences: SharedPreferences,
    private val eventTracker: EventTracker2,
) : BackgroundSyncService {

    override suspend fun uploadPendingEvents(context: Context, list: List<String>, timeout: Long?): List<DeviceIdResponse> {
        val packages = list.filter { it != context.packageName }
        if (packages.isEmpty()) return emptyList()
        packages.forEach { pkg ->
            val intent = Intent(ACTION).setPackage(pkg)
            try {
                context.bindService(intent, serviceConnection.createServiceConnection(pkg), Context.BIND_AUTO_CREATE)
            } catch (error: Exception) {
                Logger2.debug(TAG, "Could not bind to $pkg: ${error.message}")
            }
        }
        val answers = withTimeoutOrNull(timeout?.takeIf { it > 0 } ?: DEFAULT_TIMEOUT) {
            while (packages.any { !serviceConnection.isConnected(it) }) delay(POLL)
            null
        }.let { packages.filter { serviceConnection.isConnected(it) } }
            .mapNotNull { pkg ->
                withTimeoutOrNull(timeout?.takeIf { it > 0 } ?: DEFAULT_TIMEOUT) { request(pkg) }
            }
        answers.forEach {
            broadcastsDb.broadcastsDao().insert(Broadcasts(null, it.deviceIdProvider, it.deviceId, it.createdAt))
        }
        packages.forEach { serviceConnection.unbindService(it, context) }
        return answers
    }

    private suspend fun request(pkg: String): DeviceIdResponse? = suspendCancellableCoroutine { cont ->
        val binder = serviceConnection.getServiceBinder(pkg)
        if (binder == null) {
            cont.resume(null)
            return@suspendCancellableCoroutine
        }
        binder.requestDeviceId(object : DeviceIdCallback.Stub() {
            override fun onSuccess(response: DeviceIdResponse?) {
                if (cont.isActive) cont.resume(response?.takeIf { !it.deviceId.isNullOrBlank() })
            }

            override fun onError(code: Int, message: String?, packageName: String?) {
                Logger2.debug(TAG, "Device id request to $packageName failed ($code): $message")
                if (cont.isActive) cont.resume(null)
            }
        })
    }

    override fun isAvailable(): Boolean = serviceConnection.countConnected() > 0

    private companion object {
        const val TAG = "BackgroundSyncService"
        const val ACTION = "com.garsatia.core.SERVICE_DEVICE_ACTION"
        const val DEFAULT_TIMEOUT = 1_000L
        const val POLL = 50L
    }
}
