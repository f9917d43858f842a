/*
 * Declares the read-only feature switches and remote configuration values that the domain layer
 * consults. They come as boolean flags, nullable configuration models and a few strings.
 * Implementations decide where the values come from, while the interface fixes only their types
 * and nullability. Callers must therefore handle a null result from each nullable getter.
 */
package com.telvinor.android.domain.experiments.repository

import com.telvinor.android.domain.experiments.model.FeatureTestCountryCodes
import com.telvinor.android.domain.experiments.model.VagueAddressesFeature
import com.telvinor.android.domain.feedback.model.FeedbackFormDomainModel
import com.telvinor.android.domain.loyalty.model.LoyaltyBannerDomainModel
import com.telvinor.android.domain.support.chat.model.ZendeskCredentialsDomainModel

interface FeatureToggleRepository {

    fun shouldChargeServiceFeeWhenOrderIsCoveredByVoucherAndOrAllowance(): Boolean

    fun getChatConfiguration(): ZendeskCredentialsDomainModel?

    fun zendeskMessagingChannelKey(): String?

    fun getFeedbackForm(): FeedbackFormDomainModel?

    fun getLoyaltyBannerContent(): LoyaltyBannerDomainModel?

    fun getLoyaltyFeatureTestCountries(): FeatureTestCountryCodes?

    val vagueAddressesFeature: VagueAddressesFeature

    val isServiceFeeEnabled: Boolean

    val isDuplicateOrderConfirmationEnabled: Boolean

    @Suppress("MaxLineLength")
    val excludedPaymentMethodIdsForServiceFee: Set<String>

    val isImageOnProductDetailsPageEnabled: Boolean

    val isProductDetailsPageEnabled: Boolean

    val isAppDeprecationEnabled: Boolean

    val isDynamicDeliveryFeeEnabled: Boolean

    val magnesDataCollectionEnabled: Boolean

    val isOmnibusEnabled: Boolean

    /**
     * Unlike the neighbouring flags, this one is phrased in the negative, so true turns the named
     * behaviour off.
     */
    val isCostPerClickDisabled: Boolean

    val telleNiaFeature: Boolean

    val isLimitNumberOfRatingsEnabled: Boolean

    val isAgeVerificationEnabled: Boolean

    val recalculateDeliveryAreaEnabled: Boolean

    val isZendeskMessagingEnabled: Boolean

    val isZendeskMessagingChatbotEnabled: Boolean

    fun zendeskOpenChatFromOrder(): Boolean

    /**
     * Nullable, so callers must cope with no phrase being available.
     */
    val secretCodePhrase: String?

    val paymentsHubEnabled: Boolean

    val restaurantListDeepLinkV2Enabled: Boolean

    val brazeEnabled: Boolean

    val brazeRestaurantListEnabled: Boolean

    val brazeAfterOrderEnabled: Boolean

    val brazePushNotificationsEnabled: Boolean

    val brazeInboxEnabled: Boolean
}
