/*
 * Reads a raw resource into single-line Base64, and splices a string into a template's font
 * placeholder.
 */
package app.webview

import android.content.Context
import android.content.res.Resources
import android.util.Base64
import functional.types.Option2 as Option
import functional.types.Option2.None
import functional.types.Option2.Some
import java.io.IOException

fun readRawAsBase64(context: Context, assetPath: Int): String? = try {
    val stream = context.resources.openRawResource(assetPath)
    val bytes = stream.readBytes()
    stream.close()
    // NO_WRAP leaves out line breaks, so the result can be embedded inline.
    Base64.encodeToString(bytes, Base64.NO_WRAP)
} catch (@Suppress("SwallowedException") e: IOException) {
    // A read failure or a missing resource id both return null instead of throwing.
    null
} catch (@Suppress("SwallowedException") e: Resources.NotFoundException) {
    null
}

/**
 * A null font replaces the placeholder with an empty string, and a None template gives null.
 */
fun inlineFont(referenceTemplate: Option<String>, fontInBase64: String?): String? =
    when (referenceTemplate) {
        is Some -> referenceTemplate.value.replace("{{ FONT_URL }}", fontInBase64.orEmpty())
        is None -> null
    }
