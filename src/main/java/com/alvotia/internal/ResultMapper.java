package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class ResultMapper implements Transformer {
    public final ContextSource context;
    public final ConstantLists filter;

    public ResultMapper(ContextSource contextSource, ConstantLists constantLists) {
        this.context = contextSource;
        this.filter = constantLists;
    }

    @Override
    public final Object transform(Object object) {
        return this.toResult((FlushRequest) object);
    }

    public final EventPayload2 toResult(FlushRequest flushRequest) {
        LocationSnapshot loc;
        ClientVersionInfo version;
        EventPayload2 e = new EventPayload2();
        ResponseBody3 response = flushRequest.response;
        e.screenDensity = response.devicePair != null ? 70600 : null;
        StringPair6 devicePair = response.devicePair;
        e.deviceModel = devicePair != null ? devicePair.first : null;
        e.hostName = devicePair != null ? devicePair.second : null;
        QuadKey quadKey = response.quadKey;
        e.locale = quadKey != null ? quadKey.getThird() : null;
        e.manufacturer = quadKey != null ? quadKey.getFourth() : null;
        e.sessionId = quadKey != null ? quadKey.getFirst() : null;
        e.ipAddress = quadKey != null ? quadKey.getSecond() : null;
        SessionInfo session = response.session;
        e.appName = session != null ? session.getTitle() : null;
        e.appVersion = session != null ? session.getTag() : null;
        e.deviceFingerprint = session != null ? session.getLabel() : null;
        e.carrierName = session != null ? session.getFirstLong() : null;
        SessionInfo session1 = response.session;
        e.diskFreeBytes = session1 != null ? session1.getSecondLong() : null;
        SessionInfo session2 = response.session;
        e.freeStorage = session2 != null ? session2.getThirdLong() : null;
        BooleanPair flags = response.flags;
        e.isCharging = flags != null ? Boolean.valueOf(flags.first) : null;
        BooleanPair flags1 = response.flags;
        e.isTablet = flags1 != null ? Boolean.valueOf(flags1.second) : null;
        ErrorDetails details = response.details;
        e.timezone = details != null ? details.name : null;
        DeviceInfoRecord deviceInfoRecord = response.deviceInfo;
        e.networkType = deviceInfoRecord != null ? deviceInfoRecord.getVersion() : null;
        e.kernelVersion = deviceInfoRecord != null ? deviceInfoRecord.getAppId() : null;
        e.serial = deviceInfoRecord != null ? deviceInfoRecord.getBrand() : null;
        e.product = deviceInfoRecord != null ? deviceInfoRecord.getSessionId() : null;
        e.brand = deviceInfoRecord != null ? deviceInfoRecord.getInstallId() : null;
        e.packageName = deviceInfoRecord != null ? deviceInfoRecord.getPlatform() : null;
        e.hardware = deviceInfoRecord != null ? deviceInfoRecord.getRegion() : null;
        e.wifiNetworks = deviceInfoRecord != null ? deviceInfoRecord.getSensorNames() : null;
        e.sdkVersion = deviceInfoRecord != null ? deviceInfoRecord.getFingerprint() : null;
        ConfigSettings config = response.config;
        e.isEncrypted = config != null ? config.collectWifi : null;
        ConfigSettings config2 = response.config;
        e.screenWidth = config2 != null ? config2.maxQueueSize : null;
        ConfigSettings config3 = response.config;
        e.refreshRate = config3 != null ? config3.timeoutSeconds : null;
        ConfigSettings config4 = response.config;
        e.batteryLevel = config4 != null ? config4.versionCode : null;
        ConfigSettings config5 = response.config;
        e.latitude = config5 != null ? config5.samplingRate : null;
        FlagPair flagPair = response.flagPair;
        e.isRooted = flagPair != null ? flagPair.fallback : null;
        ConfigDetailsPair configPair = response.configPair;
        e.longitude = (configPair != null && (loc = configPair.getConfig()) != null) ? loc.getLatitude() : null;
        ConfigDetailsPair configPair2 = response.configPair;
        e.accuracyMeters = (configPair2 != null && (loc = configPair2.getConfig()) != null) ? loc.getLongitude() : null;
        ConfigDetailsPair configPair3 = response.configPair;
        e.brightness = (configPair3 != null && (loc = configPair3.getConfig()) != null) ? loc.getAccuracy() : null;
        ConfigDetailsPair configPair4 = response.configPair;
        e.buildId = (configPair4 != null && (loc = configPair4.getConfig()) != null) ? loc.getProvider() : null;
        ConfigDetailsPair configPair5 = response.configPair;
        e.elapsedMillis = (configPair5 != null && (loc = configPair5.getConfig()) != null) ? loc.getTimestamp() : null;
        ConfigDetailsPair configPair6 = response.configPair;
        e.hasGps = (configPair6 != null && (loc = configPair6.getConfig()) != null) ? loc.isMockLocation() : null;
        ConfigDetailsPair configPair7 = response.configPair;
        e.isDebuggable = (configPair7 != null && (loc = configPair7.getConfig()) != null) ? loc.isFromGps() : null;
        e.deviceId = response.deviceId;
        ArrayList versions = response.versions;
        e.timestamp = (versions != null && (version = (ClientVersionInfo) kotlin.collections.CollectionsKt.firstOrNull(versions)) != null) ? version.getTimestamp() : null;
        ArrayList versions2 = response.versions;
        e.screenHeight = (versions2 != null && (version = (ClientVersionInfo) kotlin.collections.CollectionsKt.firstOrNull(versions2)) != null) ? version.getMajor() : null;
        ArrayList versions3 = response.versions;
        e.osVersion = (versions3 != null && (version = (ClientVersionInfo) kotlin.collections.CollectionsKt.firstOrNull(versions3)) != null) ? version.getVersionName() : null;
        ArrayList versions4 = response.versions;
        e.ipv6Address = (versions4 != null && (version = (ClientVersionInfo) kotlin.collections.CollectionsKt.firstOrNull(versions4)) != null) ? version.getBuildNumber() : null;
        e.isEmulator = response.emulator;
        e.countryCode = response.countryCode;
        ListPairHolder listPair = response.sensorLists;
        e.sensorReadings = listPair != null ? listPair.getSecondList() : null;
        DeviceSnapshot snapshot = response.snapshot;
        e.cellTowers = snapshot != null ? snapshot.installedApps : null;
        DeviceSnapshot snapshot2 = response.snapshot;
        e.sensorNames = snapshot2 != null ? snapshot2.permissions : null;
        EventBatch2 eventBatch = response.batch;
        e.bluetoothDevices = eventBatch != null ? eventBatch.events : null;
        e.services = response.services;
        EntryIndex entryIndex = response.entries;
        e.accounts = entryIndex != null ? entryIndex.getItems() : null;
        e.tag = response.tag;
        e.uptimeMillis = flushRequest.timing.uptime;
        e.wifiSsid = flushRequest.wifiSsid;
        e.memoryBytes = flushRequest.memoryBytes;
        DeviceSnapshot snapshot3 = response.snapshot;
        ArrayList x = snapshot3 != null ? snapshot3.wifiScans : null;
        if (x != null) {
            ArrayList eventList = new ArrayList();
            for (Object string : x) {
                Set set = kotlin.collections.CollectionsKt.toMutableSet(this.filter.settings.getStringList(ConstantLists.firstKey, ConstantLists.permissionNames));
                if (((JSONObject) this.filter.settings.value.get()).optBoolean(ConstantLists.secondKey, true)) {
                    set.addAll(ConstantLists.permissionNames);
                }
                if (set.contains((String) string)) {
                    eventList.add(string);
                }
            }
            e.events = eventList;
            ArrayList permissionList = new ArrayList();
            for (Object string : x) {
                Set set2 = kotlin.collections.CollectionsKt.toMutableSet(this.filter.settings.getStringList(ConstantLists.thirdKey, ConstantLists.eventNames));
                if (((JSONObject) this.filter.settings.value.get()).optBoolean(ConstantLists.fourthKey, false)) {
                    set2.addAll(ConstantLists.eventNames);
                }
                if (set2.contains((String) string)) {
                    permissionList.add(string);
                }
            }
            e.permissions = permissionList;
            ArrayList processList = new ArrayList();
            for (Object string : x) {
                Set set3 = kotlin.collections.CollectionsKt.toMutableSet(this.filter.settings.getStringList(ConstantLists.fifthKey, ConstantLists.sensorNames));
                if (((JSONObject) this.filter.settings.value.get()).optBoolean(ConstantLists.sixthKey, false)) {
                    set3.addAll(ConstantLists.sensorNames);
                }
                if (set3.contains((String) string)) {
                    processList.add(string);
                }
            }
            e.runningProcesses = processList;
            ArrayList activityList = new ArrayList();
            for (Object string : x) {
                Set set4 = kotlin.collections.CollectionsKt.toMutableSet(this.filter.settings.getStringList(ConstantLists.ninthKey, ConstantLists.singleNames));
                if (((JSONObject) this.filter.settings.value.get()).optBoolean(ConstantLists.tenthKey, false)) {
                    set4.addAll(ConstantLists.singleNames);
                }
                if (set4.contains((String) string)) {
                    activityList.add(string);
                }
            }
            e.activities = activityList;
        }
        ListPairHolder listPair2 = response.sensorLists;
        ArrayList x2 = listPair2 != null ? listPair2.getFirstList() : null;
        if (x2 != null) {
            ArrayList installSourceList = new ArrayList();
            for (Object string : x2) {
                if (this.context.getInstallSources().contains((String) string)) {
                    installSourceList.add(string);
                }
            }
            e.installSources = installSourceList;
            ArrayList installedAppList = new ArrayList();
            for (Object string : x2) {
                if (this.context.getInstalledApps().contains((String) string)) {
                    installedAppList.add(string);
                }
            }
            e.installedApps = installedAppList;
        }
        return e;
    }
}
