package com.garsatia.core.util.deviceid

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.DeviceInfo
import com.garsatia.core.model.SharedPackages
import com.garsatia.core.repository.EventTracker2
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.repository.db.entities.DeviceIds
import com.garsatia.core.repository.services.BackgroundSyncService
import com.garsatia.core.util.HashUtils
import com.garsatia.core.util.permissions.PermissionsManager
import com.garsatia.core.util.rng.RandomNumbersGenerator
import java.util.Date
import java.util.UUID

/**
 * The device-fingerprint SDK's device id facade. The device id is, in this order: the one the app
 * passes in, the one stored in the SDK's table, the oldest one another app with the SDK holds (when
 * sharing is on), or a new random one; the chosen id is stored. The device's own identifiers are
 * read only as far as the app's permissions and the platform allow (the Android id and the DRM id).
 */
class DeviceIdSourceImpl(
    private val db: AppDatabase,
    private val eventTracker: EventTracker2,
    private val deviceIdServiceHelper: BackgroundSyncService,
    private val preferences: SharedPreferences,
) : DeviceIdSource {

    @Volatile
    private var context: Context? = null

    @Volatile
    private var deviceInfo: DeviceInfo? = null

    override fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    override suspend fun collectDeviceInfo(
        context: Context,
        randomNumbersGenerator: RandomNumbersGenerator,
        permissionsManager: PermissionsManager,
        list: List<String>,
        value: String?,
        flag: Boolean?,
        timeout: Long?,
    ) {
        initialize(context)
        deviceInfo = DeviceInfo(
            bluetoothMAC = null,
            wifiMAC = null,
            imei = null,
            imsi = null,
            androidId = getAndroidId(),
            mediaDrmId = mediaDrmId(),
        )
        if (preferences.getString(KEY_INSTANCE_ID, null) == null) {
            preferences.edit().putString(KEY_INSTANCE_ID, HashUtils.toHexUpper(randomNumbersGenerator.generateRandomBytes(16))).apply()
        }
    }

    override fun listIdentifiers(context: Context, flag: Boolean?): List<String> {
        if (flag != true) return emptyList()
        return context.packageManager.queryIntentServices(Intent(ACTION), 0)
            .mapNotNull { it.serviceInfo?.packageName }
            .filter { it != context.packageName }
            .distinct()
    }

    override suspend fun registerDevice(
        context: Context,
        value: String?,
        list: List<String>,
        flag: Boolean?,
        timeout: Long?,
    ): DeviceId? {
        initialize(context)
        val dao = db.deviceIdsDao()
        val own = context.packageName
        val chosen: DeviceIds = when {
            !value.isNullOrBlank() && value != "0" ->
                DeviceIds(deviceId = value, androidId = getAndroidId(), deviceIdProvider = own, createdAt = System.currentTimeMillis())
                    .also { dao.insert(it) }
            else -> dao.getLatest()?.takeIf { !it.deviceId.isNullOrBlank() }
                ?: sharedDeviceId(context, list, flag, timeout)?.also { dao.insert(it) }
                ?: DeviceIds(deviceId = UUID.randomUUID().toString(), androidId = getAndroidId(), deviceIdProvider = own, createdAt = System.currentTimeMillis())
                    .also { dao.insert(it) }
        }
        return DeviceId(
            deviceId = chosen.deviceId,
            imei = chosen.imei,
            imsi = chosen.imsi,
            bluetoothMac = chosen.bluetoothMAC,
            wifiMac = chosen.wiFiMAC,
            androidId = chosen.androidId,
            mediaDrmId = chosen.mediaDrmId,
            deviceIdProvider = chosen.deviceIdProvider,
            createdAt = chosen.createdAt?.let { Date(it) },
        )
    }

    /** The oldest device id other apps with the SDK hold, when sharing is on. */
    private suspend fun sharedDeviceId(context: Context, list: List<String>, flag: Boolean?, timeout: Long?): DeviceIds? {
        if (flag != true || list.isEmpty()) return null
        val oldest = deviceIdServiceHelper.uploadPendingEvents(context, list, timeout)
            .filter { !it.deviceId.isNullOrBlank() && it.createdAt > 0 }
            .minByOrNull { it.createdAt } ?: return null
        return DeviceIds(deviceId = oldest.deviceId, androidId = getAndroidId(), deviceIdProvider = oldest.deviceIdProvider, createdAt = oldest.createdAt)
    }

    override suspend fun requestDeviceIds(
        context: Context,
        list: List<String>,
        flag: Boolean?,
        value: String?,
        garsatiaRequestCallback: GarsatiaRequestCallback?,
    ) {
        if (flag != true) return
        eventTracker.sendSharedPackages(SharedPackages(getDeviceId(), value, list), garsatiaRequestCallback)
    }

    override fun refresh(context: Context) {
        initialize(context)
        db.deviceIdsDao().getLatest()?.deviceId?.let { stored ->
            if (DeviceId.instance().deviceId != stored) DeviceId.save(DeviceId.instance().copy(deviceId = stored))
        }
    }

    override fun getDeviceId(): String? = DeviceId.instance().deviceId

    /** The id this device is registered under, else its Android id. */
    override fun getHardwareId(): String? = getDeviceId() ?: getAndroidId()

    @SuppressLint("HardwareIds")
    override fun getAndroidId(): String? =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }

    /** Not read: the advertising id needs Play services' ads identifier, which the SDK does not use. */
    override fun getAdvertisingId(): String? = null

    /** Not readable by apps since Android 10. */
    override fun getImei(): String? = null

    override fun getInstanceId(): String? = preferences.getString(KEY_INSTANCE_ID, null)

    /** Not readable by apps since Android 10. */
    override fun getSerialNumber(): String? = null

    /** The device id, else the instance id this install made. */
    override fun getUniqueId(): String? = getDeviceId() ?: getInstanceId()

    /** The device's current identifiers (after collectDeviceInfo). */
    fun deviceInfo(): DeviceInfo? = deviceInfo

    private fun mediaDrmId(): String? = try {
        val drm = MediaDrm(WIDEVINE)
        try {
            HashUtils.hash(drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID))
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) drm.close() else @Suppress("DEPRECATION") drm.release()
        }
    } catch (error: Throwable) {
        // No DRM on this device (or no native DRM at all): no DRM id.
        null
    }

    private companion object {
        const val ACTION = "com.garsatia.core.SERVICE_DEVICE_ACTION"
        const val KEY_INSTANCE_ID = "garsatia_instance_id"
        val WIDEVINE: UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
    }
}
