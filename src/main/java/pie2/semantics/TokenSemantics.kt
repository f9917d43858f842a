/*
 * Publishes design-token values into the semantics tree. tokenSemantics takes an optional color,
 * icon, icon shape, icon variant and typography, and passes them to applyTokens, which writes each
 * one under its own TokenKeys key.
 */
package pie2.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import com.privomex.pie2.components.Background
import com.privomex.pie2.components.IndicatorShape

var SemanticsPropertyReceiver.colorToken: Color by TokenKeys.colorKey

var SemanticsPropertyReceiver.iconVariantToken: Background by TokenKeys.iconVariantKey

var SemanticsPropertyReceiver.iconShapeToken: IndicatorShape by TokenKeys.iconShapeKey

var SemanticsPropertyReceiver.iconToken: Int by TokenKeys.iconKey

var SemanticsPropertyReceiver.typographyToken: TextStyle by TokenKeys.typographyKey

/**
 * Custom semantics modifier for design tokens.
 */
fun Modifier.tokenSemantics(
    color: Color? = null,
    icon: Int? = null,
    iconShape: IndicatorShape? = null,
    iconVariant: Background? = null,
    typography: TextStyle? = null
): Modifier= semantics {
    applyTokens(color, icon, iconShape, iconVariant, typography)
}

private fun SemanticsPropertyReceiver.applyTokens(
    color: Color?,
    icon: Int?,
    iconShape: IndicatorShape?,
    iconVariant: Background?,
    typography: TextStyle?
) {
    // Each token is set only when its argument is non-null, so an omitted argument leaves that key
    // absent. For example, tokenSemantics(color = c) records only colorToken, and a call with no
    // arguments adds an empty semantics block.
    if (color != null) colorToken = color
    if (icon != null) iconToken = icon
    if (iconShape != null) iconShapeToken = iconShape
    if (iconVariant != null) iconVariantToken = iconVariant
    if (typography != null) typographyToken = typography
}
