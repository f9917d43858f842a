package com.alvotia.internal;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExitInfoCollector {

    public static final String REASON_FLAG_KEY = (String) StringTable.REASON_FLAG_KEY.getValue();
    public static final String REASON_LIMIT_KEY = (String) StringTable.REASON_LIMIT_KEY.getValue();

    public final Context context;
    public final ConfigHolder2 settingsProvider;
    public final ActivityManager activityManager;
    public final MemoryInfoMapper mapper;

    public ExitInfoCollector(final Context context, final ConfigHolder2 settingsProvider) {
        this.context = context;
        this.settingsProvider = settingsProvider;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.mapper = new MemoryInfoMapper();
    }

    public final ArrayList getExitInfos() throws IOException, JSONException {
        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 30, 0, 2)) {
            final boolean collectExitInfo = ((JSONObject) settingsProvider.value.get()).optBoolean(REASON_FLAG_KEY, false);
            final int exitInfoLimit = ((JSONObject) settingsProvider.value.get()).optInt(REASON_LIMIT_KEY, 10);
            final ProviderSelector parserConfig = new ProviderSelector(exitInfoLimit, collectExitInfo);
            final ExitInfoParser parser = new ExitInfoParser(parserConfig, new ProtoEntryDecoder());
            final List<ApplicationExitInfo> exitReasons = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 0);
            final ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(exitReasons, 10));
            for (final ApplicationExitInfo info : exitReasons) {
                list.add(parser.parse(info));
            }
            return list;
        } else return null;
    }
}
