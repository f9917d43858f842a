/*
 * Context helpers that go through the application context to get the configuration preferences
 * file, or to read a raw resource fully into a string and then close the stream.
 */
package configuration

import android.content.Context
import androidx.annotation.RawRes
import storage.ContextFiles

fun Context.getConfigPreferencesFile() =
    ContextFiles.preferencesFile(applicationContext, "jet_fm_configuration_prefs")

fun Context.readRawResource(@RawRes resource: Int): String =
    applicationContext
        .resources
        .openRawResource(resource)
        .bufferedReader()
        .use { it.readText() }
