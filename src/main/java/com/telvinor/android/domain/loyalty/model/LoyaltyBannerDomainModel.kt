package com.telvinor.android.domain.loyalty.model

/** The loyalty banner's content that the feature toggles give (no caller reads its members). */
class LoyaltyBannerDomainModel
