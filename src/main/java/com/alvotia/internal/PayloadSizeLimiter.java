package com.alvotia.internal;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

/**
 * Fits a payload's JSON under a configured size limit in up to three passes, reporting which pass
 * was used and the untrimmed length.
 */
public final class PayloadSizeLimiter
{
    public final ConfigHolder2 config;
    public final ListLimiter mapper;
    public final PayloadSerializer serializer;
    public static final String sizeLimitKey;
    
    public PayloadSizeLimiter(final ConfigHolder2 config, final ListLimiter mapper, final PayloadSerializer serializer) {
        this.config = config;
        this.mapper = mapper;
        this.serializer = serializer;
    }
    
    public final CollectionKey encodeWithinLimit(final ParsedPayload parsedPayload) {
        // The limit comes from the current config under sizeLimitKey and defaults to 8000. Size is
        // the JSON string's length in UTF-16 characters, not encoded bytes, so non-ASCII text can
        // exceed 8000 bytes.
        final int optInt = ((JSONObject) this.config.current.get()).optInt(PayloadSizeLimiter.sizeLimitKey, 8000);
        final JSONObject json = PayloadJson.toJson(parsedPayload);
        final int length = json.toString().length();
        if (length <= optInt) {
            // Fits as is, so the untrimmed-length slot is null because nothing was cut.
            return new CollectionKey(json, DefaultLogger.INSTANCE, length, null);
        }
        final ListLimiter mapper = this.mapper;
        // Second pass: strings and lists go through the limiter, some lists against fixed name
        // lists. Numbers, flags and times are kept unchanged.
        final ParsedPayload parsedPayload2 = new ParsedPayload(mapper.limitString(parsedPayload.appId), ListLimiter.truncate(parsedPayload.appVersion), mapper.limitString(parsedPayload.deviceId), ListLimiter.truncate(parsedPayload.installId), mapper.limitString(parsedPayload.osVersion), parsedPayload.bootTime, mapper.limitString(parsedPayload.model), parsedPayload.rooted, parsedPayload.screenWidth, parsedPayload.screenHeight, parsedPayload.density, parsedPayload.batteryLevel, mapper.limitString(parsedPayload.manufacturer), mapper.limitString(parsedPayload.brand), mapper.limitString(parsedPayload.carrier), mapper.limitString(parsedPayload.locale), mapper.limitString(parsedPayload.timezone), ListLimiter.truncate(parsedPayload.networkType), parsedPayload.firstSeenTime, parsedPayload.lastSeenTime, parsedPayload.isEmulator, parsedPayload.isDebuggable, mapper.limitString(parsedPayload.packageName), mapper.limitString(parsedPayload.sdkVersion), mapper.limitList(parsedPayload.sensorList, ContextSource.sensorFields), mapper.limitList(parsedPayload.appList, ConstantLists.sensorNames), parsedPayload.uptime, parsedPayload.accuracy, parsedPayload.latitude, parsedPayload.longitude, parsedPayload.locationEnabled, parsedPayload.wifiEnabled, mapper.limitString(parsedPayload.ssid), parsedPayload.sessionStart, mapper.limitString(parsedPayload.bssid), parsedPayload.bluetoothEnabled, ListLimiter.truncate(parsedPayload.ipAddress), mapper.limitString(parsedPayload.macAddress), parsedPayload.freeStorage, parsedPayload.totalStorage, mapper.limitString(parsedPayload.kernelVersion), mapper.limitString(parsedPayload.buildId), parsedPayload.ramMegabytes, mapper.limitString(parsedPayload.hardwareSerial), mapper.limitString(parsedPayload.fingerprint), parsedPayload.eventTime, mapper.limitString(parsedPayload.userAgent), mapper.limitString(parsedPayload.referrer), mapper.limitList(parsedPayload.permissions, CollectionsKt.emptyList()), mapper.limitString(parsedPayload.deepLink), mapper.limitList(parsedPayload.touchEvents, ContextSource.touchFields), mapper.limitList(parsedPayload.sensorReadings, ConstantLists.eventNames), mapper.limitList(parsedPayload.networkEvents, ConstantLists.permissionNames), parsedPayload.orientation, mapper.limitList(parsedPayload.cellTowers, CollectionsKt.emptyList()), mapper.limitList(parsedPayload.wifiNetworks, CollectionsKt.emptyList()), mapper.limitList(parsedPayload.accelerometerSamples, CollectionsKt.emptyList()), mapper.limitList(parsedPayload.gyroscopeSamples, CollectionsKt.g1(PermissionLists.primaryNames, PermissionLists.secondaryNames)), mapper.limitList(parsedPayload.batteryEvents, PermissionLists.batteryNames), mapper.limitList(parsedPayload.screenEvents, ScreenFieldLists.screenNames), mapper.limitList(parsedPayload.errors, ConstantLists.singleNames), mapper.limitString(parsedPayload.signature), parsedPayload.createdAt, parsedPayload.expiresAt, parsedPayload.consent);
        final JSONObject json2 = PayloadJson.toJson(parsedPayload2);
        final int length2 = json2.toString().length();
        if (length2 <= optInt) {
            // Passing the untrimmed length as well lets the receiver see how much was cut, for
            // example 9500 shrunk to 7200.
            return new CollectionKey(json2, ProbeRunner.INSTANCE, length2, length);
        }
        // Last resort: keep only the identifying fields
        final ParsedPayload parsedPayload3 = new ParsedPayload(null, parsedPayload2.appVersion, null, parsedPayload2.installId,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                parsedPayload2.networkType, null, parsedPayload2.lastSeenTime,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                parsedPayload2.ipAddress, null, parsedPayload2.freeStorage,
                null, null, null, null, null, null, null,
                parsedPayload2.userAgent, parsedPayload2.referrer,
                null, null, null, null, null,
                parsedPayload2.orientation,
                null, null, null, null, null, null, null,
                parsedPayload2.signature, parsedPayload2.createdAt, parsedPayload2.expiresAt, null);
        final JSONObject json3 = PayloadJson.toJson(parsedPayload3);
        // This pass is returned even when it is still over the limit; its size is not checked
        // again.
        return new CollectionKey(json3, IdleState.INSTANCE, json3.toString().length(), length);
    }
    
    static {
        sizeLimitKey = (String)StringTable.payloadSizeLimitKey.getValue();
    }
}
