/*
 * Scans the toolbar's direct children and returns the last ImageButton found, or null when there
 * is none.
 */
package app.network

import androidx.appcompat.widget.Toolbar
import android.widget.ImageButton

fun Toolbar.findImageButton(): ImageButton? {
    var imageButton: ImageButton? = null
    for (i in 0 until childCount) {
        val view = getChildAt(i)
        if (view is ImageButton)
            imageButton = view
    }

    return imageButton
}
