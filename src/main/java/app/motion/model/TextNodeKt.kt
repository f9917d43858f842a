package app.motion.model

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/**
 * Creates a Compose [FontFamily] from the node's font family name; null when the name is unset or blank.
 */
internal fun TextNode.toFontFamily(): FontFamily? {
    // Unset or blank names yield null, so no typeface is created for them.
    val familyName = fontFamilyName?.takeIf { it.isNotBlank() } ?: return null
    // Only the NORMAL style is requested here. Weight comes separately through toComposeWeight.
    val typeface = Typeface.create(familyName, Typeface.NORMAL)
    return FontFamily(typeface)
}

/**
 * Returns the Compose text alignment for this alignment.
 */
internal fun HorizontalAlignment.toComposeAlignment(): TextAlign = composeAlign

internal fun TextFontWeight.toComposeWeight(): FontWeight = composeWeight
