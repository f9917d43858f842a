package com.alvotia.internal

/**
 * Lists the installed packages that DeviceInfoTask reports: the package names InstalledAppsCache
 * holds (queried with no extra package flags), with whether the list is known to be complete
 * (the cache's flag for that query).
 */
internal class InstalledAppScanner(
    private val checker: PackageChecker,
    private val apps: InstalledAppsCache,
    private val clock: NetworkTimeClock,
    private val files: FileUtils,
    private val gate: ConfigGate,
) {
    fun scan(): ListWithFlag {
        val state = apps.get(DisabledState.INSTANCE)
        val names = ArrayList<String?>()
        state?.requirements?.forEach { names.add(it.packageName) }
        return ListWithFlag(names, state?.flagMap?.get(DisabledState.INSTANCE))
    }
}
