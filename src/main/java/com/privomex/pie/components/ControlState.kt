/*
 * Models a control's state as a closed, parcelable set of immutable cases, so callers can match it
 * exhaustively and write it to a Parcel.
 */
package com.privomex.pie.components

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.privomex.pie.utils.ImmutableMarkerTwo as ButtonStyles
import com.privomex.pie.utils.ImmutableMarkerOne
import kotlinx.parcelize.Parcelize

@Immutable
public sealed interface ControlState : Parcelable {
    /**
     * Only Error and Enabled also carry the two marker interfaces; message may be null.
     */
    @Immutable
    @Parcelize
    public data class Error(public val message: String?) : ControlState, ButtonStyles, ImmutableMarkerOne

    @Immutable
    @Parcelize
    public data object Disabled : ControlState

    @Immutable
    @Parcelize
    public data object ReadOnly : ControlState

    @Immutable
    @Parcelize
    public data object Enabled : ControlState, ButtonStyles, ImmutableMarkerOne
}
