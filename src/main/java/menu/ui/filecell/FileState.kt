/*
 * Holds the values FileCellView draws; a change in equality triggers its redraw.
 */
package menu.ui.filecell

internal data class FileState(
    val fileName: String = "",
    val fileSize: Long = 0L,
    val textColor: Int = 0,
    val iconColor: Int = 0,
    val backgroundColor: Int = 0,
    val backgroundDrawable: Int? = null
)
