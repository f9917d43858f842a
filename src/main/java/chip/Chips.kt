/*
 * Extensions that add two kinds of entry to a ChipBuilder: a labelled item with a click handler,
 * or an item built from a TextClassification at an index.
 */
package chip

import android.view.textclassifier.TextClassification
import androidx.annotation.DrawableRes
import textcontextmenu.ContextMenuClick
import textcontextmenu.RemoteActionItem
import textcontextmenu.TextContextMenuItem

/**
 * leadingIcon defaults to 0 when no drawable resource is passed, and it is handed to
 * TextContextMenuItem unchanged.
 */
fun ChipBuilder.addChip(
    key: Any,
    label: String,
    @DrawableRes leadingIcon: Int = 0,
    onClick: (ContextMenuClick) -> Unit
) {
    addItem(
        TextContextMenuItem(
            key = key,
            label = label,
            leadingIcon = leadingIcon,
            onClick = onClick
        )
    )
}

fun ChipBuilder.addTextClassificationChip(
    key: Any,
    textClassification: TextClassification,
    index: Int
) {
    addItem(
        RemoteActionItem(
            key = key,
            textClassification = textClassification,
            index = index
        )
    )
}
