package com.alvotia.internal;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.TextStreamsKt;

public final class InstalledAppsCollector implements AsyncRequest {

    public final Lazy lazyName = LazyKt.lazy(IdentifierSupplier.INSTANCE);
    public final ConstantsHolder settings;

    public InstalledAppsCollector(ConstantsHolder settings, ProcFileReader procFileReader) {
        this.settings = settings;
    }

    @Override
    public final String getIdentifier() {
        return (String) lazyName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation sink) {
        Object result;
        try {
            ConstantsHolder constantsProvider = settings;
            ConfigHolder2 storage = constantsProvider.storage;
            ArrayList defaultNames = ConstantsHolder.allowedKeys;
            Set names = kotlin.collections.CollectionsKt.toMutableSet(storage.getStringList(ConstantsHolder.baseUrlKey, defaultNames));
            // The default names are added unless the configuration turns them off
            if (((JSONObject) constantsProvider.storage.value.get()).optBoolean(ConstantsHolder.apiKeyName, true)) {
                names.addAll(defaultNames);
            }
            Set filterNames = StringSetUtils.toLowerCaseSet(kotlin.collections.CollectionsKt.toMutableSet(names));
            ArrayList matches = null;
            if (filterNames == null) {
                filterNames = null;
            }
            ArrayList installedApps = new ArrayList();
            if (!filterNames.isEmpty()) {
                BufferedReader bufferedReader = ProcFileReader.openProcStatusReader();
                if (bufferedReader != null) {
                    TextStreamsKt.forEachLine(bufferedReader, new KeywordFilter(filterNames, installedApps));
                    matches = installedApps;
                }
            } else {
                matches = installedApps;
            }
            result = new NamedCallback((String) lazyName.getValue(), matches, new ConsumerAdapter(new ItemsAssigner(matches)));
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        ReportWriter.writeSerialized(result, sink);
        Unit unit = Unit.INSTANCE;
    }
}
