package com.alvotia.internal

import org.json.JSONObject

internal object JsonFieldReader : (JSONObject) -> ParsedPayload {
    override fun invoke(json: JSONObject): ParsedPayload {
        val appId = if (json.isNull(PayloadJsonMapper.appIdKey)) null else json.getString(PayloadJsonMapper.appIdKey)
        val appVersion = if (json.isNull(PayloadJsonMapper.appVersionKey)) null else json.getString(PayloadJsonMapper.appVersionKey)
        val deviceId = if (json.isNull(PayloadJsonMapper.deviceIdKey)) null else json.getString(PayloadJsonMapper.deviceIdKey)
        val installationId = if (json.isNull(PayloadJsonMapper.installIdKey)) null else json.getString(PayloadJsonMapper.installIdKey)
        val osVersion = if (json.isNull(PayloadJsonMapper.osVersionKey)) null else json.getString(PayloadJsonMapper.osVersionKey)
        val bootTime = if (json.isNull(PayloadJsonMapper.bootTimeKey)) null else json.getLong(PayloadJsonMapper.bootTimeKey)
        val deviceModel = if (json.isNull(PayloadJsonMapper.modelKey)) null else json.getString(PayloadJsonMapper.modelKey)
        val isRooted = if (json.isNull(PayloadJsonMapper.rootedKey)) null else json.getBoolean(PayloadJsonMapper.rootedKey)
        val screenWidth = if (json.isNull(PayloadJsonMapper.screenWidthKey)) null else json.getInt(PayloadJsonMapper.screenWidthKey)
        val screenHeight = if (json.isNull(PayloadJsonMapper.screenHeightKey)) null else json.getInt(PayloadJsonMapper.screenHeightKey)
        val screenDensity = if (json.isNull(PayloadJsonMapper.densityKey)) null else json.getDouble(PayloadJsonMapper.densityKey)
        val batteryLevel = if (json.isNull(PayloadJsonMapper.batteryLevelKey)) null else json.getInt(PayloadJsonMapper.batteryLevelKey)
        val manufacturer = if (json.isNull(PayloadJsonMapper.manufacturerKey)) null else json.getString(PayloadJsonMapper.manufacturerKey)
        val brand = if (json.isNull(PayloadJsonMapper.brandKey)) null else json.getString(PayloadJsonMapper.brandKey)
        val carrierName = if (json.isNull(PayloadJsonMapper.carrierKey)) null else json.getString(PayloadJsonMapper.carrierKey)
        val localeTag = if (json.isNull(PayloadJsonMapper.localeKey)) null else json.getString(PayloadJsonMapper.localeKey)
        val timezone = if (json.isNull(PayloadJsonMapper.timezoneKey)) null else json.getString(PayloadJsonMapper.timezoneKey)
        val networkType = if (json.isNull(PayloadJsonMapper.networkTypeKey)) null else json.getString(PayloadJsonMapper.networkTypeKey)
        val firstSeenTime = if (json.isNull(PayloadJsonMapper.firstSeenTimeKey)) null else json.getLong(PayloadJsonMapper.firstSeenTimeKey)
        val lastSeenTime = if (json.isNull(PayloadJsonMapper.lastSeenTimeKey)) null else json.getLong(PayloadJsonMapper.lastSeenTimeKey)
        val isEmulator = if (json.isNull(PayloadJsonMapper.emulatorKey)) null else json.getBoolean(PayloadJsonMapper.emulatorKey)
        val isDebuggable = if (json.isNull(PayloadJsonMapper.debuggableKey)) null else json.getBoolean(PayloadJsonMapper.debuggableKey)
        val packageName = if (json.isNull(PayloadJsonMapper.packageNameKey)) null else json.getString(PayloadJsonMapper.packageNameKey)
        val sdkVersion = if (json.isNull(PayloadJsonMapper.sdkVersionKey)) null else json.getString(PayloadJsonMapper.sdkVersionKey)
        val sensorsAvailable = if (json.isNull(PayloadJsonMapper.sensorListKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.sensorListKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val installedApps = if (json.isNull(PayloadJsonMapper.appListKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.appListKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val systemUptime = if (json.isNull(PayloadJsonMapper.uptimeKey)) null else json.getLong(PayloadJsonMapper.uptimeKey)
        val locationAccuracy = if (json.isNull(PayloadJsonMapper.accuracyKey)) null else json.getDouble(PayloadJsonMapper.accuracyKey).toFloat()
        val latitude = if (json.isNull(PayloadJsonMapper.latitudeKey)) null else json.getDouble(PayloadJsonMapper.latitudeKey)
        val longitude = if (json.isNull(PayloadJsonMapper.longitudeKey)) null else json.getDouble(PayloadJsonMapper.longitudeKey)
        val locationEnabled = if (json.isNull(PayloadJsonMapper.locationEnabledKey)) null else json.getBoolean(PayloadJsonMapper.locationEnabledKey)
        val wifiEnabled = if (json.isNull(PayloadJsonMapper.wifiEnabledKey)) null else json.getBoolean(PayloadJsonMapper.wifiEnabledKey)
        val wifiSsid = if (json.isNull(PayloadJsonMapper.ssidKey)) null else json.getString(PayloadJsonMapper.ssidKey)
        val locationFixTime = if (json.isNull(PayloadJsonMapper.sessionStartKey)) null else json.getLong(PayloadJsonMapper.sessionStartKey)
        val wifiBssid = if (json.isNull(PayloadJsonMapper.bssidKey)) null else json.getString(PayloadJsonMapper.bssidKey)
        val bluetoothEnabled = if (json.isNull(PayloadJsonMapper.bluetoothEnabledKey)) null else json.getBoolean(PayloadJsonMapper.bluetoothEnabledKey)
        val localIpAddress = if (json.isNull(PayloadJsonMapper.ipAddressKey)) null else json.getString(PayloadJsonMapper.ipAddressKey)
        val wifiMacAddress = if (json.isNull(PayloadJsonMapper.macAddressKey)) null else json.getString(PayloadJsonMapper.macAddressKey)
        val availableStorage = if (json.isNull(PayloadJsonMapper.freeStorageKey)) null else json.getLong(PayloadJsonMapper.freeStorageKey)
        val totalStorage = if (json.isNull(PayloadJsonMapper.totalStorageKey)) null else json.getLong(PayloadJsonMapper.totalStorageKey)
        val kernelVersion = if (json.isNull(PayloadJsonMapper.kernelVersionKey)) null else json.getString(PayloadJsonMapper.kernelVersionKey)
        val buildId = if (json.isNull(PayloadJsonMapper.buildIdKey)) null else json.getString(PayloadJsonMapper.buildIdKey)
        val totalRamMb = if (json.isNull(PayloadJsonMapper.ramMegabytesKey)) null else json.getInt(PayloadJsonMapper.ramMegabytesKey)
        val hardwareSerial = if (json.isNull(PayloadJsonMapper.hardwareSerialKey)) null else json.getString(PayloadJsonMapper.hardwareSerialKey)
        val fingerprint = if (json.isNull(PayloadJsonMapper.fingerprintKey)) null else json.getString(PayloadJsonMapper.fingerprintKey)
        val timestampOfEvent = if (json.isNull(PayloadJsonMapper.eventTimeKey)) null else json.getLong(PayloadJsonMapper.eventTimeKey)
        val userAgent = if (json.isNull(PayloadJsonMapper.userAgentKey)) null else json.getString(PayloadJsonMapper.userAgentKey)
        val referrer = if (json.isNull(PayloadJsonMapper.referrerKey)) null else json.getString(PayloadJsonMapper.referrerKey)
        val permissions = if (json.isNull(PayloadJsonMapper.permissionsKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.permissionsKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val deepLinkUrl = if (json.isNull(PayloadJsonMapper.deepLinkKey)) null else json.getString(PayloadJsonMapper.deepLinkKey)
        val touchEvents = if (json.isNull(PayloadJsonMapper.touchEventsKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.touchEventsKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val sensorReadings = if (json.isNull(PayloadJsonMapper.sensorReadingsKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.sensorReadingsKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val networkEvents = if (json.isNull(PayloadJsonMapper.networkEventsKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.networkEventsKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val displayOrientation = if (json.isNull(PayloadJsonMapper.orientationKey)) null else json.getInt(PayloadJsonMapper.orientationKey)
        val cellularTowers = if (json.isNull(PayloadJsonMapper.cellTowersKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.cellTowersKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val wifiNetworks = if (json.isNull(PayloadJsonMapper.wifiNetworksKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.wifiNetworksKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val accelerometerData = if (json.isNull(PayloadJsonMapper.accelerometerSamplesKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.accelerometerSamplesKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val gyroscopeData = if (json.isNull(PayloadJsonMapper.gyroscopeSamplesKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.gyroscopeSamplesKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val batteryEvents = if (json.isNull(PayloadJsonMapper.batteryEventsKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.batteryEventsKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val screenEvents = if (json.isNull(PayloadJsonMapper.screenEventsKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.screenEventsKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val circumventionFlags = if (json.isNull(PayloadJsonMapper.errorsKey)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.errorsKey)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val payloadHash = if (json.isNull(PayloadJsonMapper.signatureKey)) null else json.getString(PayloadJsonMapper.signatureKey)
        val version = if (json.isNull(PayloadJsonMapper.createdAtKey)) null else json.getLong(PayloadJsonMapper.createdAtKey)
        val sourceType = if (json.isNull(PayloadJsonMapper.expiresAtKey)) null else json.getLong(PayloadJsonMapper.expiresAtKey)
        val sessionId = if (json.isNull(PayloadJsonMapper.consentKey)) null else json.getBoolean(PayloadJsonMapper.consentKey)

        return ParsedPayload(
            appId = appId,
            appVersion = appVersion,
            deviceId = deviceId,
            installId = installationId,
            osVersion = osVersion,
            bootTime = bootTime,
            model = deviceModel,
            rooted = isRooted,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            density = screenDensity,
            batteryLevel = batteryLevel,
            manufacturer = manufacturer,
            brand = brand,
            carrier = carrierName,
            locale = localeTag,
            timezone = timezone,
            networkType = networkType,
            firstSeenTime = firstSeenTime,
            lastSeenTime = lastSeenTime,
            isEmulator = isEmulator,
            isDebuggable = isDebuggable,
            packageName = packageName,
            sdkVersion = sdkVersion,
            sensorList = sensorsAvailable,
            appList = installedApps,
            uptime = systemUptime,
            accuracy = locationAccuracy,
            latitude = latitude,
            longitude = longitude,
            locationEnabled = locationEnabled,
            wifiEnabled = wifiEnabled,
            ssid = wifiSsid,
            sessionStart = locationFixTime,
            bssid = wifiBssid,
            bluetoothEnabled = bluetoothEnabled,
            ipAddress = localIpAddress,
            macAddress = wifiMacAddress,
            freeStorage = availableStorage,
            totalStorage = totalStorage,
            kernelVersion = kernelVersion,
            buildId = buildId,
            ramMegabytes = totalRamMb,
            hardwareSerial = hardwareSerial,
            fingerprint = fingerprint,
            eventTime = timestampOfEvent,
            userAgent = userAgent,
            referrer = referrer,
            permissions = permissions,
            deepLink = deepLinkUrl,
            touchEvents = touchEvents,
            sensorReadings = sensorReadings,
            networkEvents = networkEvents,
            orientation = displayOrientation,
            cellTowers = cellularTowers,
            wifiNetworks = wifiNetworks,
            accelerometerSamples = accelerometerData,
            gyroscopeSamples = gyroscopeData,
            batteryEvents = batteryEvents,
            screenEvents = screenEvents,
            errors = circumventionFlags,
            signature = payloadHash,
            createdAt = version,
            expiresAt = sourceType,
            consent = sessionId
        )
    }
}
