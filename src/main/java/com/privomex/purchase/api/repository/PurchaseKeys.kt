/*
 * Defines the Preferences keys that PurchaseCache uses to store the purchase id, partner id and
 * service type. Changing a key's string would leave values already saved under the old name
 * unread.
 */
package com.privomex.purchase.api.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal object PurchaseKeys {
    val purchaseIdKey: Preferences.Key<String> = stringPreferencesKey("purchase_id")
    val partnerIdKey: Preferences.Key<String> = stringPreferencesKey("partner_id")
    val serviceTypeKey: Preferences.Key<String> = stringPreferencesKey("purchase_service_type")
    private val activePurchasesKey: Preferences.Key<String> = stringPreferencesKey("active_purchases")
}
