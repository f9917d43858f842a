/*
 * Declares five semantics keys for a token's color, icon, icon shape, icon background and text
 * style, each named with a token- prefix.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.TextStyle
import com.privomex.pie2.components.Background
import com.privomex.pie2.components.IndicatorShape

@Immutable
object TokenKeys {
    val colorKey = SemanticsPropertyKey<Color>("token-color")

    /**
     * The icon is held as a plain Int, so this key stores a number rather than an image object.
     */
    val iconKey = SemanticsPropertyKey<Int>("token-icon")

    val iconShapeKey = SemanticsPropertyKey<IndicatorShape>("token-iconShape")

    val iconVariantKey = SemanticsPropertyKey<Background>("token-iconVariant")

    val typographyKey = SemanticsPropertyKey<TextStyle>("token-typography")
}
