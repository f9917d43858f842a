package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;

public abstract class EventJson2 {
    public static final String TIMESTAMP = CryptoUtil.openDecoded(new byte[]{});
    public static final String SESSION_ID = CryptoUtil.openDecoded(new byte[]{});
    public static final String VERSION_CODE = CryptoUtil.openDecoded(new byte[]{});
    public static final String APP_ID = CryptoUtil.openDecoded(new byte[]{});
    public static final String LOCALE = CryptoUtil.openDecoded(new byte[]{});
    public static final String ENABLED = CryptoUtil.openDecoded(new byte[]{});
    public static final String TRUSTED = CryptoUtil.openDecoded(new byte[]{});
    public static final String NETWORK_TYPE = CryptoUtil.openDecoded(new byte[]{});
    public static final String CARRIER = CryptoUtil.openDecoded(new byte[]{});
    public static final String MANUFACTURER = CryptoUtil.openDecoded(new byte[]{});
    public static final String MODEL = CryptoUtil.openDecoded(new byte[]{});
    public static final String OS_VERSION = CryptoUtil.openDecoded(new byte[]{});
    public static final String BRAND = CryptoUtil.openDecoded(new byte[]{});
    public static final String SCREEN_SIZE = CryptoUtil.openDecoded(new byte[]{});
    public static final String TIMEZONE = CryptoUtil.openDecoded(new byte[]{});
    public static final String INSTALL_TIME = CryptoUtil.openDecoded(new byte[]{});
    public static final String ACCOUNT_ID = CryptoUtil.openDecoded(new byte[]{});
    public static final String EVENT_TIME = CryptoUtil.openDecoded(new byte[]{});
    public static final String EVENT_NAME = CryptoUtil.openDecoded(new byte[]{});
    public static final String EXTRAS = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(EventPayload eventPayload) {
        try {
            JSONObject json = new JSONObject();
            json.put(TIMESTAMP, eventPayload.timestamp);
            json.put(SESSION_ID, eventPayload.sessionId);
            json.put(VERSION_CODE, eventPayload.versionCode);
            json.put(APP_ID, eventPayload.appId);
            json.put(LOCALE, eventPayload.locale);
            json.put(ENABLED, eventPayload.enabled);
            json.put(TRUSTED, eventPayload.trusted);
            String str;
            String str2;
            String carrier;
            String model;
            Long l;
            if ((str = eventPayload.networkType) != null)
                json.put(NETWORK_TYPE, str);
            if ((str2 = eventPayload.carrier) != null)
                json.put(CARRIER, str2);
            if ((carrier = eventPayload.manufacturer) != null)
                json.put(MANUFACTURER, carrier);
            if ((model = eventPayload.model) != null)
                json.put(MODEL, model);
            String str3;
            if ((str3 = eventPayload.osVersion) != null)
                json.put(OS_VERSION, str3);
            String str4;
            if ((str4 = eventPayload.brand) != null)
                json.put(BRAND, str4);
            String str5;
            if ((str5 = eventPayload.screenSize) != null)
                json.put(SCREEN_SIZE, str5);
            String str6;
            if ((str6 = eventPayload.timezone) != null)
                json.put(TIMEZONE, str6);
            if ((l = eventPayload.installTime) != null)
                json.put(INSTALL_TIME, l.longValue());
            String str7;
            if ((str7 = eventPayload.accountId) != null)
                json.put(ACCOUNT_ID, str7);
            json.put(EVENT_TIME, eventPayload.eventTime);
            json.put(EVENT_NAME, eventPayload.eventName);
            TimingRecord2 extras;
            if ((extras = eventPayload.extras) != null) {
                JSONObject jsonExtras = new JSONObject();
                jsonExtras.put(EventExtrasJson.START_TIME, extras.startTime);
                jsonExtras.put(EventExtrasJson.END_TIME, extras.endTime);
                jsonExtras.put(EventExtrasJson.ATTEMPTS, extras.attempts);
                jsonExtras.put(EventExtrasJson.STATUS_CODE, extras.statusCode);
                jsonExtras.put(EventExtrasJson.DURATION_MS, extras.durationMs);
                String str8;
                if ((str8 = extras.url) != null)
                    jsonExtras.put(EventExtrasJson.URL, str8);
                String str9;
                if ((str9 = extras.method) != null)
                    jsonExtras.put(EventExtrasJson.METHOD, str9);
                Boolean bool2;
                if ((bool2 = extras.success) != null)
                    jsonExtras.put(EventExtrasJson.SUCCESS, bool2.booleanValue());
                SessionRecord5 extra;
                if ((extra = extras.extra) != null) {
                    JSONObject jsonSessionExtra = new JSONObject();
                    Long long2;
                    if ((long2 = extra.getStartedAt()) != null)
                        jsonSessionExtra.put(SessionRecordJson.STARTED_AT, long2.longValue());
                    if ((long2 = extra.getEndedAt()) != null)
                        jsonSessionExtra.put(SessionRecordJson.ENDED_AT, long2.longValue());
                    String str10;
                    if ((str10 = extra.getDeviceId()) != null)
                        jsonSessionExtra.put(SessionRecordJson.DEVICE_ID, str10);
                    String str11;
                    if ((str11 = extra.getAppVersion()) != null)
                        jsonSessionExtra.put(SessionRecordJson.APP_VERSION, str11);
                    String str12;
                    if ((str12 = extra.getOsVersion()) != null)
                        jsonSessionExtra.put(SessionRecordJson.OS_VERSION, str12);
                    String str13;
                    if ((str13 = extra.getLocale()) != null)
                        jsonSessionExtra.put(SessionRecordJson.LOCALE, str13);
                    String str14;
                    if ((str14 = extra.getPlatform()) != null)
                        jsonSessionExtra.put(SessionRecordJson.PLATFORM, str14);
                    if ((long2 = extra.getDurationMs()) != null)
                        jsonSessionExtra.put(SessionRecordJson.DURATION_MS, long2.longValue());
                    if ((long2 = extra.getSequence()) != null)
                        jsonSessionExtra.put(SessionRecordJson.SEQUENCE, long2.longValue());
                    if ((long2 = extra.getRetryCount()) != null)
                        jsonSessionExtra.put(SessionRecordJson.RETRY_COUNT, long2.longValue());
                    List<SignalData> list;
                    if ((list = extra.getEvents()) != null) {
                        JSONArray jsonEvents = new JSONArray();
                        for (SignalData candidate : list) {
                            JSONObject jsonEvent = new JSONObject();
                            String str15;
                            if ((str15 = candidate.getSessionID()) != null)
                                jsonEvent.put(CandidateJson.SESSION_ID, str15);
                            Integer number;
                            if ((number = candidate.getSignalID()) != null)
                                jsonEvent.put(CandidateJson.COUNT, number.intValue());
                            Boolean bool3;
                            if ((bool3 = candidate.isProd()) != null)
                                jsonEvent.put(CandidateJson.ENABLED, bool3.booleanValue());
                            Long long3;
                            if ((long3 = candidate.getTs()) != null)
                                jsonEvent.put(CandidateJson.TIMESTAMP, long3.longValue());
                            String str16;
                            if ((str16 = candidate.getAppVersion()) != null)
                                jsonEvent.put(CandidateJson.NAME, str16);
                            if ((str16 = candidate.getUser()) != null)
                                jsonEvent.put(CandidateJson.VALUE, str16);
                            NamedType location;
                            if ((location = candidate.getSettings()) != null)
                                jsonEvent.put(CandidateJson.LOCATION, location.getName());
                            List<NamedFlag> flags;
                            if ((flags = candidate.getAudios()) != null) {
                                JSONArray jsonFlags = new JSONArray();
                                for (NamedFlag namedFlag : flags) {
                                    JSONObject jsonFlag = new JSONObject();
                                    String str17;
                                    if ((str17 = namedFlag.getName()) != null)
                                        jsonFlag.put(NamedFlagJson.NAME, str17);
                                    Boolean bool4;
                                    if ((bool4 = namedFlag.getEnabled()) != null)
                                        jsonFlag.put(NamedFlagJson.ENABLED, bool4.booleanValue());
                                    jsonFlags.put(jsonFlag);
                                }
                                jsonEvent.put(CandidateJson.ITEMS, jsonFlags);
                            }
                            NamedBase config;
                            if ((config = candidate.getPhotos()) != null)
                                jsonEvent.put(CandidateJson.CONFIG, config.name);
                            jsonEvents.put(jsonEvent);
                        }
                        jsonSessionExtra.put(SessionRecordJson.EVENTS, jsonEvents);
                    }
                    if ((long2 = extra.getLastEventAt()) != null)
                        jsonSessionExtra.put(SessionRecordJson.LAST_EVENT_AT, long2.longValue());
                    if ((long2 = extra.getBytesSent()) != null)
                        jsonSessionExtra.put(SessionRecordJson.BYTES_SENT, long2.longValue());
                    if ((long2 = extra.getErrorCode()) != null)
                        jsonSessionExtra.put(SessionRecordJson.ERROR_CODE, long2.longValue());
                    jsonExtras.put(EventExtrasJson.EXTRA, jsonSessionExtra);
                }
                StoredEntry attributes;
                if ((attributes = extras.attributes) != null) {
                    JSONObject jsonEntry = new JSONObject();
                    Long rowId;
                    if ((rowId = attributes.getId()) != null)
                        jsonEntry.put(StoredEntryJson.ROW_ID, rowId.longValue());
                    String str18;
                    if ((str18 = attributes.getTimestamp()) != null)
                        jsonEntry.put(StoredEntryJson.NAME, str18);
                    Long long4;
                    if ((long4 = attributes.getSenderId()) != null)
                        jsonEntry.put(StoredEntryJson.CREATED_AT, long4.longValue());
                    if (attributes.getPayload() != null) {
                        JSONArray jsonItems = new JSONArray();
                        ArrayList items = attributes.getPayload();
                        int size = items.size();
                        for (int i = 0; i < size; i++)
                            jsonItems.put((String) items.get(i));
                        jsonEntry.put(StoredEntryJson.ITEMS, jsonItems);
                    }
                    if ((long4 = attributes.getType()) != null)
                        jsonEntry.put(StoredEntryJson.UPDATED_AT, long4.longValue());
                    ExtendedSettings settings;
                    if ((settings = attributes.getChannel()) != null)
                        jsonEntry.put(StoredEntryJson.METADATA, OptionalJsonWriter.toJson(settings));
                    jsonExtras.put(EventExtrasJson.ATTRIBUTES, jsonEntry);
                }
                json.put(EXTRAS, jsonExtras);
            }
            return json;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static EventPayload fromJson(JSONObject json) throws JSONException {
        if (json.isNull(TIMESTAMP)) {
            throw new IllegalArgumentException("Non-nullable field missing in JSON.");
        }
        long timestamp = json.getLong(TIMESTAMP);
        if (json.isNull(SESSION_ID)) {
            throw new IllegalArgumentException("Non-nullable field missing in JSON.");
        }
        String sessionId = json.getString(SESSION_ID);
        if (json.isNull(VERSION_CODE)) {
            throw new IllegalArgumentException("Non-nullable field missing in JSON.");
        }
        int versionCode = json.getInt(VERSION_CODE);
        if (json.isNull(APP_ID)) {
            throw new IllegalArgumentException("Non-nullable field missing in JSON.");
        }
        String appId = json.getString(APP_ID);
        if (json.isNull(LOCALE)) {
            throw new IllegalArgumentException("Non-nullable field missing in JSON.");
        }
        String deviceId = json.getString(LOCALE);
        if (json.isNull(ENABLED)) {
            throw new IllegalArgumentException("Non-nullable field missing in JSON.");
        }
        boolean enabled = json.getBoolean(ENABLED);
        if (json.isNull(TRUSTED)) {
            throw new IllegalArgumentException("Non-nullable field missing in JSON.");
        }
        boolean trusted = json.getBoolean(TRUSTED);
        String networkType = json.isNull(NETWORK_TYPE) ? null : json.getString(NETWORK_TYPE);
        String carrier = json.isNull(CARRIER) ? null : json.getString(CARRIER);
        String manufacturer = json.isNull(MANUFACTURER) ? null : json.getString(MANUFACTURER);
        String model = json.isNull(MODEL) ? null : json.getString(MODEL);
        String osVersion = json.isNull(OS_VERSION) ? null : json.getString(OS_VERSION);
        String brand = json.isNull(BRAND) ? null : json.getString(BRAND);
        String screenSize = json.isNull(SCREEN_SIZE) ? null : json.getString(SCREEN_SIZE);
        String timezone = json.isNull(TIMEZONE) ? null : json.getString(TIMEZONE);
        Long installTime = json.isNull(INSTALL_TIME) ? null : Long.valueOf(json.getLong(INSTALL_TIME));
        String accountId = json.isNull(ACCOUNT_ID) ? null : json.getString(ACCOUNT_ID);
        if (json.isNull(EVENT_TIME)) {
            throw new IllegalArgumentException("Non-nullable field missing in JSON.");
        }
        long eventTime = json.getLong(EVENT_TIME);
        if (json.isNull(EVENT_NAME)) {
            throw new IllegalArgumentException("Non-nullable field missing in JSON.");
        }
        String eventName = json.getString(EVENT_NAME);
        TimingRecord2 extras = null;
        if (!json.isNull(EXTRAS)) {
            JSONObject sensorData = json.getJSONObject(EXTRAS);
            if (sensorData.isNull(EventExtrasJson.START_TIME)) {
                throw new IllegalArgumentException("Non-nullable field missing in JSON.");
            }
            long startTime = sensorData.getLong(EventExtrasJson.START_TIME);
            if (sensorData.isNull(EventExtrasJson.END_TIME)) {
                throw new IllegalArgumentException("Non-nullable field missing in JSON.");
            }
            long endTime = sensorData.getLong(EventExtrasJson.END_TIME);
            if (sensorData.isNull(EventExtrasJson.ATTEMPTS)) {
                throw new IllegalArgumentException("Non-nullable field missing in JSON.");
            }
            int attempts = sensorData.getInt(EventExtrasJson.ATTEMPTS);
            if (sensorData.isNull(EventExtrasJson.STATUS_CODE)) {
                throw new IllegalArgumentException("Non-nullable field missing in JSON.");
            }
            int statusCode = sensorData.getInt(EventExtrasJson.STATUS_CODE);
            if (sensorData.isNull(EventExtrasJson.DURATION_MS)) {
                throw new IllegalArgumentException("Non-nullable field missing in JSON.");
            }
            long durationMs = sensorData.getLong(EventExtrasJson.DURATION_MS);
            String url = sensorData.isNull(EventExtrasJson.URL) ? null : sensorData.getString(EventExtrasJson.URL);
            String method = sensorData.isNull(EventExtrasJson.METHOD) ? null : sensorData.getString(EventExtrasJson.METHOD);
            Boolean success = sensorData.isNull(EventExtrasJson.SUCCESS) ? null : Boolean.valueOf(sensorData.getBoolean(EventExtrasJson.SUCCESS));
            SessionRecord5 extra = null;
            if (!sensorData.isNull(EventExtrasJson.EXTRA)) {
                JSONObject sensorDataExtra = sensorData.getJSONObject(EventExtrasJson.EXTRA);
                Long startedAt = sensorDataExtra.isNull(SessionRecordJson.STARTED_AT) ? null : Long.valueOf(sensorDataExtra.getLong(SessionRecordJson.STARTED_AT));
                Long endedAt = sensorDataExtra.isNull(SessionRecordJson.ENDED_AT) ? null : Long.valueOf(sensorDataExtra.getLong(SessionRecordJson.ENDED_AT));
                String deviceId2 = sensorDataExtra.isNull(SessionRecordJson.DEVICE_ID) ? null : sensorDataExtra.getString(SessionRecordJson.DEVICE_ID);
                String appVersion = sensorDataExtra.isNull(SessionRecordJson.APP_VERSION) ? null : sensorDataExtra.getString(SessionRecordJson.APP_VERSION);
                String osVersion2 = sensorDataExtra.isNull(SessionRecordJson.OS_VERSION) ? null : sensorDataExtra.getString(SessionRecordJson.OS_VERSION);
                String locale2 = sensorDataExtra.isNull(SessionRecordJson.LOCALE) ? null : sensorDataExtra.getString(SessionRecordJson.LOCALE);
                String platform = sensorDataExtra.isNull(SessionRecordJson.PLATFORM) ? null : sensorDataExtra.getString(SessionRecordJson.PLATFORM);
                Long durationMs2 = sensorDataExtra.isNull(SessionRecordJson.DURATION_MS) ? null : Long.valueOf(sensorDataExtra.getLong(SessionRecordJson.DURATION_MS));
                Long sequence = sensorDataExtra.isNull(SessionRecordJson.SEQUENCE) ? null : Long.valueOf(sensorDataExtra.getLong(SessionRecordJson.SEQUENCE));
                Long retryCount = sensorDataExtra.isNull(SessionRecordJson.RETRY_COUNT) ? null : Long.valueOf(sensorDataExtra.getLong(SessionRecordJson.RETRY_COUNT));
                ArrayList<SignalData> events = null;
                if (!sensorDataExtra.isNull(SessionRecordJson.EVENTS)) {
                    events = new ArrayList<>();
                    JSONArray eventsArray = sensorDataExtra.getJSONArray(SessionRecordJson.EVENTS);
                    int eventCount = eventsArray.length();
                    for (int eventIndex = 0; eventIndex < eventCount; eventIndex++) {
                        JSONObject eventJson = eventsArray.getJSONObject(eventIndex);
                        String sessionId2 = eventJson.isNull(CandidateJson.SESSION_ID) ? null : eventJson.getString(CandidateJson.SESSION_ID);
                        Integer count = eventJson.isNull(CandidateJson.COUNT) ? null : Integer.valueOf(eventJson.getInt(CandidateJson.COUNT));
                        Boolean enabled2 = eventJson.isNull(CandidateJson.ENABLED) ? null : Boolean.valueOf(eventJson.getBoolean(CandidateJson.ENABLED));
                        Long timestamp2 = eventJson.isNull(CandidateJson.TIMESTAMP) ? null : Long.valueOf(eventJson.getLong(CandidateJson.TIMESTAMP));
                        String name = eventJson.isNull(CandidateJson.NAME) ? null : eventJson.getString(CandidateJson.NAME);
                        String value = eventJson.isNull(CandidateJson.VALUE) ? null : eventJson.getString(CandidateJson.VALUE);
                        NamedType location;
                        if (!eventJson.isNull(CandidateJson.LOCATION)) {
                            String locationName = eventJson.getString(CandidateJson.LOCATION);
                            try {
                                Object lazy = NamedType.Companion.getScope();
                                location = CodeDecoderKt.decodeNamedType(locationName);
                            } catch (Throwable t) {
                                // unrecognised names map to the unknown value
                                location = UnknownState.INSTANCE;
                            }
                        } else {
                            location = null;
                        }
                        ArrayList<NamedFlag> items = null;
                        if (!eventJson.isNull(CandidateJson.ITEMS)) {
                            items = new ArrayList<>();
                            JSONArray itemsArray = eventJson.getJSONArray(CandidateJson.ITEMS);
                            int itemCount = itemsArray.length();
                            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                JSONObject itemJson = itemsArray.getJSONObject(itemIndex);
                                String name5 = itemJson.isNull(NamedFlagJson.NAME) ? null : itemJson.getString(NamedFlagJson.NAME);
                                Boolean enabled4 = itemJson.isNull(NamedFlagJson.ENABLED) ? null : Boolean.valueOf(itemJson.getBoolean(NamedFlagJson.ENABLED));
                                items.add(new NamedFlag(name5, enabled4));
                            }
                        }
                        NamedBase config;
                        if (!eventJson.isNull(CandidateJson.CONFIG)) {
                            String configName = eventJson.getString(CandidateJson.CONFIG);
                            try {
                                Lazy lazy = NamedBase.registryHolder;
                                config = NamedBaseParser.parse(configName);
                            } catch (Throwable t) {
                                // unrecognised names map to the unknown value
                                config = DeviceInfoProvider.instance;
                            }
                        } else {
                            config = null;
                        }
                        events.add(new SignalData(sessionId2, count, enabled2, timestamp2, name, value, location, items, config));
                    }
                }
                Long lastEventAt = sensorDataExtra.isNull(SessionRecordJson.LAST_EVENT_AT) ? null : Long.valueOf(sensorDataExtra.getLong(SessionRecordJson.LAST_EVENT_AT));
                Long bytesSent = sensorDataExtra.isNull(SessionRecordJson.BYTES_SENT) ? null : Long.valueOf(sensorDataExtra.getLong(SessionRecordJson.BYTES_SENT));
                Long errorCode = sensorDataExtra.isNull(SessionRecordJson.ERROR_CODE) ? null : Long.valueOf(sensorDataExtra.getLong(SessionRecordJson.ERROR_CODE));
                extra = new SessionRecord5(startedAt, endedAt, deviceId2, appVersion, osVersion2, locale2, platform, durationMs2, sequence, retryCount, events, lastEventAt, bytesSent, errorCode);
            }
            StoredEntry attributes = null;
            if (!sensorData.isNull(EventExtrasJson.ATTRIBUTES)) {
                JSONObject sensorDataAttributes = sensorData.getJSONObject(EventExtrasJson.ATTRIBUTES);
                Long rowId = sensorDataAttributes.isNull(StoredEntryJson.ROW_ID) ? null : Long.valueOf(sensorDataAttributes.getLong(StoredEntryJson.ROW_ID));
                String name2 = sensorDataAttributes.isNull(StoredEntryJson.NAME) ? null : sensorDataAttributes.getString(StoredEntryJson.NAME);
                Long createdAt = sensorDataAttributes.isNull(StoredEntryJson.CREATED_AT) ? null : Long.valueOf(sensorDataAttributes.getLong(StoredEntryJson.CREATED_AT));
                ArrayList<String> items2 = null;
                if (!sensorDataAttributes.isNull(StoredEntryJson.ITEMS)) {
                    items2 = new ArrayList<>();
                    JSONArray itemsArray = sensorDataAttributes.getJSONArray(StoredEntryJson.ITEMS);
                    int itemCount = itemsArray.length();
                    for (int itemIndex = 0; itemIndex < itemCount; itemIndex++)
                        items2.add(itemsArray.getString(itemIndex));
                }
                Long updatedAt = sensorDataAttributes.isNull(StoredEntryJson.UPDATED_AT) ? null : Long.valueOf(sensorDataAttributes.getLong(StoredEntryJson.UPDATED_AT));
                ExtendedSettings metadata = null;
                if (!sensorDataAttributes.isNull(StoredEntryJson.METADATA)) {
                    JSONObject sensorDataAttributesMetadata = sensorDataAttributes.getJSONObject(StoredEntryJson.METADATA);
                    Integer major = sensorDataAttributesMetadata.isNull(OptionalSettingsJson.MAJOR) ? null : Integer.valueOf(sensorDataAttributesMetadata.getInt(OptionalSettingsJson.MAJOR));
                    String title = sensorDataAttributesMetadata.isNull(OptionalSettingsJson.TITLE) ? null : sensorDataAttributesMetadata.getString(OptionalSettingsJson.TITLE);
                    Integer minor = sensorDataAttributesMetadata.isNull(OptionalSettingsJson.MINOR) ? null : Integer.valueOf(sensorDataAttributesMetadata.getInt(OptionalSettingsJson.MINOR));
                    String code3 = sensorDataAttributesMetadata.isNull(OptionalSettingsJson.CODE) ? null : sensorDataAttributesMetadata.getString(OptionalSettingsJson.CODE);
                    Boolean enabled5 = sensorDataAttributesMetadata.isNull(OptionalSettingsJson.ENABLED) ? null : Boolean.valueOf(sensorDataAttributesMetadata.getBoolean(OptionalSettingsJson.ENABLED));
                    Integer priority = sensorDataAttributesMetadata.isNull(OptionalSettingsJson.PRIORITY) ? null : Integer.valueOf(sensorDataAttributesMetadata.getInt(OptionalSettingsJson.PRIORITY));
                    Integer count2 = sensorDataAttributesMetadata.isNull(OptionalSettingsJson.COUNT) ? null : Integer.valueOf(sensorDataAttributesMetadata.getInt(OptionalSettingsJson.COUNT));
                    Boolean hidden = sensorDataAttributesMetadata.isNull(OptionalSettingsJson.HIDDEN) ? null : Boolean.valueOf(sensorDataAttributesMetadata.getBoolean(OptionalSettingsJson.HIDDEN));
                    Long stamp = sensorDataAttributesMetadata.isNull(OptionalSettingsJson.STAMP) ? null : Long.valueOf(sensorDataAttributesMetadata.getLong(OptionalSettingsJson.STAMP));
                    metadata = new ExtendedSettings(major, title, minor, code3, enabled5, priority, count2, hidden, stamp);
                }
                attributes = new StoredEntry(rowId, name2, createdAt, items2, updatedAt, metadata);
            }
            extras = new TimingRecord2(startTime, endTime, attempts, statusCode, durationMs, url, method, success, extra, attributes);
        }
        return new EventPayload(timestamp, sessionId, versionCode, appId, deviceId, enabled, trusted, networkType, carrier, manufacturer, model, osVersion, brand, screenSize, timezone, installTime, accountId, eventTime, eventName, extras);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
