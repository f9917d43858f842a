/*
 * Models a button's state as a sealed, parcelable set of cases so it can be saved and restored;
 * only Enabled and Error also carry the InteractiveState and ActiveState markers, while Disabled
 * and ReadOnly carry neither.
 */
package com.privomex.pie2.components

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import app.ui.PieMarker as ActiveState
import app.ui.ImmutableMarker as InteractiveState
import kotlinx.parcelize.Parcelize

@Immutable
sealed interface ButtonState2 : Parcelable {
    @Immutable
    @Parcelize
    data object Enabled : ButtonState2, InteractiveState, ActiveState

    @Immutable
    @Parcelize
    data object Disabled : ButtonState2

    @Immutable
    @Parcelize
    data object ReadOnly : ButtonState2

    @Immutable
    @Parcelize
    data class Error(val message: String?) : ButtonState2, InteractiveState, ActiveState

    companion object Companion
}
