/*
 * Answers two location-permission questions by asking statusSource for a level and branching on
 * its type. For DefaultNamedTask it reads a config boolean from settingsSource, checks the SDK
 * level, and may consult the providers of the app info; for ProviderTypeB only the foreground
 * grant is checked. Nothing is cached, so every call reflects the current grants and config.
 */
package com.alvotia.internal

import android.Manifest

internal class LocationPermissionChecker(
    private val settingsSource: ConfigHolder2,
    private val profileSource: PackageChecker,
    private val permissionChecker: PermissionChecker,
    private val statusSource: LevelSelector,
) {
    /**
     * The when has no else, so it compiles only if these two types cover every result of
     * selectLevel. Example: API 30, option true, coarse granted, background denied gives false.
     */
    fun hasLocationPermission(): Boolean =
        when (statusSource.selectLevel()) {
            is DefaultNamedTask -> {
                // optBoolean falls back to true, so a missing key leads to the else branch, which
                // also requires background location.
                if (!settingsSource.value.get().optBoolean(
                        optionKey,
                        true,
                    ) && SdkVersions.isSdkAtLeast(29)
                ) {
                    permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
                        permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                } else {
                    val hasAllowedPermissions =
                        (
                            permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
                                permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        )
                    if (hasAllowedPermissions) {
                        // Read before the SDK check but used only below API 29; a null app info or
                        // providers list counts as not declared.
                        val declaredPermissions = profileSource.getAppInfo()?.providers
                        // On API 29+ the runtime grant counts, below it the declared permissions do
                        if (SdkVersions.isSdkAtLeast(29)) {
                            permissionChecker.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        } else {
                            declaredPermissions?.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == true
                        }
                    } else {
                        false
                    }
                }
            }

            is ProviderTypeB -> {
                // This level never reads the config or checks background location.
                permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
                    permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        }

    /**
     * Follows the same decision tree as hasLocationPermission, but only the fine grant passes the
     * foreground check, so coarse alone gives false. Example: API 28, option true, fine granted,
     * background declared gives true.
     */
    fun hasBackgroundLocationPermission(): Boolean =
        when (statusSource.selectLevel()) {
            is DefaultNamedTask -> {
                if (!settingsSource.value.get().optBoolean(
                        optionKey,
                        true,
                    ) && SdkVersions.isSdkAtLeast(29)
                ) {
                    permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    val hasAllowedPermissions =
                        permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    if (hasAllowedPermissions) {
                        val declaredPermissions = profileSource.getAppInfo()?.providers
                        // On API 29+ the runtime grant counts, below it the declared permissions do
                        if (SdkVersions.isSdkAtLeast(29)) {
                            permissionChecker.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        } else {
                            declaredPermissions?.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == true
                        }
                    } else {
                        false
                    }
                }
            }

            is ProviderTypeB -> {
                // Coarse location is not accepted here.
                permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

    /**
     * The key is read once, when the companion initialises, and later calls reuse that string.
     */
    companion object {
        // Config flag; when false on API 29+, the foreground permission alone is enough
        val optionKey: String = StringTable.backgroundLocationOptionKey.value
    }
}
