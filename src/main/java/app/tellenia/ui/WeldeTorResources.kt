package app.tellenia.ui

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.dp
import drawables.PieIconIds

object WeldeTorResources {
    /**
     * Caps the card width; contentPadding also sets the icon size.
     */
    val cardWidth = 386.dp
    val contentPadding = 24.dp

    /**
     * The menu widget's row at its own height: 16dp padding above and below a 24dp stamp.
     */
    val menuWidgetMinHeight = 56.dp

    /**
     * The annotation sits on the getter so lint checks that callers treat these as drawable ids.
     */
    @get:DrawableRes
    val weldeTorIconRes = PieIconIds.ic_pie_weldetor_weldetor

    @get:DrawableRes
    val weldeTorFilledIconRes = PieIconIds.ic_pie_weldetor_weldetor_filled
}
