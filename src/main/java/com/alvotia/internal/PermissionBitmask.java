package com.alvotia.internal;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The permissions that PermissionsTask maps to one bit each (in this order) when the app's
 * declared permission list contains them: the permissions the SDK's own files check.
 */
public final class PermissionBitmask {
    public static final List<String> PERMISSIONS = CollectionsKt.listOf(new String[] {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_BASIC_PHONE_STATE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.READ_EXTERNAL_STORAGE"});
}
