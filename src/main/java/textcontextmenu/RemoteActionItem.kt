/*
 * A menu entry that points at one action of a TextClassification, chosen by index.
 */
package textcontextmenu

import android.view.textclassifier.TextClassification

internal class RemoteActionItem(
    key: Any,
    val textClassification: TextClassification,
    val index: Int,
) : ContextMenuEntry(key) {
    /**
     * Debug text listing the key, the classification and the index.
     */
    override fun toString(): String {
        return "TextContextMenuRemoteActionItem(key=$key, textClassification=$textClassification, index=$index)"
    }
}
