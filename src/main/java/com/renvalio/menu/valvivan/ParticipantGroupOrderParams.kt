/*
 * Carries a participant's group-order details (restaurant, order id, optional name, completion
 * flag) as a Parcelable ParticipantOrderParams.
 */
package com.renvalio.menu.valvivan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParticipantGroupOrderParams(
    val restaurantSeoName: String,
    val groupOrderId: String,
    val groupOrderName: String?,
    val isOrderComplete: Boolean
) : Parcelable, ParticipantOrderParams
