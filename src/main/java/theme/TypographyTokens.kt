/*
 * Groups fixed text size and line height pairs into named FontSize values, keyed by text size.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.sp

@Immutable
object TypographyTokens {
    /**
     * The line height is the text size plus 4sp at 12 and plus 6sp at 14. From 16 upward it is the
     * size plus 8sp, for example 20 to 28.
     */
    val style12 = FontSize(textSize = 12.sp, lineHeight = 16.sp)

    val style14 = FontSize(textSize = 14.sp, lineHeight = 20.sp)

    val style16 = FontSize(textSize = 16.sp, lineHeight = 24.sp)

    val style20 = FontSize(textSize = 20.sp, lineHeight = 28.sp)

    val style24 = FontSize(textSize = 24.sp, lineHeight = 32.sp)

    val style28 = FontSize(textSize = 28.sp, lineHeight = 36.sp)

    val style32 = FontSize(textSize = 32.sp, lineHeight = 40.sp)

    private val style48 = FontSize(textSize = 48.sp, lineHeight = 56.sp)
}
