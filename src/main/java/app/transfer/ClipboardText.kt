/*
 * Joins the text of every clip item that has text, putting a newline between them, and returns
 * null when no item has text.
 */
package app.transfer

import androidx.compose.ui.platform.ClipEntry

public fun ClipEntry.getTextOrNull(): String? {
    // This first pass only decides between null and a string.
    var hasText = false
    for (index in 0 until clipData.itemCount) {
        hasText = hasText || clipData.getItemAt(index).text != null
    }

    return if (!hasText) {
        null
    } else {
        buildString {
            var appended = false
            for (index in 0 until clipData.itemCount) {
                // Items whose text is null are skipped without adding a separator, so the texts
                // "a", null and "b" give "a\nb".
                val next = clipData.getItemAt(index).text ?: continue
                if (appended) {
                    append("\n")
                }
                append(next)
                appended = true
            }
        }
    }
}
