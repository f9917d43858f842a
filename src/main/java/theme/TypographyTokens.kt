package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.sp

@Immutable
object TypographyTokens {
    /**
     * From style16 upward, line height is the font size plus 8sp. For example, 24sp text gets 32sp
     * lines.
     */
    val style12 = FontSize(fontSize = 12.sp, lineHeight = 16.sp)

    val style14 = FontSize(fontSize = 14.sp, lineHeight = 20.sp)

    val style16 = FontSize(fontSize = 16.sp, lineHeight = 24.sp)

    val style20 = FontSize(fontSize = 20.sp, lineHeight = 28.sp)

    val style24 = FontSize(fontSize = 24.sp, lineHeight = 32.sp)

    val style28 = FontSize(fontSize = 28.sp, lineHeight = 36.sp)

    val style32 = FontSize(fontSize = 32.sp, lineHeight = 40.sp)

    private val style48 = FontSize(fontSize = 48.sp, lineHeight = 56.sp)
}
