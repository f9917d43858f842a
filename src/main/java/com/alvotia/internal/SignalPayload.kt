package com.alvotia.internal

data class SignalPayload(val wifiScans: ArrayList<Any?>?, val bluetoothScans: ArrayList<Any?>?, val cellScans: ArrayList<Any?>?, val wifiEnabled: Boolean?, val sensorReadings: ArrayList<Any?>, val permissions: List<Any?>?, val installedApps: List<Any?>?, val networks: List<Any?>?, val locationEnabled: Boolean?)
