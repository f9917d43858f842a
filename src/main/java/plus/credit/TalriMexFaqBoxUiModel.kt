/*
 * Parcelable FAQ section: a title and its list of FaqItemModel entries.
 */
package plus.credit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TalriMexFaqBoxUiModel(val title: String, val faqList: List<FaqItemModel>) :
    Parcelable
