/*
 * Keeps a five-minute cache of installed-package records and widens the package-manager query
 * flags one probe at a time. get, which is synchronized, checks whether the cached FlagCombination
 * already covers the probe's level bits and passes isSatisfied, and calls refresh when it does
 * not. refresh seeds the cache on first use with a flag-0 query, then queries only the bits not
 * yet covered and merges the results into the cached list by package name. It also records in the
 * flag map whether that probe's result looks complete. Queries run only when config.strictMode is
 * true; otherwise every list stays empty.
 */
package com.alvotia.internal

import android.content.pm.PackageInfo
import java.util.concurrent.TimeUnit

internal class InstalledAppsCache(
    val config: PackageChecker,
    val labelPolicy: ConfigGate,
    clock: NetworkTimeClock,
) {

    val cache = TimedCache<FlagCombination>(clock, CACHE_TTL_MILLIS)

    companion object {
        // Cache TTL in milliseconds.
        val CACHE_TTL_MILLIS: Long =
            TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * Only get calls this, so it runs under get's lock; it reads and writes cache.value several
     * times and has no lock of its own.
     */
    private fun refresh(probe: Probe) {
        // With nothing cached, a base snapshot is stored first and marked complete for
        // DisabledState, so a DisabledState probe needs nothing more and returns here.
        if (cache.value == null) {
            val disabledFlagMap: Map<Probe, Boolean> =
                mapOf(DisabledState.INSTANCE to true)
            val rawPackages: List<PackageInfo?>? =
                if (config.strictMode) {
                    PackageManagerCompat.getInstalledPackagesCompat(config.packageManager, 0)
                } else {
                    null
                }
            val packages: List<ServiceConfig> =
                rawPackages?.map {
                    PackageInfoMapper.fromPackageInfo(it, null)
                } ?: emptyList<ServiceConfig>()
            cache.setValue(
                FlagCombination(
                    packages,
                    disabledFlagMap,
                ),
            )
            if (probe == DisabledState.INSTANCE) {
                return
            }
        }
        val fieldAssigner: Int =
            probe.level
        val allowsAppNames: Boolean =
            labelPolicy.isAllowed(
                probe,
            )
        // Only query the flags that the cached state does not cover yet.
        val invertedProbe: Int =
            fieldAssigner and (cache.value?.getCombinedFlags() ?: 0).inv()
        // Passes only the bits still missing: level 0b0110 against cached flags 0b0010 queries
        // 0b0100, and a fully covered level passes 0.
        val rawPackages: List<PackageInfo?>? =
            if (config.strictMode) {
                PackageManagerCompat.getInstalledPackagesCompat(config.packageManager, invertedProbe)
            } else {
                null
            }
        val packages: List<ServiceConfig> =
            rawPackages?.map {
                val appName: String? =
                    if (allowsAppNames && it != null) {
                        try {
                            it.applicationInfo?.let { appInfo ->
                                config.packageManager.getApplicationLabel(appInfo).toString()
                            }
                        } catch (t: Throwable) {
                            null
                        }
                    } else {
                        null
                    }
                PackageInfoMapper.fromPackageInfo(it, appName)
            } ?: emptyList<ServiceConfig>()
        // Merge the cached packages with the freshly queried ones.
        val combinedPackages: List<ServiceConfig> =
            cache.value?.requirements as List<ServiceConfig>? ?: emptyList()
        var requiredPackages: List<ServiceConfig> =
            emptyList<ServiceConfig>()
        // A cached record with a fresh match is rebuilt from the fresh record, taking the cached
        // field wherever the fresh one is null; the first four fields always come from the fresh
        // record, and with duplicate names the first fresh match wins.
        for (developerPkg in combinedPackages) {
            val installedPkg: ServiceConfig? = packages.firstOrNull {
                it.packageName == developerPkg.packageName
            }
            if (installedPkg == null) {
                requiredPackages = requiredPackages + developerPkg
            } else {
                requiredPackages = requiredPackages + ServiceConfig(
                    installedPkg.startTime,
                    installedPkg.endTime,
                    installedPkg.interval,
                    installedPkg.enabled,
                    installedPkg.foregroundServices ?: developerPkg.foregroundServices,
                    installedPkg.services ?: developerPkg.services,
                    installedPkg.receivers ?: developerPkg.receivers,
                    installedPkg.providers ?: developerPkg.providers,
                    installedPkg.flags ?: developerPkg.flags,
                    installedPkg.packageName ?: developerPkg.packageName,
                    installedPkg.processName ?: developerPkg.processName,
                    installedPkg.metadata ?: developerPkg.metadata,
                    installedPkg.permission ?: developerPkg.permission,
                    installedPkg.targetSdk ?: developerPkg.targetSdk,
                    installedPkg.label ?: developerPkg.label,
                    installedPkg.activities ?: developerPkg.activities,
                    installedPkg.className ?: developerPkg.className,
                    installedPkg.action ?: developerPkg.action,
                )
            }
        }
        // Add the queried packages that are not cached yet.
        for (installedPkg in packages) {
            // Packages new to the cache are appended after the cached ones, so earlier entries
            // keep their order.
            if (combinedPackages.none { it.packageName == installedPkg.packageName }) {
                requiredPackages = requiredPackages + installedPkg
            }
        }
        // Recreate the permission state previously acquired.
        val flagMap: MutableMap<Probe, Boolean> = (cache.value?.flagMap ?: emptyMap())
            .toMutableMap()
        val origin: Boolean
        // Otherwise the result counts as complete only if this app's own package came back and the
        // fresh list is fewer than 20 entries shorter than the cached one: 100 cached and 85 fresh
        // gives 15, so true; 70 fresh gives 30, so false.
        if (probe == DisabledState.INSTANCE || packages.isEmpty()) {
            origin = true
        } else {
            val flag =
                packages.any { it.packageName == config.packageName }
            origin =
                flag &&
                    20 > (cache.value?.requirements?.size ?: 0) - packages.size
        }
        flagMap[probe] =
            origin
        // Writing the merged list back with the updated map lets later probes see the combined
        // flags and the results recorded for earlier probes.
        cache.setValue(FlagCombination(requiredPackages, flagMap))
    }

    /**
     * Any exception during the check or the refresh makes this return null instead of throwing.
     */
    @Synchronized
    @JvmName("get")
    internal fun get(probe: Probe): FlagCombination? {
        try {
            if (cache.isStale) {
                refresh(probe)
            } else {
                if (cache.value != null) {
                    // This counts as a hit only when some probe has already been recorded and
                    // every bit of probe.level is in the combined flags; for example, level 0b0101
                    // against combined 0b0111 passes.
                    val flag =
                        cache.value?.flagMap?.isNotEmpty() == true &&
                            probe.level == ((cache.value?.getCombinedFlags() ?: 0) and probe.level)
                    if (!flag || (cache.value?.isSatisfied(probe) != true)) {
                        refresh(probe)
                    }
                } else {
                    refresh(probe)
                }
            }
            return cache.value
        } catch (t: Throwable) {
            return null
        }
    }
}
