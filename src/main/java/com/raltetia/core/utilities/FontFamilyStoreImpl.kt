/*
 * Builds Compose FontFamily objects from font files in the private directory, using two mappings
 * that callers set on the store beforehand. Each family in fontFamilyToFonts gets one Font per
 * item with that item's weight and style, and each entry of fontNameToFontPostScriptNameMap
 * becomes a single-font family.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.FontItem
import java.lang.ref.WeakReference

class FontFamilyStoreImpl(private val fontFilePathMap: Map<String, String>) :
    FontFamilyStore {
    private val fontFamilyMap = mutableMapOf<String, FontFamily>()

    override fun getAllFontFamilies(context: Context): Map<String, FontFamily> {
        // Fonts whose files cannot be loaded are skipped
        val specificFontFamiliesMap = fontFamilyToFonts.mapValues {
            FontFamily(
                it.value.mapNotNull { fontItem ->
                    try {
                        Font(
                            file = context.getFilePrivate(fontItem.fontPostscriptName),
                            weight = fontItem.fontWeight,
                            style = fontItem.fontStyle,
                        )
                    } catch (e: Exception) {
                        null
                    }
                },
            )
        }
        val generalFontFamilies = fontNameToFontPostScriptNameMap.mapNotNull {
            try {
                // Keyed by the postscript name, not the font name, so two names sharing one
                // postscript name collapse into one entry.
                it.value to FontFamily(Font(file = context.getFilePrivate(it.value)))
            } catch (e: Exception) {
                null
            }
        }
        // On duplicate keys the single-file families on the right replace the specific families
        // built above.
        return specificFontFamiliesMap + generalFontFamilies
    }

    override var partnerTypefaceMap: Map<String, WeakReference<Typeface>> = mapOf()

    override var fontNameToFontPostScriptNameMap: Map<String, String> = mapOf()

    override var fontFamilyToFonts: Map<String, List<FontItem>> = mapOf()
}
