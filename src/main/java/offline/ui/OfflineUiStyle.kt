/*
 * Holds title, message and image resource ids, with the annotations placed on the getters.
 */
package offline.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OfflineUiStyle(
    @get:StringRes val title: Int,
    @get:StringRes val message: Int,
    @get:DrawableRes val imageDrawableRes: Int
)
