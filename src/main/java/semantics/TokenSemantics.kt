/*
 * Writes design-token values into semantics under the TokenKeys entries. Each setter assigns
 * exactly one key. tokenSemantics appends one semantics modifier that sets only the tokens passed
 * as non-null.
 */
package semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle

fun SemanticsPropertyReceiver.setColorToken(color: Color) {
    this[TokenKeys.colorTokenKey] = color
}

fun SemanticsPropertyReceiver.setIconToken(iconToken: Int) {
    this[TokenKeys.iconTokenKey] = iconToken
}

fun SemanticsPropertyReceiver.setTypographyToken(style: TextStyle) {
    this[TokenKeys.typographyTokenKey] = style
}

fun Modifier.tokenSemantics(
    color: Color? = null,
    iconToken: Int? = null,
    typography: TextStyle? = null,
) = this.then( Modifier.semantics {
        // A null argument skips its key completely. For example, tokenSemantics(color = Color.Red)
        // records only colorTokenKey.
        color?.let {
            setColorToken(color)
        }
        iconToken?.let {
            setIconToken(iconToken)
        }
        typography?.let {
            setTypographyToken(typography)
        }
    }
)
