/*
 * Reads a raw JSON resource into FlagValues and keeps the first successful parse in memory.
 * getFlagValues accepts only the features resource id and throws IllegalArgumentException for any
 * other. parseFlagValues decodes the text with kotlinx.serialization, and readRawResource turns
 * any read failure into a logged warning and an empty string.
 */
package app.flags

import android.content.res.Resources
import androidx.annotation.RawRes
import app.flagresources.R
import app.logging3.DebugLog
import com.renvalio.configuration.flags.FlagValues
import kotlinx.serialization.json.Json
import java.io.InputStream

/**
 * Loads flag values from a raw resource file.
 *
 * Currently there is only one flags file in use - 'features.json'.
 */
internal object FlagValuesLoader {
    private var cachedValues: FlagValues? = null

    fun getFlagValues(
        resources: Resources,
        @RawRes fileId: Int,
    ): FlagValues = when (fileId) {
        R.raw.features -> {
            // Parsing happens once; if decoding throws, nothing is stored and the next call parses
            // again.
            cachedValues ?: parseFlagValues(resources, fileId).also { cachedValues = it }
        }
        else -> throw IllegalArgumentException("Flag values must be read from features.json ")
    }

    private fun parseFlagValues(
        resources: Resources,
        @RawRes fileId: Int,
    ): FlagValues {
        val fileContents = readRawResource(resources, fileId)
        return Json.decodeFromString<FlagValues>(fileContents)
    }

    private fun readRawResource(
        resources: Resources,
        @RawRes resId: Int?,
    ): String {
        var inputStream: InputStream? = null
        return try {
            inputStream = resId?.let { resources.openRawResource(it) }
            // A null resource id or a null stream yields an empty string rather than null.
            inputStream?.bufferedReader()?.use { it.readText() } ?: ""
        } catch (e: Exception) {
            DebugLog.logWarning(tag = FlagValuesLoader::class.java.simpleName, message = e.message.orEmpty())
            ""
        } finally {
            inputStream?.close()
        }
    }
}
