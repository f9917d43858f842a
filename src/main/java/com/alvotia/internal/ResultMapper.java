/*
 * Flattens a FlushRequest into an EventPayload2. Most fields are copied from the nested parts of
 * the request's device info bundle, and each copy is guarded so that a missing part leaves the
 * target null. Target field names do not follow the source getters; for example, latitude is
 * stored in connectionType. Two list sections are filtered. Wifi scan entries are split into four
 * lists using name sets built from the ConstantLists settings, and the first sensor list is split
 * into two using sets from the ContextSource. An entry can land in more than one of these lists.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class ResultMapper implements Transformer {
    /**
     * Supplies the two sets used to filter the first sensor list. They are read again for every
     * element, so a change during mapping affects only later elements.
     */
    public final ContextSource context;
    /**
     * Provides the settings JSON and the built-in name lists that decide the four wifi scan
     * filters.
     */
    public final ConstantLists filter;

    public ResultMapper(ContextSource contextSource, ConstantLists constantLists) {
        this.context = contextSource;
        this.filter = constantLists;
    }

    @Override
    public final Object transform(Object object) {
        // Any input that is not a FlushRequest fails here with ClassCastException.
        return this.toResult((FlushRequest) object);
    }

    public final EventPayload2 toResult(FlushRequest flushRequest) {
        LocationSnapshot loc;
        ClientVersionInfo version;
        EventPayload2 e = new EventPayload2();
        // The bundle itself is not null-checked; only its parts are.
        ResponseBody3 response = flushRequest.getDeviceInfoBundle();
        // A fixed number is stored only when devicePair is present; otherwise the field is null.
        e.deviceBrand = response.devicePair != null ? 70600 : null;
        StringPair6 devicePair = response.devicePair;
        e.installationId = devicePair != null ? devicePair.getA() : null;
        e.sessionId = devicePair != null ? devicePair.getB() : null;
        QuadKey quadKey = response.quadKey;
        e.sdkVersionCode = quadKey != null ? quadKey.getThird() : null;
        e.appPackage = quadKey != null ? quadKey.getFourth() : null;
        e.appVersion = quadKey != null ? quadKey.getFirst() : null;
        e.appInForeground = quadKey != null ? quadKey.getSecond() : null;
        SessionInfo session = response.session;
        e.deviceBoard = session != null ? session.getTitle() : null;
        e.deviceFingerprint = session != null ? session.getTag() : null;
        e.bootloader = session != null ? session.getLabel() : null;
        e.appDebuggable = session != null ? session.getFirstLong() : null;
        // Session is read again for each field, and each read is null-guarded on its own.
        SessionInfo session1 = response.session;
        e.osVersion = session1 != null ? session1.getSecondLong() : null;
        SessionInfo session2 = response.session;
        e.deviceFeatures = session2 != null ? session2.getThirdLong() : null;
        BooleanPair flags = response.flags;
        // The booleans are boxed so that a missing flags part yields null rather than false.
        e.deviceModel = flags != null ? Boolean.valueOf(flags.backs) : null;
        BooleanPair flags1 = response.flags;
        e.kernelVersion = flags1 != null ? Boolean.valueOf(flags1.forths) : null;
        ErrorInfo details = response.details;
        e.screenDensity = details != null ? details.getName() : null;
        DeviceInfoRecord deviceInfoRecord = response.deviceInfo;
        e.screenResolution = deviceInfoRecord != null ? deviceInfoRecord.getVersion() : null;
        e.cpuAbi = deviceInfoRecord != null ? deviceInfoRecord.getAppId() : null;
        e.country = deviceInfoRecord != null ? deviceInfoRecord.getBrand() : null;
        e.networkOperator = deviceInfoRecord != null ? deviceInfoRecord.getSessionId() : null;
        e.chargingState = deviceInfoRecord != null ? deviceInfoRecord.getInstallId() : null;
        e.bootTime = deviceInfoRecord != null ? deviceInfoRecord.getPlatform() : null;
        e.updateTime = deviceInfoRecord != null ? deviceInfoRecord.getRegion() : null;
        e.mockLocation = deviceInfoRecord != null ? deviceInfoRecord.getSensorNames() : null;
        e.installerPackage = deviceInfoRecord != null ? deviceInfoRecord.getFingerprint() : null;
        ConfigSettings config = response.config;
        e.language = config != null ? config.collectWifi : null;
        ConfigSettings config2 = response.config;
        e.deviceManufacturer = config2 != null ? config2.maxQueueSize : null;
        ConfigSettings config3 = response.config;
        e.deviceHardware = config3 != null ? config3.timeoutSeconds : null;
        ConfigSettings config4 = response.config;
        e.gsfId = config4 != null ? config4.versionCode : null;
        ConfigSettings config5 = response.config;
        e.deviceProduct = config5 != null ? config5.samplingRate : null;
        FlagPair flagPair = response.flagPair;
        e.bluetoothState = flagPair != null ? flagPair.getHardwareRooted() : null;
        ConfigDetailsPair configPair = response.configPair;
        // Location fields need both configPair and its config. If either is missing the field is
        // null, so a configPair with no config leaves all seven location-derived fields null.
        e.connectionType = (configPair != null && (loc = configPair.getConfig()) != null) ? loc.getLatitude() : null;
        ConfigDetailsPair configPair2 = response.configPair;
        e.wifiState = (configPair2 != null && (loc = configPair2.getConfig()) != null) ? loc.getLongitude() : null;
        ConfigDetailsPair configPair3 = response.configPair;
        e.phoneType = (configPair3 != null && (loc = configPair3.getConfig()) != null) ? loc.getAccuracy() : null;
        ConfigDetailsPair configPair4 = response.configPair;
        e.appSetId = (configPair4 != null && (loc = configPair4.getConfig()) != null) ? loc.getProvider() : null;
        ConfigDetailsPair configPair5 = response.configPair;
        e.networkCountry = (configPair5 != null && (loc = configPair5.getConfig()) != null) ? loc.getTimestamp() : null;
        ConfigDetailsPair configPair6 = response.configPair;
        e.batteryLevel = (configPair6 != null && (loc = configPair6.getConfig()) != null) ? loc.isMockLocation() : null;
        ConfigDetailsPair configPair7 = response.configPair;
        e.installTime = (configPair7 != null && (loc = configPair7.getConfig()) != null) ? loc.isFromGps() : null;
        e.androidId = response.deviceId;
        ArrayList versions = response.versions;
        // Only the first element of versions is used. Through firstOrNull, an empty list gives
        // null just as a missing list does.
        e.uptime = (versions != null && (version = (ClientVersionInfo) kotlin.collections.CollectionsKt.firstOrNull(versions)) != null) ? version.getTimestamp() : null;
        ArrayList versions2 = response.versions;
        e.hookState = (versions2 != null && (version = (ClientVersionInfo) kotlin.collections.CollectionsKt.firstOrNull(versions2)) != null) ? version.getMajor() : null;
        ArrayList versions3 = response.versions;
        e.mediaDrmId = (versions3 != null && (version = (ClientVersionInfo) kotlin.collections.CollectionsKt.firstOrNull(versions3)) != null) ? version.getVersionName() : null;
        ArrayList versions4 = response.versions;
        e.rootState = (versions4 != null && (version = (ClientVersionInfo) kotlin.collections.CollectionsKt.firstOrNull(versions4)) != null) ? version.getBuildNumber() : null;
        e.collectionId = response.emulator;
        e.developerMode = response.countryCode;
        ListPairHolder listPair = response.sensorLists;
        e.tamperState = listPair != null ? listPair.getSecondList() : null;
        DeviceSnapshot snapshot = response.snapshot;
        e.signatureHash = snapshot != null ? snapshot.installedApps : null;
        DeviceSnapshot snapshot2 = response.snapshot;
        e.sourceDir = snapshot2 != null ? snapshot2.permissions : null;
        EventBatch2 eventBatch = response.batch;
        e.sensors = eventBatch != null ? eventBatch.events : null;
        e.cameras = response.services;
        EntryIndex entryIndex = response.entries;
        e.permissions = entryIndex != null ? entryIndex.getItems() : null;
        e.adbEnabled = response.tag;
        // The metrics payload must be non-null, because it is dereferenced directly here.
        e.advertisingId = flushRequest.getMetricsPayload().getSessionDurationMs();
        e.accessibilityServices = flushRequest.getSessionId();
        e.emulatorState = flushRequest.getRequestCounter();
        DeviceSnapshot snapshot3 = response.snapshot;
        ArrayList x = snapshot3 != null ? snapshot3.wifiScans : null;
        // Filtering runs only when wifiScans exists. Otherwise the four filtered fields are not
        // assigned by this method.
        if (x != null) {
            ArrayList eventList = new ArrayList();
            for (Object string : x) {
                // The set is rebuilt for every entry. It starts from getStringList with firstKey,
                // passing permissionNames as the fallback argument. When secondKey is absent from
                // the settings JSON, optBoolean returns true, so permissionNames is also added.
                Set set = kotlin.collections.CollectionsKt.toMutableSet(this.filter.settings.getStringList(ConstantLists.firstKey, ConstantLists.permissionNames));
                if (((JSONObject) this.filter.settings.value.get()).optBoolean(ConstantLists.secondKey, true)) {
                    set.addAll(ConstantLists.permissionNames);
                }
                // Each entry must be a String for this cast. Matching entries keep the source
                // order, and duplicates are kept.
                if (set.contains((String) string)) {
                    eventList.add(string);
                }
            }
            e.proxyActive = eventList;
            ArrayList permissionList = new ArrayList();
            for (Object string : x) {
                Set set2 = kotlin.collections.CollectionsKt.toMutableSet(this.filter.settings.getStringList(ConstantLists.thirdKey, ConstantLists.eventNames));
                // Unlike the first filter, the built-in eventNames are added only when fourthKey
                // is explicitly true, because optBoolean defaults to false here.
                if (((JSONObject) this.filter.settings.value.get()).optBoolean(ConstantLists.fourthKey, false)) {
                    set2.addAll(ConstantLists.eventNames);
                }
                if (set2.contains((String) string)) {
                    permissionList.add(string);
                }
            }
            e.vpnActive = permissionList;
            // An entry that matches several sets is added to each of the matching lists.
            ArrayList processList = new ArrayList();
            for (Object string : x) {
                Set set3 = kotlin.collections.CollectionsKt.toMutableSet(this.filter.settings.getStringList(ConstantLists.fifthKey, ConstantLists.sensorNames));
                // sensorNames is added only when sixthKey is true; the list read with fifthKey is
                // always used.
                if (((JSONObject) this.filter.settings.value.get()).optBoolean(ConstantLists.sixthKey, false)) {
                    set3.addAll(ConstantLists.sensorNames);
                }
                if (set3.contains((String) string)) {
                    processList.add(string);
                }
            }
            e.simCountry = processList;
            ArrayList activityList = new ArrayList();
            for (Object string : x) {
                Set set4 = kotlin.collections.CollectionsKt.toMutableSet(this.filter.settings.getStringList(ConstantLists.ninthKey, ConstantLists.singleNames));
                // singleNames is added only when tenthKey is true; the list read with ninthKey is
                // always used.
                if (((JSONObject) this.filter.settings.value.get()).optBoolean(ConstantLists.tenthKey, false)) {
                    set4.addAll(ConstantLists.singleNames);
                }
                if (set4.contains((String) string)) {
                    activityList.add(string);
                }
            }
            e.freeStorage = activityList;
        }
        ListPairHolder listPair2 = response.sensorLists;
        ArrayList x2 = listPair2 != null ? listPair2.getFirstList() : null;
        // Only the first list of sensorLists is filtered. The second list was copied unfiltered to
        // tamperState above.
        if (x2 != null) {
            ArrayList installSourceList = new ArrayList();
            for (Object string : x2) {
                // readFirstSet is called once per element, not once per list.
                if (this.context.readFirstSet().contains((String) string)) {
                    installSourceList.add(string);
                }
            }
            e.simOperator = installSourceList;
            ArrayList installedAppList = new ArrayList();
            for (Object string : x2) {
                // The same elements are checked again, this time against the second set. An
                // element in both sets appears in both simOperator and inputMethods.
                if (this.context.readSecondSet().contains((String) string)) {
                    installedAppList.add(string);
                }
            }
            e.inputMethods = installedAppList;
        }
        return e;
    }
}
