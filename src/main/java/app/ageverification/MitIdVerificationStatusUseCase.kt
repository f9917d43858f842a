/*
 * Saves a basket id as the MitID verification record in the bundle data store and checks a basket
 * against it, running each store access on the default dispatcher.
 */
package app.ageverification

import app.coroutine.DispatcherSet
import checkout.ageverification.AgeVerificationDataStore as AgeVerificationBundleStore
import checkout.ageverification.AgeVerificationDataStore.MitIdBundle
import kotlinx.coroutines.withContext

internal class MitIdVerificationStatusUseCase(
    private val ageVerificationDataStore: AgeVerificationBundleStore,
    private val dispatchers: DispatcherSet,
) {

    suspend fun queryIfSuccessfulVerificationStatusCached(basketId: String): Boolean {
        return withContext(dispatchers.defaultDispatcher) {
            // When no bundle is stored this compares null with the non-null basketId, so the
            // result is false.
            ageVerificationDataStore.getSuccessfulMitIdVerificationBundle()?.basketId == basketId
        }
    }

    suspend fun saveSuccessfulVerificationStatus(basketId: String) {
        return withContext(dispatchers.defaultDispatcher) {
            ageVerificationDataStore.saveMitIdBundle(MitIdBundle(basketId).basketId)
        }
    }
}
