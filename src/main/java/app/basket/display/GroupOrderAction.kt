/*
 * Defines a Parcelable sealed set of group-order actions, including the StartNewGroupOrder
 * singleton.
 */
package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface GroupOrderAction : Parcelable {

    @Parcelize
    data object StartNewGroupOrder : GroupOrderAction
}
