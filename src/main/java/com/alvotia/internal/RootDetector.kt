package com.alvotia.internal

import android.content.Context
import android.os.Build
import java.io.File

/**
 * The root check MockLocationCheckTask asks before it tries a test location provider (SdkBootstrap
 * builds it as RootCheckSource): a build signed with test keys, or an su binary on one of the
 * system's binary paths.
 */
internal class RootDetector(private val context: Context, private val settings: SettingsReader) {
    fun isRooted(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return true
        val path = runCatching { System.getenv("PATH") }.getOrNull() ?: return false
        return path.split(':').any { dir -> runCatching { File(dir, "su").exists() }.getOrDefault(false) }
    }
}
