package com.alvotia.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.v_2;

import xc1.j0_2;
import xc1.m_2;
import xc1.u_2;

public final class PackageTargetRegistrar implements SdkModule {

    public static final String TARGET_PREFIX;
    public static final String TARGET_SUFFIX;

    public final m_2 packageNames = xc1.n_2.a(AllStringsSupplier.INSTANCE);

    static {
        final String unusedKey = (String) StringTable.UNUSED_KEY.getValue();
        TARGET_PREFIX = (String) StringTable.PACKAGE_TARGET_PREFIX.getValue();
        TARGET_SUFFIX = (String) StringTable.PACKAGE_TARGET_SUFFIX.getValue();
    }

    @Override
    public final void initialize(final Context context) {
        final List<String> packageNames = (List<String>) this.packageNames.getValue();
        final ArrayList<String> targets = new ArrayList<>(v_2.z(packageNames, 10));
        for (final String packageName : packageNames) targets.add(TARGET_PREFIX + "." + packageName + "." + TARGET_SUFFIX);
        final FileBackedCache cache = SharedStore.eventSender;
        try {
            final u_2.a_2 companion = u_2.b;
            final List<String> resolvedKeys = new ArrayList<>(v_2.z(targets, 10));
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
            u_2.b(j0_2.a);
        } catch (final Throwable e) {
            final u_2.a_2 companion = u_2.b;
            u_2.b(xc1.v_2.a(e));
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
