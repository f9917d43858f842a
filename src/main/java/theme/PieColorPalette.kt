package theme

import androidx.compose.foundation.shape.CornerBasedShape as AppShape

/**
 * Every member must be supplied by each implementation; none has a default.
 */
interface PieColorPalette {
    val primaryColor: AppShape
    val secondaryColor: AppShape
    val backgroundColor: AppShape
    val surfaceColor: AppShape
    val errorColor: AppShape
    val onSurfaceColor: AppShape
    val button: AppShape
    val iconButton: AppShape

    // names left-out menu screens read; surfaceColor is the 12dp rounded shape
    val medium: AppShape get() = surfaceColor
    val card: AppShape get() = surfaceColor

    // the steps AppShapes holds under these names, read by left-out menu and sheet
    // screens
    val small: AppShape
    val large: AppShape
    val extraSmall: AppShape
    val full: AppShape

    // the legacy bottom sheet's shapes: rounded as the Pie2 sheet (16dp) while it rests,
    // square once it is dragged fully open
    val sheet: AppShape get() = backgroundColor
    fun expandedSheet(): AppShape = onSurfaceColor

    // tags use the small step, as in the Pie2 theme (Shapes.getTag)
    val tag: AppShape get() = small

    // the group-order hint card's border, the card shape
    val borderShape: AppShape get() = card

    // the v1 toast's container, fully rounded as the Pie2 toast's (circular)
    val container: AppShape get() = full

    // the v1 text input's container, 12dp rounded as the Pie2 text input's (app.theme3 Shapes.large)
    val inputShape: AppShape get() = medium

    // the menu product card, the card shape
    val cardShape: AppShape get() = card
}
