/*
 * Holds app-level settings handed to the singleton component: host application, version, tag ID,
 * framework type and optional font maps.
 */
package com.raltetia.roktsdk.internal.di.singleton

import android.app.Application
import android.graphics.Typeface
import com.raltetia.roktsdk.RoktLegacy
import java.lang.ref.WeakReference

internal class RoktAppConfig(
    val application: Application,
    val appVersion: String,
    val roktTagId: String,
    val frameworkType: RoktLegacy.SdkFrameworkType,
    val fontNameToFontPostScriptNameMap: Map<String, String>?,
    val fontFilePathMap: Map<String, String>?,
    var fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
) {
    val clientPackageName: String = application.packageName
}
