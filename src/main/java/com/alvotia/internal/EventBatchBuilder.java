/*
 * Turns the current scope's exit records into EventPayload objects. collect reads four config
 * flags to decide which record codes (4 to 7) are enabled. It keeps only records newer than the
 * scope's stored timestamp whose code is both known to SequencedTask.sharedScope and enabled, then
 * stores the newest time seen back into ServiceLocator.eventSender. Each kept record is combined
 * with a session snapshot and the app info into one payload, so a later call only sees records
 * newer than those already examined.
 */
package com.alvotia.internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;

public final class EventBatchBuilder {
    /**
     * Config keys resolved once at class load from the lazy string table; each switches one record
     * code (6, 5, 4 or 7) on or off in collect.
     */
    public static final String sixFlagKey = (String) StringTable.sixFlagKey.getValue();
    public static final String fiveFlagKey = (String) StringTable.fiveFlagKey.getValue();
    public static final String fourFlagKey = (String) StringTable.fourFlagKey.getValue();
    public static final String sevenFlagKey = (String) StringTable.sevenFlagKey.getValue();
    public final ConfigHolder2 config;
    public final SessionSnapshotter signals;
    public final PackageChecker store;
    public final ScopedConfig session;
    public final RequestMapper mapper;

    public EventBatchBuilder(ConfigHolder2 config, SessionSnapshotter signals, PackageChecker store, NetworkTimeClock clock, ScopedConfig session, RequestMapper mapper) {
        super();
        this.config = config;
        this.signals = signals;
        this.store = store;
        this.session = session;
        this.mapper = mapper;
    }

