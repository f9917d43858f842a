package com.garsatia.core.util.biometrics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.garsatia.core.model.BiometricProperties

/** What biometric sign-in the device offers. */
interface BiometricSupport {
    fun getBiometricProperties(): BiometricProperties
}

/** Reads the device's biometric hardware from its system features. */
class BiometricSupportImpl(private val context: Context) : BiometricSupport {
    override fun getBiometricProperties(): BiometricProperties {
        val pm = context.packageManager
        val types = buildList {
            if (pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) add("fingerprint")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (pm.hasSystemFeature(PackageManager.FEATURE_FACE)) add("face")
                if (pm.hasSystemFeature(PackageManager.FEATURE_IRIS)) add("iris")
            }
        }
        return if (types.isEmpty()) BiometricProperties(false, arrayOf("unknown")) else BiometricProperties(true, types.toTypedArray())
    }
}
