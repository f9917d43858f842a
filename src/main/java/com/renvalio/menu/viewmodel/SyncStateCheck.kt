/*
 * Predicate that returns true for every sync state except a started sync.
 */
package com.renvalio.menu.viewmodel

import app.basket.events.SyncState

class SyncStateCheck : suspend (SyncState) -> Boolean {

    override suspend operator fun invoke(syncState: SyncState): Boolean {
        return syncState !is SyncState.SyncStarted
    }
}
