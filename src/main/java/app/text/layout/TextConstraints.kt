package app.text.layout

import androidx.compose.foundation.text.ceilToIntPx
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints

fun constraintsForWidth(
    constraints: Constraints,
    softWrap: Boolean,
    overflow: TextOverflow,
    maxIntrinsicWidth: Float,
): Constraints {
    // if minwidth == maxwidth the width is fixed.
    //    therefore we can pass that width to our TextLayout
    // if minWidth != maxWidth there is a range
    //     then we should take the maxIntrinsicWidth of the paragraph (clamped to the min and max).
    val maxWidth = clampedMaxWidth(constraints, softWrap, overflow, maxIntrinsicWidth)
    // minWidth is 0 so the text may be laid out narrower than the incoming minimum. The height
    // range is what gives way when the pair can't be represented.
    return Constraints.fitPrioritizingWidth(
        minWidth = 0,
        maxWidth = maxWidth,
        minHeight = 0,
        maxHeight = constraints.maxHeight,
    )
}

fun maxLines(
    softWrap: Boolean,
    overflow: TextOverflow,
    maxLinesIn: Int,
): Int {
    // Without soft wrap, an ellipsis can only apply to a single line, so the limit is forced to 1.
    // Otherwise at least one line is allowed.
    return if (softWrap || !overflow.isEllipsis()) {
        maxLinesIn.coerceAtLeast(1)
    } else {
        1
    }
}

fun clampedMaxWidth(
    constraints: Constraints,
    softWrap: Boolean,
    overflow: TextOverflow,
    maxIntrinsicWidth: Float,
): Int {
    // Width is bounded only when the text can wrap or ellipsize. Otherwise it is measured
    // unbounded.
    val maxWidth = if ((softWrap || overflow.isEllipsis()) && constraints.hasBoundedWidth) {
        constraints.maxWidth
    } else {
        Constraints.Infinity
    }
    // A fixed width passes straight through. Otherwise, for example, an intrinsic width of 120.3
    // ceils to 121 and, with bounds 50..100, clamps to 100.
    return if (constraints.minWidth == maxWidth) {
        maxWidth
    } else {
        maxIntrinsicWidth.ceilToIntPx().coerceIn(constraints.minWidth, maxWidth)
    }
}

fun TextOverflow.isEllipsis(): Boolean =
    this == TextOverflow.Ellipsis || this == TextOverflow.StartEllipsis || this == TextOverflow.MiddleEllipsis