    public final ArrayList<EventPayload> collect() throws IOException, JSONException {
        SessionInfo2 sessionData = this.signals.snapshot();
        ServiceConfig appInfo = this.store.getAppInfo();
        ScopedConfig sessionSource = this.session;
        ArrayList<Integer> enabledCodes = new ArrayList<>();
        // optBoolean defaults to true, so a key missing from the config enables its code; with an
        // empty object all four codes are kept.
        if (((JSONObject) this.config.value.get()).optBoolean(sixFlagKey, true)) {
            LevelSixState levelSixState = LevelSixState.INSTANCE;
            enabledCodes.add(Integer.valueOf(6));
        }

        if (((JSONObject) this.config.value.get()).optBoolean(fiveFlagKey, true)) {
            ErrorState errorState = ErrorState.INSTANCE;
            enabledCodes.add(Integer.valueOf(5));
        }

        if (((JSONObject) this.config.value.get()).optBoolean(fourFlagKey, true)) {
            StateFour stateFour = StateFour.instance;
            enabledCodes.add(Integer.valueOf(4));
        }

        if (((JSONObject) this.config.value.get()).optBoolean(sevenFlagKey, true)) {
            SevenCodeState sevenCodeState = SevenCodeState.INSTANCE;
            enabledCodes.add(Integer.valueOf(7));
        }

        // A null list gives an empty result, but the stored timestamp is still rewritten, with the
        // previous value or 0 if none was stored.
        ArrayList allRecords = sessionSource.source.getExitInfos();
        FileBackedCache eventCache = ServiceLocator.eventSender;
        Long saved = eventCache.getLong(sessionSource.scope);
        long maxTimeStamp = 0L;
        // The scope's stored value is read twice: once as the strict lower bound for new records
        // and once as the starting maximum. With nothing stored, both start at 0.
        long savedTime = saved != null ? saved.longValue() : 0L;
        Long latestSaved = eventCache.getLong(sessionSource.scope);
        if (latestSaved != null) {
            maxTimeStamp = latestSaved;
        }

        List records;
        if (allRecords != null) {
            ArrayList newRecords = new ArrayList<>();
            records = newRecords;
            int size = allRecords.size();
            int index = 0;
            while (index < size) {
                Object item = allRecords.get(index);
                index++;
                SessionRecord4 record = (SessionRecord4) item;
                long time = record.getFifth();
                // The maximum covers every record examined, including ones then dropped for a
                // disabled or unknown code, so such a record is not returned by a later call once
                // the stored time reaches it.
                if (time > maxTimeStamp) {
                    maxTimeStamp = time;
                }

                // The comparison is strictly greater, so a record timed exactly at the stored
                // value counts as already handled. Example: with 1000 stored and records at 1000
                // and 1500, only the 1500 one passes and 1500 is stored.
                if (time > savedTime) {
                    int code = record.getThird();
                    // The known codes are the priority values of the shared SequencedTask list,
                    // rebuilt for every record that passes the time check.
                    Iterable tasks = (List) SequencedTask.sharedScope.getValue();
                    ArrayList<Integer> knownCodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tasks, 10));
                    for (SequencedTask task : (Iterable<SequencedTask>) tasks) {
                        knownCodes.add(Integer.valueOf(task.priority));
                    }

                    if (knownCodes.contains(code) && enabledCodes.contains(record.getThird())) {
                        newRecords.add(item);
                    }
                }
            }
        } else {
            records = null;
        }

        // Written whether or not any record was kept, so the next call starts from the newest time
        // seen here.
        ServiceLocator.eventSender.putValue(sessionSource.scope, Long.valueOf(maxTimeStamp));
        if (records == null) {
            records = CollectionsKt.emptyList();
        }

        ArrayList<EventPayload> payloads = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(records, 10));
        for (SessionRecord4 record : (List<SessionRecord4>) records) {
            long time = record.getFifth();
            RecordData metrics = record.getTenth();
            String timezoneIdentifier;
            // Time zone order: an inverted offset parsed from the status description, then the
            // details' getDeviceId value, then the device's default TimeZone ID.
            resolved: {
                if (metrics != null) {
                    parsed: {
                        // Offset hours taken from the status description, with the sign inverted
                        Object offsetResult;
                        try {
                            Result.Companion companion = Result.Companion;
                            String description = metrics.getDescription();
                            String offset;
                            if (description != null) {
                                // Only the first five characters are used, read as one sign
                                // character then two hour digits, and minutes are dropped.
                                // Example: "+0530" gives hours 5 and "-5", while "-0800" gives
                                // "+8". Any first character other than '-' produces a minus.
                                offset = StringsKt.take(description, 5);
                            } else {
                                offset = null;
                            }

                            if (offset == null) {
                                offset = "";
                            }

                            // Fewer than three characters cannot hold a sign and two digits, so
                            // the fallbacks apply.
                            if (offset.length() < 3) {
                                timezoneIdentifier = null;
                                break parsed;
                            }

                            Integer hours = StringsKt.toIntOrNull(offset.substring(1, 3));
                            // Non-numeric digits make toIntOrNull return null, and hours above 14
                            // (such as "+1500") are rejected; both leave the identifier null for
                            // the fallbacks.
                            if (hours == null || hours.intValue() > 14) {
                                timezoneIdentifier = null;
                                break parsed;
                            }

                            String symNeeded = offset.charAt(0) == '-' ? "+" : "-";
                            offsetResult = new StringBuilder("").append(symNeeded).append(hours).toString();
                        } catch (Throwable e) {
                            Result.Companion companion = Result.Companion;
                            offsetResult = ResultKt.createFailure(e);
                        }

                        // A Throwable inside the try becomes a failure Result that is mapped to
                        // null here, so a parsing error falls back instead of aborting the batch.
                        if (ResultJava.isFailure(offsetResult)) {
                            offsetResult = null;
                        }

                        timezoneIdentifier = (String) offsetResult;
                    }

                    if (timezoneIdentifier != null) {
                        break resolved;
                    }
                }

                SessionRecord5 details = record.getEleventh();
                timezoneIdentifier = details != null ? details.getDeviceId() : null;
                if (timezoneIdentifier == null) {
                    timezoneIdentifier = TimeZone.getDefault().getID();
                }
            }

            RecordData status = record.getTenth();
            String payloadUrl;
            // URL order is the status URL, then the record's getSixth value, then the table
            // default; the assignment in the condition only runs when status is non-null.
            if (status == null || (payloadUrl = status.getUrl()) == null) {
                payloadUrl = record.getSixth();
                if (payloadUrl == null) {
                    payloadUrl = (String) StringTable.defaultPayloadUrl.getValue();
                }
            }

            String token = record.getNinth();
            // A missing token falls back to the default from the string table.
            if (token == null) {
                token = (String) StringTable.defaultToken.getValue();
            }

            int code = record.getThird();
            SevenCodeState sevenCodeState = SevenCodeState.INSTANCE;
            // Kept records carry only codes 4 to 7, so this is false for code 7 and true for codes
            // 4, 5 and 6.
            boolean payloadSource = code != 7;
            String scopeName = sessionData.getName();
            String version = sessionData.getSessionId();
            String bin = sessionData.getVersion();
            // Each local holds the getter on its line whatever its name says; for example, bin
            // holds getVersion() and processName holds getStartTime(). EventPayload receives them
            // by position, so keep the argument order when editing.
            String lastFourDigits = sessionData.getModel();
            String expYear = sessionData.getManufacturer();
            String expMonth = sessionData.getPlatform();
            String appVersion = String.valueOf(sessionData.getCode());
            // With no app info, all three app fields stay null rather than defaulted.
            String packageName = appInfo != null ? appInfo.getPackageName() : null;
            Long processName = appInfo != null ? appInfo.getStartTime() : null;
            String cacheScope = appInfo != null ? appInfo.getProcessName() : null;
            int eventCode = record.getThird();
            StateFour stateFour = StateFour.instance;
            String cachedToken;
            // Codes 4, 5, 6 and 7 each pick a fixed singleton's name; any other code takes
            // TypeSingletonC's name.
            if (eventCode == 4) {
                cachedToken = CeSettings.INSTANCE.name;
            } else {
                ErrorState errorState = ErrorState.INSTANCE;
                if (eventCode == 5) {
                    cachedToken = TableNamedEntry.INSTANCE.name;
                } else {
                    LevelSixState levelSixState = LevelSixState.INSTANCE;
                    cachedToken = eventCode == 6
                            ? ExtendedEntry.INSTANCE.name
                            : (eventCode == 7
                            ? SdkEventTypeA.INSTANCE.name
                            : TypeSingletonC.instance.name);
                }
            }

            // The mapper converts the whole record into the metric passed as the last argument.
            TimingRecord2 gatheredMetric = this.mapper.map(record);
            payloads.add(new EventPayload(time, timezoneIdentifier, 70600,
                    payloadUrl, token, true, payloadSource, scopeName, version, bin, lastFourDigits,
                    expYear, expMonth, appVersion, packageName, processName, cacheScope,
                    1761578327041L, cachedToken, gatheredMetric));
        }

        return payloads;
    }
}
