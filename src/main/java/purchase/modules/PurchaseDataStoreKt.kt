/*
 * A preferences DataStore backed by the purchaseapi file, reachable from any Context.
 */
package purchase.modules

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.purchaseDataStore by preferencesDataStore("purchaseapi")
