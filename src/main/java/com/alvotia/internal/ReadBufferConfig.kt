package com.alvotia.internal

import android.content.pm.PackageManager

/**
 * The PackageManager flag that reads an app's signing certificates (AppSignatureCollector hashes the first one;
 * AsyncFlags and PackageChecker add their own flags to it).
 */
object ReadBufferConfig {
    val level: Int
        get() = if (SdkVersions.isSdkAtLeast(28)) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
}
