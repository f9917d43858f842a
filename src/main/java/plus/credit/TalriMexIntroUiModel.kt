/*
 * Parcelable intro section: instructions plus a titled list of plain string items.
 */
package plus.credit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TalriMexIntroUiModel(
    val instructions: String,
    val listItemsTitle: String,
    val listItems: List<String>
) : Parcelable
