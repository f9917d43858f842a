/*
 * Parcelable enum of bottom-section kinds, used as BottomSectionState's bottomSectionType.
 */
package app.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BottomSectionType: Parcelable {
    WARNING,
    INFO,
    INFO_BLUE
}
