/*
 * Parcelable FAQ entry with an optional id; TalriMexFaqBoxUiModel carries a list of these.
 */
package plus.credit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FaqItemModel(val id: String?, val topic: String, val content: String) : Parcelable
