/*
 * Answers whether the age-restricted items prompt was already shown for a given basket, and
 * records a basket once the prompt has been shown. Both calls run their store access inside the
 * dispatcher returned by `defaultDispatcher()`.
 */
package com.renvalio.menu.domain

import app.coroutine.DispatcherSet
import app.menu.store.AgeRestrictedItemsWarningStore
import app.menu.store.AgeRestrictedItemsWarningStore.PreferencesBundle
import kotlinx.coroutines.withContext

class AgeRestrictedItemsWarningUseCase internal constructor(
    private val ageRestrictedItemsWarningStore: AgeRestrictedItemsWarningStore,
    private val dispatchers: DispatcherSet,
) {

    suspend fun queryIfPromptWasSuccessfullyShown(basketId: String): Boolean =
        withContext(dispatchers.defaultDispatcher()) {
            // The check compares against the single bundle the store returns. A missing bundle
            // gives null, which never equals the non-null `basketId`, so the result is false.
            ageRestrictedItemsWarningStore.getPreferencesBundle()?.basketId == basketId
        }

    suspend fun saveSuccessfulPromptDisplay(basketId: String) {
        withContext(dispatchers.defaultDispatcher()) {
            ageRestrictedItemsWarningStore.saveBasketId(PreferencesBundle(basketId))
        }
    }
}
