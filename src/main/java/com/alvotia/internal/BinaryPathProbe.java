package com.alvotia.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.Result;

public final class BinaryPathProbe implements AsyncRequest {
    public static final String pathEnvName = (String) StringTable.pathEnvVarName.getValue();
    public static final String binaryName = (String) StringTable.binaryFileName.getValue();
    public Set defaultPaths;
    public Set configuredPaths;
    public Set extraPaths;
    public Set fallbackPaths;
    public final Lazy lazyName;
    public final ContextSource config;
    public final BackupPathCollector source;

    public BinaryPathProbe(FileUtils fileUtils, PlaceholderHolder packageManager, ContextSource config, BackupPathCollector source) {
        this.config = config;
        this.source = source;
        this.lazyName = kotlin.LazyKt.lazy(AnalyticsKeySupplier.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String) lazyName.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    public final ArrayList existingPaths() {
        Set setO = SetsKt.plus(this.configuredPaths, this.defaultPaths);
        Set values = SetsKt.plus(setO, this.extraPaths);
        Iterable allPaths = SetsKt.plus(values, this.fallbackPaths);
        ArrayList arrayList2 = new ArrayList();
        for (Object element : allPaths) {
            String it = (String) element;
            boolean exists = false;
            try {
                File file = new File(it);
                exists = file.exists();
            } catch (Throwable th2) {
            }
            if (exists) {
                arrayList2.add(element);
            }
        }
        return arrayList2;
    }

    public final ArrayList searchPathsFromEnv() {
        ArrayList foundDirs = null;
        String value = null;
        try {
            value = System.getenv(pathEnvName);
        } catch (Throwable th) {
        }
        if (value != null) {
            foundDirs = new ArrayList();
            for (String dir : (List<String>) StringsKt.split(value, new String[]{":"}, false, 0)) {
                String name = binaryName;
                boolean exists = false;
                try {
                    File file = name != null ? new File(dir, name) : new File(dir);
                    exists = file.exists();
                } catch (Throwable th2) {
                }
                if (exists) {
                    foundDirs.add(dir);
                }
            }
        }
        return foundDirs;
    }

    @Override
    public void execute(RequestParams params, RequestContinuation callback) {
        Object result;
        try {
            ContextSource contextSource = this.config;
            this.configuredPaths = contextSource.readFirstSet();
            defaultPaths = contextSource.readSecondSet();
            ConfigHolder2 reader = contextSource.config;
            String str = ContextSource.KEY_D;
            List defaults = ContextSource.EMPTY;
            Set f = kotlin.collections.CollectionsKt.toMutableSet(reader.getStringList(str, defaults));
            ConfigHolder2 flagReader = contextSource.config;
            String str2 = ContextSource.KEY_C;
            if (((JSONObject) flagReader.value.get()).optBoolean(str2, false)) {
                f.addAll(defaults);
            }
            extraPaths = f;
            final Set fallbackPaths = this.source.collectBackupPaths();
            this.fallbackPaths = fallbackPaths;
            TagApplier2 tagApplier = new TagApplier2(
                    (String) lazyName.getValue(),
                    new ListPairHolder(this.existingPaths(), this.searchPathsFromEnv()));
            result = tagApplier;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(result, callback);
    }
}
