package com.alvotia.internal

import android.content.pm.ComponentInfo

internal class ComponentChecker(
    val packageState: PackageChecker,
    val config: PermissionChecker
) {
    companion object {
        @JvmField
        val REQUIRED_PERMISSIONS = listOf(
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE"
        )
        @JvmField
        val EMPTY_COMPONENTS = emptyList<String>()
    }

    fun areComponentsEnabled(): Boolean {
        val packageName: String = packageState.packageName
        // The package name is compared with itself, so the lookup always runs
        val enabledComponents: List<String>? =
            if (packageName == packageName || packageState.strictMode) {
                try {
                    // 6 = GET_RECEIVERS | GET_SERVICES
                    val packageInfo = packageState.packageManager.getPackageInfo(packageName, 6)
                    val components = ArrayList<ComponentInfo>()
                    packageInfo.activities?.let { components.addAll(it) }
                    packageInfo.services?.let { components.addAll(it) }
                    packageInfo.providers?.let { components.addAll(it) }
                    packageInfo.receivers?.let { components.addAll(it) }
                    components.filter { it.enabled }.map { it.name }
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
        return enabledComponents?.containsAll(EMPTY_COMPONENTS) ?: false
    }
}
