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
        final int optInt = ((JSONObject) this.config.value.get()).optInt(PayloadSizeLimiter.sizeLimitKey, 8000);
        final JSONObject json = PayloadJsonMapper.toJson(parsedPayload);
        final int length = json.toString().length();
        if (length <= optInt) {
            // Fits as is, so the untrimmed-length slot is null because nothing was cut.
            return new CollectionKey(json, DefaultLogger.instance, length, null);
        }
        final ListLimiter mapper = this.mapper;
        // Second pass: strings and lists go through the limiter, some lists against fixed name
        // lists. Numbers, flags and times are kept unchanged.
        final ParsedPayload parsedPayload2 = new ParsedPayload(mapper.limitString(parsedPayload.getAppId()), ListLimiter.sanitizeString(parsedPayload.getAppVersion()), mapper.limitString(parsedPayload.getDeviceId()), ListLimiter.sanitizeString(parsedPayload.getInstallId()), mapper.limitString(parsedPayload.getOsVersion()), parsedPayload.getBootTime(), mapper.limitString(parsedPayload.getModel()), parsedPayload.getRooted(), parsedPayload.getScreenWidth(), parsedPayload.getScreenHeight(), parsedPayload.getDensity(), parsedPayload.getBatteryLevel(), mapper.limitString(parsedPayload.getManufacturer()), mapper.limitString(parsedPayload.getBrand()), mapper.limitString(parsedPayload.getCarrier()), mapper.limitString(parsedPayload.getLocale()), mapper.limitString(parsedPayload.getTimezone()), ListLimiter.sanitizeString(parsedPayload.getNetworkType()), parsedPayload.getFirstSeenTime(), parsedPayload.getLastSeenTime(), parsedPayload.isEmulator(), parsedPayload.isDebuggable(), mapper.limitString(parsedPayload.getPackageName()), mapper.limitString(parsedPayload.getSdkVersion()), mapper.limitList(parsedPayload.getSensorList(), ContextSource.DEFAULTS_A), mapper.limitList(parsedPayload.getAppList(), ConstantLists.sensorNames), parsedPayload.getUptime(), parsedPayload.getAccuracy(), parsedPayload.getLatitude(), parsedPayload.getLongitude(), parsedPayload.getLocationEnabled(), parsedPayload.getWifiEnabled(), mapper.limitString(parsedPayload.getSsid()), parsedPayload.getSessionStart(), mapper.limitString(parsedPayload.getBssid()), parsedPayload.getBluetoothEnabled(), ListLimiter.sanitizeString(parsedPayload.getIpAddress()), mapper.limitString(parsedPayload.getMacAddress()), parsedPayload.getFreeStorage(), parsedPayload.getTotalStorage(), mapper.limitString(parsedPayload.getKernelVersion()), mapper.limitString(parsedPayload.getBuildId()), parsedPayload.getRamMegabytes(), mapper.limitString(parsedPayload.getHardwareSerial()), mapper.limitString(parsedPayload.getFingerprint()), parsedPayload.getEventTime(), mapper.limitString(parsedPayload.getUserAgent()), mapper.limitString(parsedPayload.getReferrer()), mapper.limitList(parsedPayload.getPermissions(), CollectionsKt.emptyList()), mapper.limitString(parsedPayload.getDeepLink()), mapper.limitList(parsedPayload.getTouchEvents(), ContextSource.DEFAULTS_B), mapper.limitList(parsedPayload.getSensorReadings(), ConstantLists.eventNames), mapper.limitList(parsedPayload.getNetworkEvents(), ConstantLists.permissionNames), parsedPayload.getOrientation(), mapper.limitList(parsedPayload.getCellTowers(), CollectionsKt.emptyList()), mapper.limitList(parsedPayload.getWifiNetworks(), CollectionsKt.emptyList()), mapper.limitList(parsedPayload.getAccelerometerSamples(), CollectionsKt.emptyList()), mapper.limitList(parsedPayload.getGyroscopeSamples(), CollectionsKt.plus((java.util.Collection) PermissionLists.LIST_1, PermissionLists.LIST_2)), mapper.limitList(parsedPayload.getBatteryEvents(), PermissionLists.LIST_4), mapper.limitList(parsedPayload.getScreenEvents(), PermissionLists.LIST_5), mapper.limitList(parsedPayload.getErrors(), ConstantLists.singleNames), mapper.limitString(parsedPayload.getSignature()), parsedPayload.getCreatedAt(), parsedPayload.getExpiresAt(), parsedPayload.getConsent());
        final JSONObject json2 = PayloadJsonMapper.toJson(parsedPayload2);
        final int length2 = json2.toString().length();
        if (length2 <= optInt) {
            // Passing the untrimmed length as well lets the receiver see how much was cut, for
            // example 9500 shrunk to 7200.
            return new CollectionKey(json2, ProbeRunner.INSTANCE, length2, length);
        }
        // Last resort: keep only the identifying fields
        final ParsedPayload parsedPayload3 = new ParsedPayload(null, parsedPayload2.getAppVersion(), null, parsedPayload2.getInstallId(),
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                parsedPayload2.getNetworkType(), null, parsedPayload2.getLastSeenTime(),
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                parsedPayload2.getIpAddress(), null, parsedPayload2.getFreeStorage(),
                null, null, null, null, null, null, null,
                parsedPayload2.getUserAgent(), parsedPayload2.getReferrer(),
                null, null, null, null, null,
                parsedPayload2.getOrientation(),
                null, null, null, null, null, null, null,
                parsedPayload2.getSignature(), parsedPayload2.getCreatedAt(), parsedPayload2.getExpiresAt(), null);
        final JSONObject json3 = PayloadJsonMapper.toJson(parsedPayload3);
        // This pass is returned even when it is still over the limit; its size is not checked
        // again.
        return new CollectionKey(json3, IdleState.INSTANCE, json3.toString().length(), length);
    }
    
    static {
        sizeLimitKey = (String)StringTable.payloadSizeLimitKey.getValue();
    }
}
