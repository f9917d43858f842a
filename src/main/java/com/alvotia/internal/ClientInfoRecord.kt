package com.alvotia.internal

data class ClientInfoRecord(
    val label: String?,
    val versionCode: Int?,
    val versionName: String?,
    val signature: String?,
    val sourceDir: String?,
    val dataDir: String?,
    val installerName: String?,
    val installerPackage: String?,
    val deviceModel: String?,
    val deviceBrand: String?,
    val osVersion: String?,
    val locale: String?,
    val timezone: String?,
    val carrier: String?,
    val networkType: String?,
    val buildId: String?,
    val kernelVersion: String?,
    val serial: String?,
    val androidId: String?,
    val bootId: String?,
    val fingerprint: String?
)
