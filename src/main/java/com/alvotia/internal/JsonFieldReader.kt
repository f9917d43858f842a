package com.alvotia.internal

import org.json.JSONObject

internal object JsonFieldReader : (JSONObject) -> ParsedPayload {
    override fun invoke(json: JSONObject): ParsedPayload {
        val appId = if (json.isNull(PayloadJsonMapper.stringKeyA)) null else json.getString(PayloadJsonMapper.stringKeyA)
        val appVersion = if (json.isNull(PayloadJsonMapper.stringKeyB)) null else json.getString(PayloadJsonMapper.stringKeyB)
        val deviceId = if (json.isNull(PayloadJsonMapper.stringKeyC)) null else json.getString(PayloadJsonMapper.stringKeyC)
        val installationId = if (json.isNull(PayloadJsonMapper.stringKeyD)) null else json.getString(PayloadJsonMapper.stringKeyD)
        val osVersion = if (json.isNull(PayloadJsonMapper.stringKeyE)) null else json.getString(PayloadJsonMapper.stringKeyE)
        val bootTime = if (json.isNull(PayloadJsonMapper.longKeyA)) null else json.getLong(PayloadJsonMapper.longKeyA)
        val deviceModel = if (json.isNull(PayloadJsonMapper.stringKeyF)) null else json.getString(PayloadJsonMapper.stringKeyF)
        val isRooted = if (json.isNull(PayloadJsonMapper.booleanKeyA)) null else json.getBoolean(PayloadJsonMapper.booleanKeyA)
        val screenWidth = if (json.isNull(PayloadJsonMapper.integerKeyA)) null else json.getInt(PayloadJsonMapper.integerKeyA)
        val screenHeight = if (json.isNull(PayloadJsonMapper.integerKeyB)) null else json.getInt(PayloadJsonMapper.integerKeyB)
        val screenDensity = if (json.isNull(PayloadJsonMapper.doubleKeyA)) null else json.getDouble(PayloadJsonMapper.doubleKeyA)
        val batteryLevel = if (json.isNull(PayloadJsonMapper.integerKeyC)) null else json.getInt(PayloadJsonMapper.integerKeyC)
        val manufacturer = if (json.isNull(PayloadJsonMapper.stringKeyG)) null else json.getString(PayloadJsonMapper.stringKeyG)
        val brand = if (json.isNull(PayloadJsonMapper.stringKeyH)) null else json.getString(PayloadJsonMapper.stringKeyH)
        val carrierName = if (json.isNull(PayloadJsonMapper.stringKeyI)) null else json.getString(PayloadJsonMapper.stringKeyI)
        val localeTag = if (json.isNull(PayloadJsonMapper.stringKeyJ)) null else json.getString(PayloadJsonMapper.stringKeyJ)
        val timezone = if (json.isNull(PayloadJsonMapper.stringKeyK)) null else json.getString(PayloadJsonMapper.stringKeyK)
        val networkType = if (json.isNull(PayloadJsonMapper.stringKeyL)) null else json.getString(PayloadJsonMapper.stringKeyL)
        val firstSeenTime = if (json.isNull(PayloadJsonMapper.longKeyB)) null else json.getLong(PayloadJsonMapper.longKeyB)
        val lastSeenTime = if (json.isNull(PayloadJsonMapper.longKeyC)) null else json.getLong(PayloadJsonMapper.longKeyC)
        val isEmulator = if (json.isNull(PayloadJsonMapper.booleanKeyB)) null else json.getBoolean(PayloadJsonMapper.booleanKeyB)
        val isDebuggable = if (json.isNull(PayloadJsonMapper.booleanKeyC)) null else json.getBoolean(PayloadJsonMapper.booleanKeyC)
        val packageName = if (json.isNull(PayloadJsonMapper.stringKeyM)) null else json.getString(PayloadJsonMapper.stringKeyM)
        val sdkVersion = if (json.isNull(PayloadJsonMapper.stringKeyN)) null else json.getString(PayloadJsonMapper.stringKeyN)
        val sensorsAvailable = if (json.isNull(PayloadJsonMapper.listKeyA)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyA)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val installedApps = if (json.isNull(PayloadJsonMapper.listKeyB)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyB)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val systemUptime = if (json.isNull(PayloadJsonMapper.longKeyD)) null else json.getLong(PayloadJsonMapper.longKeyD)
        val locationAccuracy = if (json.isNull(PayloadJsonMapper.floatKeyA)) null else json.getDouble(PayloadJsonMapper.floatKeyA).toFloat()
        val latitude = if (json.isNull(PayloadJsonMapper.doubleKeyB)) null else json.getDouble(PayloadJsonMapper.doubleKeyB)
        val longitude = if (json.isNull(PayloadJsonMapper.doubleKeyC)) null else json.getDouble(PayloadJsonMapper.doubleKeyC)
        val locationEnabled = if (json.isNull(PayloadJsonMapper.booleanKeyD)) null else json.getBoolean(PayloadJsonMapper.booleanKeyD)
        val wifiEnabled = if (json.isNull(PayloadJsonMapper.booleanKeyE)) null else json.getBoolean(PayloadJsonMapper.booleanKeyE)
        val wifiSsid = if (json.isNull(PayloadJsonMapper.stringKeyO)) null else json.getString(PayloadJsonMapper.stringKeyO)
        val locationFixTime = if (json.isNull(PayloadJsonMapper.longKeyE)) null else json.getLong(PayloadJsonMapper.longKeyE)
        val wifiBssid = if (json.isNull(PayloadJsonMapper.stringKeyP)) null else json.getString(PayloadJsonMapper.stringKeyP)
        val bluetoothEnabled = if (json.isNull(PayloadJsonMapper.booleanKeyF)) null else json.getBoolean(PayloadJsonMapper.booleanKeyF)
        val localIpAddress = if (json.isNull(PayloadJsonMapper.stringKeyQ)) null else json.getString(PayloadJsonMapper.stringKeyQ)
        val wifiMacAddress = if (json.isNull(PayloadJsonMapper.stringKeyR)) null else json.getString(PayloadJsonMapper.stringKeyR)
        val availableStorage = if (json.isNull(PayloadJsonMapper.longKeyF)) null else json.getLong(PayloadJsonMapper.longKeyF)
        val totalStorage = if (json.isNull(PayloadJsonMapper.longKeyG)) null else json.getLong(PayloadJsonMapper.longKeyG)
        val kernelVersion = if (json.isNull(PayloadJsonMapper.stringKeyS)) null else json.getString(PayloadJsonMapper.stringKeyS)
        val buildId = if (json.isNull(PayloadJsonMapper.stringKeyT)) null else json.getString(PayloadJsonMapper.stringKeyT)
        val totalRamMb = if (json.isNull(PayloadJsonMapper.integerKeyD)) null else json.getInt(PayloadJsonMapper.integerKeyD)
        val hardwareSerial = if (json.isNull(PayloadJsonMapper.stringKeyU)) null else json.getString(PayloadJsonMapper.stringKeyU)
        val fingerprint = if (json.isNull(PayloadJsonMapper.stringKeyV)) null else json.getString(PayloadJsonMapper.stringKeyV)
        val timestampOfEvent = if (json.isNull(PayloadJsonMapper.longKeyH)) null else json.getLong(PayloadJsonMapper.longKeyH)
        val userAgent = if (json.isNull(PayloadJsonMapper.stringKeyW)) null else json.getString(PayloadJsonMapper.stringKeyW)
        val referrer = if (json.isNull(PayloadJsonMapper.stringKeyX)) null else json.getString(PayloadJsonMapper.stringKeyX)
        val permissions = if (json.isNull(PayloadJsonMapper.listKeyC)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyC)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val deepLinkUrl = if (json.isNull(PayloadJsonMapper.stringKeyY)) null else json.getString(PayloadJsonMapper.stringKeyY)
        val touchEvents = if (json.isNull(PayloadJsonMapper.listKeyD)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyD)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val sensorReadings = if (json.isNull(PayloadJsonMapper.listKeyE)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyE)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val networkEvents = if (json.isNull(PayloadJsonMapper.listKeyF)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyF)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val displayOrientation = if (json.isNull(PayloadJsonMapper.integerKeyE)) null else json.getInt(PayloadJsonMapper.integerKeyE)
        val cellularTowers = if (json.isNull(PayloadJsonMapper.listKeyG)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyG)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val wifiNetworks = if (json.isNull(PayloadJsonMapper.listKeyH)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyH)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val accelerometerData = if (json.isNull(PayloadJsonMapper.listKeyI)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyI)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val gyroscopeData = if (json.isNull(PayloadJsonMapper.listKeyJ)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyJ)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val batteryEvents = if (json.isNull(PayloadJsonMapper.listKeyK)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyK)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val screenEvents = if (json.isNull(PayloadJsonMapper.listKeyL)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyL)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val circumventionFlags = if (json.isNull(PayloadJsonMapper.listKeyM)) {
            null
        } else {
            java.util.ArrayList<String>().also { list ->
                val array = json.getJSONArray(PayloadJsonMapper.listKeyM)
                for (i in 0 until array.length()) list.add(array.getString(i))
            }
        }
        val payloadHash = if (json.isNull(PayloadJsonMapper.stringKeyZ)) null else json.getString(PayloadJsonMapper.stringKeyZ)
        val version = if (json.isNull(PayloadJsonMapper.longKeyI)) null else json.getLong(PayloadJsonMapper.longKeyI)
        val sourceType = if (json.isNull(PayloadJsonMapper.longKeyJ)) null else json.getLong(PayloadJsonMapper.longKeyJ)
        val sessionId = if (json.isNull(PayloadJsonMapper.booleanKeyG)) null else json.getBoolean(PayloadJsonMapper.booleanKeyG)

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
