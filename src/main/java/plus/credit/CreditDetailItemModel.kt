/*
 * Parcelable label-and-value pair; TalriMexDetailUiModel holds a list of these.
 */
package plus.credit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditDetailItemModel(val copy: String, val value: String) : Parcelable
