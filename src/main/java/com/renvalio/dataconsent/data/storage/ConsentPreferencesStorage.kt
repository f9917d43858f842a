/*
 * Declares the suspend read and write and the Flow-based observe for one tenant's stored
 * GranularConsent.
 */
package com.renvalio.dataconsent.data.storage

import consent.GranularConsent
import kotlinx.coroutines.flow.Flow

internal interface ConsentPreferencesStorage {
    suspend fun read(tenant: String): GranularConsent?
    suspend fun write(preferences: GranularConsent)
    fun observe(tenant: String): Flow<GranularConsent?>
}
