/*
 * Declares a Preferences DataStore named "prefs_payment", reached from any Context through a
 * delegated extension property, and the string key under which the favorite payment method id is
 * stored.
 */
package app.preferences2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

object PaymentDataStore {

    val Context.selectedPaymentDataStore: DataStore<Preferences> by preferencesDataStore(name = "prefs_payment")

    val favoritePaymentMethodId = stringPreferencesKey("favorite_payment_method_id")
}
