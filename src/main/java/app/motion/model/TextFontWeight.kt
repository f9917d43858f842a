package app.motion.model

import androidx.compose.ui.text.font.FontWeight

/**
 * Weight of a [TextNode]'s text, as the scene file names it; [composeWeight] is the Compose weight
 * it draws with.
 */
enum class TextFontWeight(val composeWeight: FontWeight) {
    Thin(FontWeight.Thin),
    ExtraLight(FontWeight.ExtraLight),
    Light(FontWeight.Light),
    Regular(FontWeight.Normal),
    Medium(FontWeight.Medium),
    SemiBold(FontWeight.SemiBold),
    Bold(FontWeight.Bold),
    ExtraBold(FontWeight.ExtraBold),
    Black(FontWeight.Black),
    ;

    companion object {
        /** Matches the name ignoring case, spaces, dashes and underscores; unknown or missing is [Regular]. */
        fun parse(value: String?): TextFontWeight {
            val key = value?.filter { it.isLetter() }?.lowercase() ?: return Regular
            if (key == "normal") return Regular
            return entries.firstOrNull { it.name.lowercase() == key } ?: Regular
        }
    }
}
