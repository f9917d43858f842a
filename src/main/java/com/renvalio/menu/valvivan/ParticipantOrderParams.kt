package com.renvalio.menu.valvivan

import android.os.Parcelable

/**
 * What the group order screen is opened with: starting a new group order
 * ([CreateGroupOrderParams]) or joining one as a participant ([ParticipantGroupOrderParams]).
 */
sealed interface ParticipantOrderParams : Parcelable
