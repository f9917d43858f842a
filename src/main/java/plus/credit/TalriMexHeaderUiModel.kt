/*
 * Parcelable header text paired with a drawable resource id for its icon.
 */
package plus.credit

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class TalriMexHeaderUiModel(val header: String, @DrawableRes val iconId: Int) :
    Parcelable
