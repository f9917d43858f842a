/*
 * Bundles nullable snackbar and notes-tip state with the callbacks that clear, show or acknowledge
 * them, as one immutable value.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import app.basket.events.SnackbarEvent
import app.livedata.SingleEvent

internal data class ViewModelEntries(
    val snackBarEvent: SingleEvent<SnackbarEvent>?,
    val showNotesTip: Boolean?,
    val clearSnackEvents: () -> Unit,
    val showNotesTipAction: () -> Unit,
    val onConfettiAnimationFinishedListener: () -> Unit,
    val onVoucherNotificationVisible: () -> Unit,
)
