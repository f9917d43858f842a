/*
 * Converts font style and weight strings into Compose values, falling back to normal style and
 * W400 for unrecognized input.
 */
@file:JvmName("FontFamilyStoreImplKt")

package com.raltetia.core.utilities

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

internal fun transformFontStyle(fontStyle: String): FontStyle {
    return when (fontStyle.lowercase()) {
        "italic" -> FontStyle.Italic
        else -> FontStyle.Normal
    }
}

internal fun transformFontWeight(fontWeight: String): FontWeight {
    return try {
        val weight = fontWeight.toInt()
        // Weights round down to their hundred, so 650 maps to W600 and 0 to 199 map to W100;
        // negatives, 1000 and above, and non-numeric text such as "bold" all give W400.
        when (weight) {
            in 0..199 -> FontWeight.W100
            in 200..299 -> FontWeight.W200
            in 300..399 -> FontWeight.W300
            in 400..499 -> FontWeight.W400
            in 500..599 -> FontWeight.W500
            in 600..699 -> FontWeight.W600
            in 700..799 -> FontWeight.W700
            in 800..899 -> FontWeight.W800
            in 900..999 -> FontWeight.W900
            else -> FontWeight.W400
        }
    } catch (e: Exception) {
        FontWeight.W400
    }
}
