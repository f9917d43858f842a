/*
 * Parcelable, named group of display items tagged with a type string.
 */
package app.checkout.cash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayChoice(
    val type: String,
    val displayName: String,
    val items: List<DisplayItem>
) : Parcelable {
}
