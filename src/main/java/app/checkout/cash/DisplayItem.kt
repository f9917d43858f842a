/*
 * Parcelable display entry with id, name and icon URL, searchable by name.
 */
package app.checkout.cash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayItem(
    val id: String,
    val displayName: String,
    val iconUrl: String
) : Parcelable {
    /**
     * True when the query appears anywhere in displayName, ignoring case.
     */
    fun containsQuery(query: String): Boolean {
        return displayName.contains(query, ignoreCase = true)
    }
}
