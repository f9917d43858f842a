/*
 * Parcelable enum, so one of these four display types can go into a Bundle.
 */
package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DisplayType : Parcelable {
    SHOWCASE,
    SEARCH,
    DEFAULT,
    BRANDED_CAMPAIGN
}
