package app.motion.model

import androidx.compose.ui.text.style.TextAlign

/**
 * Horizontal alignment of a [TextNode]'s text, as the scene file names it; [composeAlign] is the
 * Compose alignment it draws with.
 */
enum class HorizontalAlignment(val composeAlign: TextAlign) {
    Left(TextAlign.Left),
    Center(TextAlign.Center),
    Right(TextAlign.Right),
    Justified(TextAlign.Justify),
    ;

    companion object {
        /**
         * Matches the name ignoring case ("leading"/"start" are [Left], "trailing"/"end" [Right],
         * "justify" [Justified]); unknown or missing is [Center].
         */
        fun parse(value: String?): HorizontalAlignment = when (value?.trim()?.lowercase()) {
            "left", "leading", "start" -> Left
            "right", "trailing", "end" -> Right
            "justified", "justify" -> Justified
            else -> Center
        }
    }
}
