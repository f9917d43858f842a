/*
 * A fixed, stateless implementation of FeatureToggleRepository that answers every query with a
 * hard-coded value and needs no remote configuration. Each getter computes its result anew on
 * every read, so a new VagueAddressesFeature is built on each access rather than stored. Most
 * flags are false. The ones switched on are vague addresses, the product details page and its
 * image, age verification and the second version of the restaurant list deep link. Every nullable
 * getter returns null, so callers receive no configuration models, keys or phrases from this
 * object.
 */
package com.telvinor.android.domain.search.repository

import com.telvinor.android.domain.experiments.model.FeatureTestCountryCodes
import com.telvinor.android.domain.experiments.model.VagueAddressesFeature
import com.telvinor.android.domain.experiments.repository.FeatureToggleRepository
import com.telvinor.android.domain.feedback.model.FeedbackFormDomainModel
import com.telvinor.android.domain.loyalty.model.LoyaltyBannerDomainModel
import com.telvinor.android.domain.support.chat.model.ZendeskCredentialsDomainModel

/**
 * A Kotlin object, so one instance is shared by every user. Because it holds no fields, sharing it
 * carries no state between callers.
 */
object FakeFeatureToggleManager : FeatureToggleRepository {
    /**
     * The only feature here that is switched on through a model object rather than a plain
     * Boolean; a new instance is created on each read.
     */
    override val vagueAddressesFeature: VagueAddressesFeature
        get() = VagueAddressesFeature(featureEnabled = true)

    override val brazeRestaurantListEnabled: Boolean
        get() = false

    override val isServiceFeeEnabled: Boolean
        get() = false

    override val isDuplicateOrderConfirmationEnabled: Boolean
        get() = false

    /**
     * An empty set, so no payment method id is excluded; with isServiceFeeEnabled false here, the
     * service fee is off anyway.
     */
    override val excludedPaymentMethodIdsForServiceFee: Set<String>
        get() = setOf()

    override val isImageOnProductDetailsPageEnabled: Boolean
        get() = true

    override val isProductDetailsPageEnabled: Boolean
        get() = true

    override val isAppDeprecationEnabled: Boolean
        get() = false

    override val isDynamicDeliveryFeeEnabled: Boolean
        get() = false

    override val magnesDataCollectionEnabled: Boolean
        get() = false

    override val isOmnibusEnabled: Boolean
        get() = false

    /**
     * False for this negatively phrased flag, so the cost-per-click behaviour stays active.
     */
    override val isCostPerClickDisabled: Boolean
        get() = false

    override val telleNiaFeature: Boolean
        get() = false

    override val isLimitNumberOfRatingsEnabled: Boolean
        get() = false

    override val isAgeVerificationEnabled: Boolean
        get() = true

    override val recalculateDeliveryAreaEnabled: Boolean
        get() = false

    override val isZendeskMessagingEnabled: Boolean
        get() = false

    override val isZendeskMessagingChatbotEnabled: Boolean
        get() = false

    /**
     * No phrase is configured in this fake.
     */
    override val secretCodePhrase: String?
        get() = null

    override val restaurantListDeepLinkV2Enabled: Boolean
        get() = true

    override val brazeEnabled: Boolean
        get() = false

    override val brazeAfterOrderEnabled: Boolean
        get() = false

    override val brazePushNotificationsEnabled: Boolean
        get() = false

    override val brazeInboxEnabled: Boolean
        get() = false

    override fun shouldChargeServiceFeeWhenOrderIsCoveredByVoucherAndOrAllowance(): Boolean {
        return false
    }

    /**
     * With isZendeskMessagingEnabled also false, no chat credentials or channel key are available
     * from this object.
     */
    override fun getChatConfiguration(): ZendeskCredentialsDomainModel? {
        return null
    }

    override fun getFeedbackForm(): FeedbackFormDomainModel? {
        return null
    }

    /**
     * Kept false, consistent with every Zendesk messaging flag in this fake being off.
     */
    override fun zendeskOpenChatFromOrder(): Boolean {
        return false
    }

    override fun getLoyaltyBannerContent(): LoyaltyBannerDomainModel? {
        return null
    }

    override fun getLoyaltyFeatureTestCountries(): FeatureTestCountryCodes? {
        return null
    }

    override fun zendeskMessagingChannelKey(): String? {
        return null
    }

    override val paymentsHubEnabled: Boolean
        get() = false
}
