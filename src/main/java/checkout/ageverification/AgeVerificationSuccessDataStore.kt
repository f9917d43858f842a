/*
 * Persists one basket id string in the preferences store after a successful verification and reads
 * it back wrapped in a value class, giving null when it is absent or cannot be read.
 */
package checkout.ageverification

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.renvalio.app.prefs.RenvaLioDataStore as AppDataStore
import kotlinx.coroutines.flow.first

class AgeVerificationDataStore(
  private val dataStore: AppDataStore,
) {

  suspend fun getSuccessfulMitIdVerificationBundle(): MitIdBundle? {
    // Any exception thrown while reading the store is caught and becomes null; the inner return
    // leaves the function directly with the wrapped id, or with null when none is stored.
    return runCatching {
      val basketId =
        dataStore.getValue(PreferenceKeys.basketIdKey).first()

      return basketId?.let {
        MitIdBundle(basketId = it)
      }
    }.getOrNull()
  }

  suspend fun saveMitIdBundle(bundle: String) {
    dataStore.setValue(
      PreferenceKeys.basketIdKey,
      bundle
    )
  }

  @JvmInline
  value class MitIdBundle(val basketId: String)

  private object PreferenceKeys {

    val basketIdKey: Preferences.Key<String> =
      stringPreferencesKey("last_successful_mit_id_verification_associated_basket_id")

    private val lastVerificationTimeKey: Preferences.Key<Long> =
      longPreferencesKey("last_id_verification_success_time")
  }
}
