package com.alvotia.internal;

import android.content.Context;
import android.os.Environment;

import kotlin.io.FilesKt;

import java.io.File;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;

public final class BackupPathCollector {

    public final ConfigHolder2 settings;

    public BackupPathCollector(ConfigHolder2 configFactory) {
        this.settings = configFactory;
    }

    /**
     * Builds absolute candidate paths under the app's external files dir and an external storage
     * subdirectory. Returns an empty set when config disables it or any step fails.
     */
    public final Set<String> collectBackupPaths() {
        final boolean areBackupPathsEnabled = ((JSONObject) settings.value.get())
                .optBoolean((String) StringTable.BACKUP_SCAN_ENABLED.getValue(), true);

        if (!areBackupPathsEnabled) {
            return SetsKt.emptySet();
        }

        Object result;
        try {
            // defaultBackupDirs is passed as the fallback list. The set is extended below, so it
            // must accept additions.
            Set directories = CollectionsKt.toMutableSet(
                    settings.getStringList((String) StringTable.BACKUP_DIRS_KEY.getValue(), defaultBackupDirs));
            if (((JSONObject) settings.value.get())
                    .optBoolean((String) StringTable.INCLUDE_DEFAULT_DIRS_KEY.getValue(), false)) {
                // Adds the defaults on top of a configured list; the set drops duplicates.
                directories.addAll(defaultBackupDirs);
            }
            Set paths = SetsKt.createSetBuilder();
            Context context = AppContextHolder.context;
            if (context == null) {
                // This is caught below, so an uninitialized context yields an empty set rather
                // than a crash.
                throw new NullPointerException("Using SDK context before initialization");
            }
            File externalFilesDir = context.getExternalFilesDir(null);
            // A null external files dir only skips these paths; external storage paths are still
            // added.
            if (externalFilesDir != null) {
                paths.add(new File(externalFilesDir, (String) StringTable.BACKUP_DIR_NAME.getValue())
                        .getAbsolutePath());
                for (String directory : (Set<String>) directories) {
                    paths.add(new File(externalFilesDir,
                            (String) StringTable.BACKUP_DIR_NAME.getValue() + File.separator + directory)
                            .getAbsolutePath());
                }
            }
            File storageDir = FilesKt.resolve(Environment.getExternalStorageDirectory(),
                    (String) StringTable.EXTERNAL_STORAGE_SUBDIR.getValue());
            paths.add(new File(storageDir, (String) StringTable.BACKUP_DIR_NAME.getValue()).getAbsolutePath());
            for (String directory : (Set<String>) directories) {
                paths.add(new File(storageDir,
                        (String) StringTable.BACKUP_DIR_NAME.getValue() + File.separator + directory)
                        .getAbsolutePath());
            }
            result = SetsKt.build(paths);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        Set<String> empty = SetsKt.emptySet();
        // Any failure discards partly built paths and returns an empty set.
        return (Set<String>) (ResultJava.isFailure(result) ? empty : result);
    }

    public static final List<String> defaultBackupDirs =
            CollectionsKt.listOf(new String[]{
                    (String) StringTable.DEFAULT_DIR_1.getValue(),
                    (String) StringTable.DEFAULT_DIR_2.getValue(),
                    (String) StringTable.DEFAULT_DIR_3.getValue(),
                    (String) StringTable.DEFAULT_DIR_4.getValue(),
                    (String) StringTable.DEFAULT_DIR_5.getValue(),
                    (String) StringTable.DEFAULT_DIR_6.getValue(),
                    (String) StringTable.DEFAULT_DIR_7.getValue(),
                    (String) StringTable.DEFAULT_DIR_8.getValue()
            });


}
