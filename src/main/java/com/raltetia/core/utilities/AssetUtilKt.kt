/*
 * Resolves file names inside a fixed subdirectory of the app's files directory, creating that
 * directory on each lookup if absent, and loads typefaces from assets.
 */
@file:JvmName("AssetUtilKt")

package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import java.io.File

private const val ROKT_DIRECTORY = "rokt_widget"

fun Context.getFilePrivate(name: String): File {
    return File(getRoktFilesDir(), name)
}

private fun Context.getRoktFilesDir(): File {
    return File(filesDir, ROKT_DIRECTORY).apply { mkdir() }
}

fun Context.getTypefaceFromAsset(path: String): Typeface {
    return Typeface.createFromAsset(assets, path)
}
