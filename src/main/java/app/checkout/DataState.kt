/*
 * Four parcelable screen states for a promotion list: loading with an optional error height,
 * error, unavailable, or a loaded list. Each overrides toString with a short label, so logs show,
 * for example, Loading(errorHeight=null) instead of the longer data-class default.
 */
package app.checkout

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize

@Immutable
sealed interface DataState : Parcelable {
    @Immutable
    @Parcelize
    data class LoadingState(val errorHeight: Int?) : DataState {
        override fun toString(): String = "Loading(errorHeight=$errorHeight)"
    }
    @Immutable
    @Parcelize
    data object ErrorState : DataState {
        override fun toString(): String = "Error"
    }
    @Immutable
    @Parcelize
    data object UnavailableState : DataState {
        override fun toString(): String = "Unavailable"
    }
    @Immutable
    @Parcelize
    data class ListState(val data: List<Promotion>) : DataState {
        override fun toString(): String = "List(data=$data)"
    }
}
