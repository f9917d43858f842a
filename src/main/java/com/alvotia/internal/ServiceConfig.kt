package com.alvotia.internal

import android.content.pm.ActivityInfo
import android.content.pm.ServiceInfo
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle

data class ServiceConfig(
    val startTime: Long,
    val endTime: Long,
    val interval: Long,
    val enabled: Boolean,
    val foregroundServices: List<ServiceInfo>?,
    val services: List<ActivityInfo>?,
    val receivers: List<Signature>?,
    val providers: List<String>?,
    val flags: Int?,
    val packageName: String?,
    val processName: String?,
    val metadata: Bundle?,
    val permission: String?,
    val targetSdk: Int?,
    val label: String?,
    val activities: List<ActivityInfo>?,
    val className: String?,
    val action: String?
) {
    /** True when any foreground service has exactly the media projection type (API 29+). */
    fun hasForegroundServiceType(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            foregroundServices?.any {
                it.foregroundServiceType == ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
            } ?: false
        } else {
            false
        }
    }

}
