package com.alvotia.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Result;

public final class PackageTargetRegistrar implements SdkModule {

    public static final String TARGET_PREFIX;
    public static final String TARGET_SUFFIX;

    public final Lazy packageNames = kotlin.LazyKt.lazy(AllStringsSupplier.INSTANCE);

    static {
        final String unusedKey = (String) StringTable.UNUSED_KEY.getValue();
        TARGET_PREFIX = (String) StringTable.PACKAGE_TARGET_PREFIX.getValue();
        TARGET_SUFFIX = (String) StringTable.PACKAGE_TARGET_SUFFIX.getValue();
    }

    @Override
    public final void initialize(final Context context) {
        final List<String> packageNames = (List<String>) this.packageNames.getValue();
        final ArrayList<String> targets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(packageNames, 10));
        for (final String packageName : packageNames) targets.add(TARGET_PREFIX + "." + packageName + "." + TARGET_SUFFIX);
        final FileBackedCache cache = ServiceLocator.eventSender;
        try {
            final Result.Companion companion = Result.Companion;
            final List<String> resolvedKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(targets, 10));
            for (final String target : targets) resolvedKeys.add(cache.resolveKey(target));
            final List<String> obsoleteKeys = new ArrayList<>();
            for (final String stringKey : resolvedKeys) {
                if (cache.entries.keySet().contains(stringKey)) obsoleteKeys.add(stringKey);
            }
            for (final String key : obsoleteKeys) cache.entries.remove(key);
            if (!obsoleteKeys.isEmpty()) {
                cache.version.incrementAndGet();
                cache.scheduleSave();
            }
            Unit unit = Unit.INSTANCE;
        } catch (final Throwable e) {
            final Result.Companion companion = Result.Companion;
            kotlin.ResultKt.createFailure(e);
        }
    }

    @Override
    public final int getPriority() {
        return 6;
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
