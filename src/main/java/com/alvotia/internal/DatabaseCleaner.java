/*
 * When initialized, this module clears three key-value stores built from the RuleLists rule sets.
 * It then deletes each app database named in the rules that exists on disk. It reports itself
 * inactive with priority 1.
 */
package com.alvotia.internal;

import android.content.Context;

import java.util.List;

public final class DatabaseCleaner implements SdkModule {

    static {
        // Loads the lazy string when the class is initialized.
        String value = (String) StringTable.databaseCleanerName.getValue();
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final void initialize(Context context) {
        RuleLists ruleLists = RuleLists.INSTANCE;
        KeyValueStore firstStore = new KeyValueStore(context, RuleLists.rulesFirst);
        KeyValueStore secondStore = new KeyValueStore(context, RuleLists.rulesSecond);
        KeyValueStore thirdStore = new KeyValueStore(context, RuleLists.rulesThird);

        firstStore.clear();
        secondStore.clear();
        thirdStore.clear();

        for (String databaseName : (List<String>) ruleLists.getRules()) {
            // Checking the database path first means names with no database file are skipped
            // rather than passed to deleteDatabase.
            if (context.getDatabasePath(databaseName).exists()) {
                context.deleteDatabase(databaseName);
            }
        }
    }
}
