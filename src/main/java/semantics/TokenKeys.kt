/*
 * Defines three semantics keys that expose a Color, a TextStyle and an Int icon token on a node.
 * The setters in TokenSemantics write to these keys.
 */
package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.TextStyle

@Immutable
object TokenKeys {
    val colorTokenKey = SemanticsPropertyKey<Color>("token-color")
    val typographyTokenKey = SemanticsPropertyKey<TextStyle>("token-typography")
    val iconTokenKey = SemanticsPropertyKey<Int>("token-icon")
}
