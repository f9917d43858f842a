package com.alvotia.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.Result;

public abstract class CheckRunner {
    public static final String versionKey = (String) StringTable.checkVersionPrefKey.getValue();

    public static final void runChecks(Context context) {
        ArrayList arrayList = new ArrayList();
        for (Object element : checks) {
            SdkModule check = (SdkModule) element;
            if (!check.isActive()) {
                arrayList.add(element);
            }
        }

        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            SdkModule check = (SdkModule) arrayList.get(i);
            int priority = check.getPriority();
            int storedVersion = getStoredVersion();
            if (priority > storedVersion) {
                try {
                    check.initialize(context);
                } catch (Throwable ignored) {
                }
            }
        }
        PrefsStore deviceClient = ServiceLocator.deviceClient;
        deviceClient.putValue(versionKey, Integer.valueOf(6));
    }

    public static int getStoredVersion() {
        PrefsStore deviceClient = ServiceLocator.deviceClient;
        String key = versionKey;

        Object value;
        try {
            String prefKey = deviceClient.toPrefKey(key);
            String prefString = deviceClient.prefs.getString(prefKey, null);

            Integer intValue = null;
            if (prefString != null) {
                String decoded = CryptoUtil.openText(prefString);
                if (decoded == null) {
                    decoded = prefString;
                }

                intValue = StringsKt.toIntOrNull(decoded);
                if (intValue == null) {
                    deviceClient.remove(key);
                }
            }
            value = intValue;
        } catch (Throwable error) {
            value = kotlin.ResultKt.createFailure(error);
        }

        Integer storedValue = null;
        Throwable error = ResultJava.exceptionOrNull(value);
        if (error != null) {
            deviceClient.remove(key);
        } else {
            storedValue = (Integer) value;
        }

        return storedValue != null ? storedValue.intValue() : 0;
    }

    public static void runInitialChecks(Context context) {
        int forcedScheduledCheckVersion = 6;
        int version = getStoredVersion();
        boolean shouldRunChecks = (forcedScheduledCheckVersion > version);
        if (!shouldRunChecks) {
            return;
        }

        ArrayList arrayList = new ArrayList();
        for (Object element : checks) {
            SdkModule check = (SdkModule) element;
            if (check.isActive()) {
                arrayList.add(element);
            }
        }

        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            SdkModule check = (SdkModule) arrayList.get(i);
            int priority = check.getPriority();
            int storedVersion = getStoredVersion();
            if (priority > storedVersion) {
                try {
                    check.initialize(context);
                } catch (Throwable ignored) {
                }
            }
        }

        Dispatcher3 callbackDispatcher = new Dispatcher3(DefaultScheduler.instance, true);
        callbackDispatcher.postOnHandler(() -> runChecks(context));
    }

    public static final List checks = CollectionsKt.listOf(new SdkModule[]
    {
        new SdkConfigLoader(),
        new DatabaseCleaner(),
        new AlarmScheduler(),
        new StoredValueSanitizer(),
        new Initializer2(),
        new PreferencesCleaner(),
        new ModuleLauncher(),
        new StartupInitializer(),
        new PackageTargetRegistrar()
    });

}
