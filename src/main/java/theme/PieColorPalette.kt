package theme

import androidx.compose.foundation.shape.CornerBasedShape

/**
 * Every member must be supplied by each implementation; none has a default.
 */
interface PieColorPalette {
    val primaryColor: CornerBasedShape
    val secondaryColor: CornerBasedShape
    val backgroundColor: CornerBasedShape
    val surfaceColor: CornerBasedShape
    val errorColor: CornerBasedShape
    val onSurfaceColor: CornerBasedShape
    val button: CornerBasedShape
    val iconButton: CornerBasedShape

    // names left-out menu screens read; surfaceColor is the 12dp rounded shape
    val medium: CornerBasedShape get() = surfaceColor
    val card: CornerBasedShape get() = surfaceColor

    // the steps AppShapes holds under these names, read by left-out menu and sheet
    // screens
    val small: CornerBasedShape
    val large: CornerBasedShape
    val extraSmall: CornerBasedShape
    val full: CornerBasedShape

    // the legacy bottom sheet's shapes: rounded as the Pie2 sheet (16dp) while it rests,
    // square once it is dragged fully open
    val sheet: CornerBasedShape get() = backgroundColor
    fun expandedSheet(): CornerBasedShape = onSurfaceColor

    // tags use the small step, as in the Pie2 theme (Shapes.getTag)
    val tag: CornerBasedShape get() = small

    // the group-order hint card's border, the card shape
    val borderShape: CornerBasedShape get() = card

    // the v1 toast's container, fully rounded as the Pie2 toast's (circular)
    val container: CornerBasedShape get() = full

    // the v1 text input's container, 12dp rounded as the Pie2 text input's (app.theme3 Shapes.large)
    val inputShape: CornerBasedShape get() = medium

    // the menu product card, the card shape
    val cardShape: CornerBasedShape get() = card
}
