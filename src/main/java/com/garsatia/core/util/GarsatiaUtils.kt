/*
 * Static helpers that build a session payload and guess whether the device is an emulator or
 * rooted. createPayload gives each payload a fresh random session id from randomSession. Both
 * device checks log their result through LogUtils.
 */
package com.garsatia.core.util

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.Payload
import com.scottyab.rootbeer.RootBeer

class GarsatiaUtils {

    @Keep
    companion object {
        fun createPayload(
            libVer: String,
            deviceId: String,
            customerId: String? = null,
            tempCustomerId: String? = null,
            callback: GarsatiaCallback<Payload>? = null) : Payload {
            val payload = Payload(
                libVer,
                deviceId,
                StringUtils.source,
                randomSession(),
                customerId,
                tempCustomerId)

            // The callback, if there is one, gets the same payload object before it is returned,
            // on the calling thread.
            return payload.also { callback?.success(it) }
        }

        fun isProbablyEmulator(): Boolean? {
            // Guesses from Build strings, and any one match is enough.
            val isEmulator = (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.BOARD == "QC_Reference_Phone"
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.HOST.startsWith("Build")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk" == Build.PRODUCT)
            LogUtils.log("IsProbablyEmulator", isEmulator)
            // Gives true or null, never false, so a device that looks real is indistinguishable
            // from an unknown result.
            return if(isEmulator) isEmulator else null
        }

        /**
         * Returns whether the device is probably rooted, or null if the check failed.
         */
        fun isProbablyRooted(context: Context): Boolean? {
            return try {
                val rootBeer = RootBeer(context)
                // Turning logging off keeps RootBeer's own check messages out of logcat.
                rootBeer.setLogging(false)
                val isRooted = rootBeer.isRooted()
                LogUtils.log("IsProbablyRooted", isRooted)
                isRooted
            } catch (e: Exception) {
                LogUtils.log(e)
                LogUtils.log("IsProbablyRooted", null)
                null
            }
        }

        fun randomSession(): String {
            // 10 random bytes give a 20-character uppercase hex session id.
            return ByteUtils.bytesToHexString(ByteUtils.getSomeBytes(10))
        }
    }
}
