/*
 * Keeps the last sponsored click as a JSON string under one preferences key in the app data store.
 * Writing encodes the click with kotlinx.serialization. Reading decodes the stored string and
 * yields null when it is absent or cannot be decoded. A separate call removes the entry.
 */
package app.toprank.clicktracking

import androidx.datastore.preferences.core.stringPreferencesKey
import com.privomex.unified.toprank.domain.model.LastSponsoredClick
import com.renvalio.app.prefs.RenvaLioDataStore
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

class ClickTrackingDatastore(private val renvaLioDataStore: RenvaLioDataStore) {

    /**
     * Calls deleteValue on the click key and returns its result; nothing is read.
     */
    suspend fun getSponsorClickData() = renvaLioDataStore.deleteValue(sponsorClickKey)

    /**
     * A missing value, a failure in first(), or a decoding error all become null. A decoded click
     * is then rebuilt field by field into a new LastSponsoredClick.
     */
    suspend fun getLastSponsoredClick(): LastSponsoredClick? = runCatching {
        renvaLioDataStore.getValue(sponsorClickKey).first().let { clickStr ->
            clickStr?.let {
                Json.decodeFromString(LastSponsoredClick.serializer(), clickStr)
            }
        }
    }.getOrNull()?.let {
        LastSponsoredClick(
            partnerId = it.partnerId,
            campaignId = it.campaignId,
            isFromCarousel = it.isFromCarousel,
            isFromTextSearch = it.isFromTextSearch,
        )
    }

    /**
     * Encoding or write failures are captured in the returned Result instead of being thrown.
     */
    suspend fun setSponsoredClick(lastSponsoredClick: LastSponsoredClick) =
        kotlin.runCatching {
            renvaLioDataStore.setValue(
                sponsorClickKey,
                Json.encodeToString(LastSponsoredClick.serializer(), lastSponsoredClick),
            )
        }

    companion object {
        private val sponsorClickKey = stringPreferencesKey("sponsor_click_data")
    }
}
