/*
 * Exposes the latest stored device-id record to other apps through a bound service, and accepts
 * new device ids from them. onCreate injects the database through SdkComponent before any binder
 * call can arrive. onBind hands out a DeviceIdBinder only for one intent action. requestDeviceId
 * reads the newest row and returns its id, provider and timestamp through the callback.
 * updateDeviceId inserts a new row that takes its id fields from the update and its hardware
 * identifiers from the newest row.
 */
package com.garsatia.core.repository.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import com.garsatia.core.DeviceIdCallback
import com.garsatia.core.DeviceIdResponse
import com.garsatia.core.DeviceIdServiceInterface
import com.garsatia.core.DeviceIdUpdate
import com.garsatia.core.di.components.SdkComponent
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.repository.db.dao.DeviceIdDao
import com.garsatia.core.repository.db.entities.DeviceIds
import com.garsatia.core.util.FlowExtensions.orZero
import com.garsatia.core.util.logging.Logger2
import javax.inject.Inject

class DeviceIdService : Service() {
    companion object {
        private val TAG = DeviceIdService::class.java.canonicalName ?: DeviceIdService::class.java.simpleName
    }

    /**
     * Lazy, so the DAO is first fetched after onCreate has injected deviceIdsDb; touching the
     * uninitialized lateinit earlier would throw.
     */
    private val deviceIdDao: DeviceIdDao by lazy {
        deviceIdsDb.deviceIdsDao()
    }

    /**
     * Read lazily because baseContext is only usable once the service is attached; it is first
     * needed when an error is reported.
     */
    private val servicePackageName: String by lazy {
        baseContext.packageName
    }

    /**
     * Set by injectDependencies in onCreate and must be set before either binder method runs.
     */
    @Inject lateinit var deviceIdsDb: AppDatabase

    private fun injectDependencies() {
        SdkComponent.create(this).inject(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // An intent with any other action, or a null intent, gets null, so the bind is refused.
        return when (intent?.action) {
            "com.garsatia.core.SERVICE_DEVICE_ACTION" -> DeviceIdBinder()
            else -> null
        }
    }

    override fun onCreate() {
        super.onCreate()
        injectDependencies()
    }

    inner class DeviceIdBinder : DeviceIdServiceInterface.DeviceIdServiceStub() {
        @Throws(RemoteException::class)
        override fun requestDeviceId(callback: DeviceIdCallback?) {
            try {
                Logger2.debug(TAG, "***Debug deviceIds db = $deviceIdsDb")
                // getLatest may return null on an empty table; the response then carries a null id
                // and a null provider instead of failing.
                val lpt = deviceIdDao.getLatest()
                val parcelableResponse = DeviceIdResponse()
                parcelableResponse.deviceId = lpt?.deviceId
                parcelableResponse.deviceIdProvider = lpt?.deviceIdProvider
                parcelableResponse.createdAt = lpt?.createdAt.orZero()
                Logger2.debug(TAG, "***Debug deviceId from: ${parcelableResponse.deviceIdProvider} at ${parcelableResponse.createdAt} with value ${parcelableResponse.deviceId}")
                // With a null callback the result is dropped without notice.
                callback?.onSuccess(parcelableResponse)
            } catch (e: Exception) {
                Logger2.debug(TAG, "***Debug DeviceIdService requestDeviceId error: ${e.message}")
                // Any exception, including a database failure, becomes onError carrying the
                // message and this service's package name.
                callback?.onError(401, e.message, servicePackageName)
            }
        }

        override fun updateDeviceId(deviceIdUpdate: DeviceIdUpdate?) {
            // Invalid updates are ignored without reply, and errors are only logged, so the caller
            // never learns the outcome.
            try {
                // The newest row is read first so the new row keeps its imei, imsi, MAC, android
                // and media DRM ids.
                val lpt = deviceIdsDb.deviceIdsDao().getLatest()
                if (isValidUpdate(deviceIdUpdate)) {
                    val entity = DeviceIds(
                        deviceId = deviceIdUpdate?.deviceId,
                        imei = lpt?.imei,
                        imsi = lpt?.imsi,
                        bluetoothMAC = lpt?.bluetoothMAC,
                        wiFiMAC = lpt?.wiFiMAC,
                        androidId = lpt?.androidId,
                        mediaDrmId = lpt?.mediaDrmId,
                        deviceIdProvider = deviceIdUpdate?.deviceIdProvider,
                        createdAt = deviceIdUpdate?.createdAt.orZero())

                    Logger2.debug(TAG, "***Debug DeviceIdService updateDeviceId: ${deviceIdUpdate?.deviceId} from ${deviceIdUpdate?.deviceIdProvider} at ${deviceIdUpdate?.createdAt.orZero()}")
                    // A new row is added, and earlier rows are left as they are.
                    deviceIdsDb.deviceIdsDao().insert(entity)
                }
            } catch (e: Exception) {
                Logger2.debug(TAG, "***Debug DeviceIdService updateDeviceId error: ${e.message}")
            }
        }

        /**
         * A null update, a blank id or provider, or a createdAt of 0 is rejected; for example, an
         * update with an id and a provider but createdAt 0 is not stored.
         */
        private fun isValidUpdate(deviceIdUpdate: DeviceIdUpdate?): Boolean =
            !deviceIdUpdate?.deviceId.isNullOrBlank() &&
                    !deviceIdUpdate?.deviceIdProvider.isNullOrBlank() &&
                    deviceIdUpdate?.createdAt.orZero() != 0L
    }
}
