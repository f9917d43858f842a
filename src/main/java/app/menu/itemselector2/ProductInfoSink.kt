/*
 * Receives an item name together with its ordered icons, each paired with an optional tap action.
 */
package app.menu.itemselector2

import com.renvalio.menu.ui.widget.IconModel

interface ProductInfoSink {
    fun setIconsToActions(
        name: String,
        iconsToActions: List<Pair<IconModel, (() -> Unit)?>>
    )
}
