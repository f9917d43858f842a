/*
 * Maps a view state onto its cashback variant when cashback is enabled, and reports whether a
 * state is one of those variants.
 */
package com.privomex.tellenia

import app.nav.core.Destination

/**
 * With cashback enabled, DisplayCards(data) becomes CashbackDisplayCards(data, serpDestination),
 * Login becomes CashbackLogin and any other state becomes CashbackEmpty. With it disabled, the
 * receiver is returned unchanged.
 */
internal fun TelleNiaViewState.applyCashback(
    serpDestination: Destination,
    isCashbackEnabled: Boolean,
): TelleNiaViewState = when {
    !isCashbackEnabled -> this
    this is TelleNiaViewState.DisplayCards -> TelleNiaViewState.CashbackDisplayCards(data, serpDestination)
    this is TelleNiaViewState.Login -> TelleNiaViewState.CashbackLogin
    else -> TelleNiaViewState.CashbackEmpty(serpDestination)
}

val TelleNiaViewState.isPendingState
    get() = this is TelleNiaViewState.CashbackDisplayCards ||
        this is TelleNiaViewState.CashbackEmpty ||
        this is TelleNiaViewState.CashbackLogin
