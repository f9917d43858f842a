/*
 * Decides whether a basket needs sensitive-information consent and keeps consent in two places: an
 * in-memory flag and the consented basket id in the data store. grantConsent sets the flag. The
 * flag makes getConsentItems return the default consent and makes isConsentRequired return false.
 * saveConsentGranted then persists the id and clears the flag, so later checks depend on the
 * stored id matching. clearConsent removes both.
 */
package basket.core

import app.basket.BasketConsent
import app.basket.defaultConsent
import app.coroutine.DispatcherSet
import com.renvalio.app.prefs.RenvaLioDataStore
import com.renvalio.experiment.fullstack.SensitiveInformationConsentFeature
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Tracks sensitive-information consent for a basket; the id of the consented basket is kept in the data store.
 */
internal class SensitiveInformationConsentDelegate(
    private val renvaLioDataStore: RenvaLioDataStore,
    private val sensitiveInformationConsentFeature: SensitiveInformationConsentFeature,
    private val dispatchers: DispatcherSet,
) {
    private var consentGranted = false

    suspend fun clearConsent() {
        renvaLioDataStore.deleteValue(BasketPreferences.basketIdKey)
        consentGranted = false
    }

    fun getConsentItems(): List<BasketConsent> =
        if (consentGranted) {
            listOf(defaultConsent())
        } else {
            emptyList()
        }

    suspend fun isConsentRequired(
        isCertifiedPharmacy: Boolean,
        requiresConsentFlagSet: Boolean,
        basketId: String?,
    ): Boolean {
        // Consent is asked only for a certified pharmacy or a set flag, and only with the feature
        // enabled; otherwise the data store is not read.
        if (!(isCertifiedPharmacy || requiresConsentFlagSet) ||
            !sensitiveInformationConsentFeature.isFeatureEnabled()
        ) {
            return false
        }
        return withContext(dispatchers.defaultDispatcher()) {
            val storedBasketId = renvaLioDataStore.getValue(BasketPreferences.basketIdKey).first()
            // A null basket id or no stored id never counts as stored. Example: stored id "b1" and
            // basketId "b1" with the flag false gives false.
            val consentAlreadyStored = basketId != null && storedBasketId != null && basketId == storedBasketId
            !consentAlreadyStored && !consentGranted
        }
    }

    suspend fun saveConsentGranted(basketId: String) {
        renvaLioDataStore.setValue(BasketPreferences.basketIdKey, basketId)
        // After this, only a matching stored id marks the basket as consented.
        consentGranted = false
    }

    fun grantConsent() {
        consentGranted = true
    }

    suspend fun shouldStoreBasketConsent(
        requiresConsent: Boolean,
        basketId: String?,
    ): Boolean =
        withContext(dispatchers.defaultDispatcher()) {
            val storedBasketId = renvaLioDataStore.getValue(BasketPreferences.basketIdKey).first()
            val consentAlreadyStored = basketId != null && storedBasketId != null && basketId == storedBasketId
            // Unlike isConsentRequired, this check ignores the in-memory flag and leaves the
            // pharmacy condition to the caller through requiresConsent.
            requiresConsent && !consentAlreadyStored &&
                sensitiveInformationConsentFeature.isFeatureEnabled()
        }
}
