package com.alvotia.internal;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class ExternalAppDirScanner {

    public static final ArrayList externalDirNames = CollectionsKt.arrayListOf(new String[]{
            (String) StringTable.externalDirName1.getValue(),
            (String) StringTable.externalDirName2.getValue(),
            (String) StringTable.externalDirName3.getValue(),
            (String) StringTable.externalDirName4.getValue(),
            (String) StringTable.externalDirName5.getValue(),
            (String) StringTable.externalDirName6.getValue(),
            (String) StringTable.externalDirName7.getValue(),
            (String) StringTable.externalDirName8.getValue(),
            (String) StringTable.externalDirName9.getValue(),
            (String) StringTable.externalDirName10.getValue(),
    });

    public final ConfigHolder2 prefs;

    public ExternalAppDirScanner(FileUtils fileUtils, ConfigHolder2 prefs) {
        this.prefs = prefs;
    }

    public final Set getExistingExternalDirs() {
        Iterable knownSubdirs = prefs.getStringList(
                (String) StringTable.externalDirsPrefKey.getValue(), externalDirNames);

        ArrayList knownPaths = new ArrayList();
        for (Object nameObj : knownSubdirs) {
            String subdir = (String) nameObj;
            String base = Environment.getExternalStorageDirectory().getAbsolutePath();
            String androidDataRoot = base + "/Android/data";
            String fullPath = androidDataRoot + "/" + subdir;
            knownPaths.add(fullPath);
        }

        Set resultSet;
        try {
            String extraKey =
                    (String) StringTable.extraExternalDirsPrefKey.getValue();
            List extraDirs = prefs.getStringList(extraKey, CollectionsKt.emptyList());
            Set allPaths = kotlin.collections.CollectionsKt.toSet(kotlin.collections.CollectionsKt.plus(knownPaths, extraDirs));

            ArrayList validEntries = new ArrayList();
            for (Object pathObj : allPaths) {
                String path = (String) pathObj;
                Long stamp;
                try {
                    Long timestamp = null;
                    if (new File(path).exists()) {
                        try {
                            long ms = new File(path).lastModified();
                            timestamp = ms > 0 ? Long.valueOf(ms) : null;
                        } catch (Throwable tsError) {
                            timestamp = null;
                        }
                        if (timestamp != null) {
                            stamp = timestamp.longValue();
                            if (stamp > 0L) {
                                CacheKey2 entry = new CacheKey2(path, stamp);
                                validEntries.add(entry);
                            }
                        }
                    }
                } catch (Throwable pathError) {
                    // skip invalid paths
                }
            }
            resultSet = kotlin.collections.CollectionsKt.toSet(validEntries);
        } catch (Throwable outerE) {
            resultSet = null;
        }
        return resultSet;
    }
}
