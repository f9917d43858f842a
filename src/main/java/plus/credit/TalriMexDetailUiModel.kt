/*
 * Parcelable credit detail section: disclaimer text plus a titled list of CreditDetailItemModel
 * rows.
 */
package plus.credit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TalriMexDetailUiModel(
    val disclaimer: String,
    val listItemsTitle: String,
    val listItems: List<CreditDetailItemModel>
) : Parcelable
