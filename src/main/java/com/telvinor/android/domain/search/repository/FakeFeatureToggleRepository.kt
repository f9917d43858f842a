/*
 * Stub FeatureToggleRepository singleton whose overridden lookups return null for any ISO code, so
 * callers get no chat configuration, no loyalty banner and no ETA range setting.
 */
package com.telvinor.android.domain.search.repository

import com.telvinor.android.domain.experiments.repository.FeatureToggleRepository
import com.telvinor.android.domain.loyalty.model.LoyaltyBannerDomainModel
import com.telvinor.android.domain.support.chat.model.ZendeskCredentialsDomainModel

object FakeFeatureToggleRepository : FeatureToggleRepository {
    override fun getChatConfiguration(isoCode: String): ZendeskCredentialsDomainModel? = null

    override fun getLoyaltyBannerContent(isoCode: String): LoyaltyBannerDomainModel? = null

    override fun getEtaRangeEnabled(isoCode: String): Boolean? = null
}
