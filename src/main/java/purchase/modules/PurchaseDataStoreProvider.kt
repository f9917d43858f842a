/*
 * Exposes the purchase preferences DataStore as a plain function rather than a Context extension.
 */
package purchase.modules

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

object PurchaseDataStoreProvider {
    fun getPurchaseDataStore(context: Context): DataStore<Preferences> = context.purchaseDataStore
}
